/*
 * Wraps one JDBC Connection and turns query objects (Select, and DML with its conditions) into SQL
 * text. The syntax varies by database kind, which getType infers from the class name of the
 * driver's connection. execute builds a SELECT string and passes it, with the connection, to a
 * Result. insert and update write string and binary values as ? placeholders, and
 * bindDataAndExecute then binds them in the same column order; delete and the String overloads run
 * their statements directly. Conditions for WHERE and JOIN ... ON go through createConjunction,
 * which recurses into nested groups and renders literals through appendValue. Transaction calls
 * act on the shared connection, and a cloned context holds the same Connection object.
 */
package ixtanex.sql.connection;

import java.io.Closeable;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import ixtanex.sql.Quoter;
import ixtanex.sql.kind.SQLServer;
import ixtanex.sql.query.Column;
import ixtanex.sql.query.Conjunction;
import ixtanex.sql.query.DML;
import ixtanex.sql.query.GroupBy;
import ixtanex.sql.query.ICondition;
import ixtanex.sql.query.ISQLValue;
import ixtanex.sql.query.Join;
import ixtanex.sql.query.OrderBy;
import ixtanex.sql.query.Result;
import ixtanex.sql.query.SQLArray;
import ixtanex.sql.query.SQLDate;
import ixtanex.sql.query.SQLFunction;
import ixtanex.sql.query.SQLInteger;
import ixtanex.sql.query.SQLRelop;
import ixtanex.sql.query.SQLString;
import ixtanex.sql.query.Select;
import ixtanex.sql.query.Table;
import ixtanex.util.DateUtil;
import ixtanex.util.Log;
import ixtanex.util.StringExtras;

public class DBContext implements IDBContext, Closeable
{

	private Connection conn;
	/**
	 * Wall-clock millis of the last successful server-time fetch; 0 means never fetched, so the
	 * first getDBTime call always queries the server.
	 */
	private long nSystemTime = 0;
	/**
	 * Last server time fetched, or the local-clock fallback used when the very first fetch fails.
	 */
	private Date dateDBTime = null;

	public DBContext(Connection conn)
	{
		this.conn = conn;
	}

	/**
	 * Closes the connection, committing pending work when auto-commit is off, then drops the
	 * reference. Afterwards commit and rollback do nothing, and startTransaction opens a fresh
	 * default connection because conn is null.
	 */
	public final void disconnect() throws Exception
	{
		close();
		conn = null;
	}

	@Override
	public final void commit() throws SQLException
	{

		// Silently skips when there is no connection or it is already closed; driver failures are
		// logged and then rethrown to the caller.
		if (conn != null && !conn.isClosed())
		{
			try
			{
				conn.commit();
			}
			catch (SQLException ex)
			{
				Log.getInstance().log(ex);
				throw (ex);
			}
		}
	}

	@Override
	public final void close()
	{
		// Commits before closing when auto-commit is off, so closing a context that started a
		// transaction keeps its changes. SQLExceptions are logged and swallowed, so this method
		// never throws one.
		if (conn != null)
		{
			try
			{
				if (!conn.isClosed())
				{
					if (!conn.getAutoCommit())
					{
						conn.commit();
					}
					conn.close();
				}
				else
				{
					Log.getInstance().log("Connection already closed");
				}
			}
			catch (SQLException ex)
			{
				Log.getInstance().log(ex);
			}
		}
	}

	@Override
	public final void rollback() throws SQLException
	{

		// Same guard as commit: a missing or closed connection makes this a no-op.
		if (conn != null && !conn.isClosed())
		{
			try
			{
				conn.rollback();
			}
			catch (SQLException ex)
			{
				Log.getInstance().log(ex);
				throw (ex);
			}
		}
	}

	/**
	 * Builds the clauses in a fixed order: TOP (SQL Server only), columns, FROM, joins, WHERE,
	 * GROUP BY, ORDER BY, then LIMIT/OFFSET (MySQL) or FETCH FIRST (Oracle). A limit or offset of
	 * 0 means none. The text is not run here; it goes to Result together with the connection.
	 */
	@Override
	public Result execute(Select sel) throws Exception
	{
		boolean bFirst = true;
		StringBuilder sb = new StringBuilder();

		String strQuery = "";
		sb.append("SELECT ");

		// TOP
		if (StringExtras.equals(getType(), "SQL Server") && sel.getLimit() != 0)
		{
			sb.append(" ");
			sb.append("TOP ");
			sb.append(sel.getLimit());
			sb.append(" ");
		}

		// select columns
		for (Column col : sel.getColumns())
		{
			if (bFirst)
			{
				bFirst = false;
			}
			else
			{
				sb.append(",");
			}

			// A function column renders as FUNC(alias.column) or FUNC(column), and a column named
			// "NULL" yields FUNC(NULL).
			if (col instanceof SQLFunction func)
			{
				sb.append(func.getFunction());
				sb.append("(");

				if (col == null || StringExtras.equals("NULL", col.getColumn()))
				{
					sb.append("NULL");
				}
				else if (!StringExtras.isBlank(col.getTableAlias()))
				{
					sb.append(col.getTableAlias());
					sb.append(".");
					sb.append(col.getColumn());
				}
				else
				{
					sb.append(col.getColumn());
				}

				sb.append(")");
			}

			// For a plain column with alias "n" on column "name", this step and the next yield "
			// name n". Without an alias, only the following else writes " name". A function column
			// instead gets its alias, or else its column name, after the closing parenthesis, e.g.
			// "COUNT(id) id".
			if (!(col instanceof SQLFunction) && !StringExtras.isBlank(col.getAlias()))
			{
				sb.append(" ");
				sb.append(col.getColumn());
			}
			if (!StringExtras.isBlank(col.getAlias()))
			{
				sb.append(" ");
				sb.append(col.getAlias());
			}
			else
			{
				sb.append(" ");
				sb.append(col.getColumn());
			}
		}

		// The newline is written only when at least one column was emitted; FROM follows either
		// way.
		if (!bFirst)
		{
			sb.append("\n");
		}
		sb.append("FROM ");
		bFirst = true;

		// from tables
		for (Table table : sel.getTableList())
		{
			if (bFirst)
			{
				bFirst = false;
			}
			else
			{
				sb.append(",");
			}
			sb.append(table.getTableName());
			if (!StringExtras.isBlank(table.getAlias()))
			{
				sb.append(" ");
				sb.append(table.getAlias());
			}
		}
		if (!bFirst)
		{
			sb.append("\n");
		}

		// joins
		for (Join join : sel.getJoinList())
		{
			// Only two join types are accepted: FULL_JOIN is written as a plain JOIN, and
			// LEFT_OUTER_JOIN as LEFT OUTER JOIN. Any other type throws before any SQL runs.
			switch (join.getType())
			{
				case Join.FULL_JOIN:
					sb.append("JOIN ");
					break;

				case Join.LEFT_OUTER_JOIN:
					sb.append("LEFT OUTER JOIN ");
					break;

				default:
					throw new Exception("Unkown join type: " + join.getType());
			}

			sb.append(join.getTableName());
			if (!StringExtras.isBlank(join.getAlias()))
			{
				sb.append(" ");
				sb.append(join.getAlias());
			}
			sb.append("\n");
			// ON conditions are AND-joined by createConjunction, which also renders nested groups;
			// an empty list leaves the join with no ON clause.
			if (!join.getConditions().isEmpty())
			{
				sb.append(" ON ");
				sb.append(createConjunction(join.getConditions(), "AND"));
			}
		}

		// where
		bFirst = true;
		// bFirst was reset above so the GROUP BY keyword is written once. createWhereClause adds
		// nothing when the condition list renders empty.
		createWhereClause(sb, sel.getConditions());

		// group bys
		for (GroupBy gb : sel.getGroupByList())
		{
			if (bFirst)
			{
				sb.append("GROUP BY ");
				bFirst = false;
			}
			else
			{
				sb.append(", ");
			}

			// With function YEAR on column d, the group term becomes "YEAR(d)".
			if (!StringExtras.isBlank(gb.getFunction()))
			{
				sb.append(gb.getFunction());
				sb.append("(");
			}

			sb.append(gb.getColumn());

			if (!StringExtras.isBlank(gb.getFunction()))
			{
				sb.append(")");
			}
		}
		if (!bFirst)
		{
			sb.append("\n");
		}

		// order bys
		bFirst = true;

		for (OrderBy ob : sel.getOrderByList())
		{
			if (bFirst)
			{
				sb.append("ORDER BY ");
				bFirst = false;
			}
			else
			{
				sb.append(", ");
			}

			// With function LOWER, table alias t, column name and descending order, the term
			// becomes "LOWER(t.name) DESC".
			if (!StringExtras.isBlank(ob.getFunction()))
			{
				sb.append(ob.getFunction());
				sb.append("(");
			}

			if (!StringExtras.isBlank(ob.getTableAlias()))
			{
				sb.append(ob.getTableAlias());
				sb.append(".");
			}

			sb.append(ob.getColumn());

			if (!StringExtras.isBlank(ob.getFunction()))
			{
				sb.append(")");
			}

			if (ob.isAscending())
			{
				sb.append(" ASC");
			}
			else
			{
				sb.append(" DESC");
			}
		}
		if (!bFirst)
		{
			sb.append("\n");
		}

		// MySQL specific
		// limit
		if (StringExtras.equals(getType(), "MySQL"))
		{
			if (sel.getLimit() != 0)
			{
				sb.append("LIMIT");
				sb.append(" ");
				sb.append(sel.getLimit());
				sb.append(" ");
			}
			// offset
			if (sel.getOffset() != 0)
			{
				sb.append("OFFSET");
				sb.append(" ");
				sb.append(sel.getOffset());
			}
		}
		// Oracle specific
		if (StringExtras.equals(getType(), "Oracle") && sel.getLimit() != 0)
		{
			sb.append("FETCH FIRST");
			sb.append(" ");
			sb.append(sel.getLimit());
			sb.append(" ");
			sb.append("ROWS ONLY");
		}

		strQuery = sb.toString();

		return new Result(sel, conn, strQuery);
	}

	/**
	 * Writes the column list and then the VALUES list by walking the same assignment list twice,
	 * so the positions line up. Null data becomes the literal NULL, numbers and dates are inlined,
	 * and strings and binary become ? placeholders. bindDataAndExecute fills those placeholders by
	 * walking the list in the same order.
	 */
	@Override
	public void insert(DML dml) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ");
		sb.append(dml.getTable().getTableName());
		sb.append("(");

		boolean bFirst = true;
		// column assignments
		for (Column c : dml.getColAssignments())
		{
			if (bFirst)
			{
				bFirst = false;
				sb.append(c.getColumn());
				continue;
			}
			sb.append(",");
			sb.append(c.getColumn());
		}
		sb.append(") VALUES(");

		// values
		bFirst = true;

		for (Column c : dml.getColAssignments())
		{
			if (bFirst)
			{
				bFirst = false;
			}
			else
			{
				sb.append(",");
			}

			if (c.getData() == null)
			{
				sb.append("NULL");
			}
			else
			{
				switch (c.getType())
				{
					case DML.STRING_TYPE:
					{
						// text is bound later in bindDataAndExecute
						sb.append("?");
						break;
					}
					case DML.INTEGER_TYPE:
					{
						// The casts assume getData holds the boxed type matching the declared
						// type; a mismatch throws ClassCastException before anything runs.
						int i = (int) c.getData();
						sb.append(i);
						break;
					}

					case DML.DOUBLE_TYPE:
					{
						double d = (double) c.getData();
						sb.append(d);
						break;
					}

					case DML.FLOAT_TYPE:
					{
						float f = (float) c.getData();
						sb.append(f);
						break;
					}
					case DML.BIG_DECIMAL_TYPE:
					{

						BigDecimal bd = (BigDecimal) c.getData();
						sb.append(bd.toString());
						break;
					}

					case DML.LONG_TYPE:
					{

						long l = (long) c.getData();
						sb.append(l);
						break;
					}

					case DML.BINARY_TYPE:
					{
						// binary data is bound later in bindDataAndExecute
						sb.append("?");
						break;

					}

					case DML.DATE_TYPE:
					{
						Date date = (Date) c.getData();
						// Dates are inlined in the form that quoteDate picks for the current
						// database kind.
						sb.append(quoteDate(date));
						break;
					}

					default:
						throw new Exception("Bad data type");
				}
			}

		}
		sb.append(")");
		try
		{
			// On SQLException the message is logged with the statement text and rethrown;
			// bindDataAndExecute logs the statement as well.
			bindDataAndExecute(dml, sb.toString());
		}

		catch (SQLException ex)
		{
			Log.getInstance().log(ex.toString() + "--> " + sb.toString());

			throw (ex);
		}
	}

	/**
	 * JDBC parameter indices are 1-based, and nColumn advances only when a string or binary value
	 * is actually bound. This matches the builders, which write NULL instead of ? for null data.
	 * For assignments name="a", age=3, photo=null and note="b", the text is "?,3,NULL,?", so index
	 * 1 gets "a" and index 2 gets "b". Type 0 and the inlined types bind nothing. Any failure logs
	 * the statement and rethrows, and try-with-resources closes the statement.
	 */
	void bindDataAndExecute(DML dml, String strQuery) throws Exception
	{
		int nColumn;

		try
		{
			try (PreparedStatement stmt = conn.prepareStatement(strQuery))
			{

				nColumn = 1;

				for (Column c : dml.getColAssignments())
				{
					switch (c.getType())
					{
						case DML.BINARY_TYPE:
						{
							if (c.getData() != null)
							{
								stmt.setBytes(nColumn++, (byte[]) c.getData());
							}
							break;
						}

						case DML.STRING_TYPE:
						{
							if (c.getData() != null)
							{
								stmt.setString(nColumn++, (String) c.getData());
							}
							break;
						}

						case 0:

						case DML.INTEGER_TYPE:

						case DML.DOUBLE_TYPE:

						case DML.FLOAT_TYPE:

						case DML.BIG_DECIMAL_TYPE:

						case DML.LONG_TYPE:

						case DML.DATE_TYPE:
						{
							break;
						}

						default:
							throw new Exception("Bad data type");
					}

				}

				stmt.executeUpdate();
			}
		}
		catch (Exception ex)
		{
			Log.getInstance().log("BAD SQL: " + strQuery);
			throw (ex);
		}
	}

	/**
	 * Runs the given text as-is with no parameters bound.
	 */
	public void insert(String strDML) throws Exception
	{
		try
		{
			try (PreparedStatement stmt = conn.prepareStatement(strDML))
			{
				stmt.executeUpdate();
			}
		}
		catch (SQLException ex)
		{
			Log.getInstance().log("Error running SQL: " + strDML);
			throw (ex);
		}
	}

	/**
	 * When the condition list renders empty, no WHERE is appended and the statement affects every
	 * row of the table.
	 */
	@Override
	public void delete(DML dml) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ");
		sb.append(dml.getTable().getTableName() + "\n");
		createWhereClause(sb, dml.getConditions());

		try
		{
			try (PreparedStatement stmt = conn.prepareStatement(sb.toString()))
			{
				stmt.executeUpdate();
			}
		}
		catch (Exception ex)
		{
			Log.getInstance().log("Error running SQL: " + sb.toString());
			throw (ex);
		}
	}

	public void delete(String strDML) throws Exception
	{
		try
		{
			try (PreparedStatement stmt = conn.prepareStatement(strDML))
			{
				stmt.executeUpdate();
			}
		}
		catch (SQLException ex)
		{
			Log.getInstance().log("Error running SQL: " + strDML);
			throw (ex);
		}
	}

	/**
	 * Builds "col = value" pairs using the same value rules as insert, then appends WHERE from the
	 * conditions.
	 */
	@Override
	public void update(DML dml) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(dml.getTable().getTableName());
		sb.append("\n");
		sb.append("SET ");

		boolean bFirst = true;
		// column assignments
		for (Column c : dml.getColAssignments())
		{
			if (!bFirst)
			{
				sb.append(",");
			}
			else
			{
				bFirst = false;
			}

			sb.append(c.getColumn());
			sb.append(" = ");

			if (c.getData() == null)
			{
				sb.append("NULL");
			}
			else
			{
				switch (c.getType())
				{
					case DML.STRING_TYPE:
					{
						// text is bound later in bindDataAndExecute
						sb.append("?");
						break;
					}

					case DML.INTEGER_TYPE:
					{
						int i = (int) c.getData();
						sb.append(i);
						break;
					}

					case DML.DOUBLE_TYPE:
					{
						double d = (double) c.getData();
						sb.append(d);
						break;
					}

					case DML.FLOAT_TYPE:
					{
						float f = (float) c.getData();
						sb.append(f);
						break;
					}

					case DML.BIG_DECIMAL_TYPE:
					{
						BigDecimal bd = (BigDecimal) c.getData();
						sb.append(bd.toString());
						break;
					}

					case DML.LONG_TYPE:
					{
						long l = (long) c.getData();
						sb.append(l);
						break;
					}

					case DML.BINARY_TYPE:
					{
						sb.append("?");
						break;
					}

					case DML.DATE_TYPE:
					{
						Date date = (Date) c.getData();
						sb.append(quoteDate(date));
						break;
					}

					default:
						throw new Exception("Bad data type");
				}

			}

		}
		sb.append("\n");

		createWhereClause(sb, dml.getConditions());

		// bFirst is still true only when there were no assignments; in that case nothing is
		// executed.
		if (!bFirst) // if no columns found, do nothing
		{
			try
			{
				bindDataAndExecute(dml, sb.toString());
			}

			catch (SQLException ex)
			{
				Log.getInstance().log(ex.toString() + "--> " + sb.toString());

				throw (ex);
			}
		}
	}

	/**
	 * Appends " WHERE " only when rendering produced text. An empty list, or one holding only
	 * empty groups, adds nothing.
	 */
	void createWhereClause(StringBuilder sb, ArrayList<ICondition> al) throws Exception
	{
		String strConjunction = createConjunction(al, "AND");
		if (!strConjunction.isEmpty())
		{
			sb.append(" WHERE ");
			sb.append(strConjunction);
		}
	}

	/**
	 * Renders one operand. A Column is always written as tableAlias.column, and text, integers and
	 * dates go through the quoting helpers. An SQLArray becomes a parenthesized, comma-separated
	 * list, with each element rendered by a recursive call. Any other type throws.
	 */
	void appendValue(StringBuilder sb, ISQLValue v) throws Exception
	{
		if (v instanceof Column col)
		{
			sb.append(col.getTableAlias());
			sb.append(".");
			sb.append(col.getColumn());
		}

		else if (v instanceof SQLString text)
		{
			sb.append(quoteText(text.getText()));
		}
		else if (v instanceof SQLInteger i)
		{
			sb.append(Quoter.getInstance().quote(i.getInteger()));
		}
		else if (v instanceof SQLDate date)
		{
			sb.append(quoteDate(date.getDate()));
		}

		else if (v instanceof SQLArray a)
		{
			sb.append("(");

			boolean bFirst = true;
			for (ISQLValue val : a.getValues())
			{
				if (!bFirst)
				{
					sb.append(",");
				}
				else
				{
					bFirst = false;
				}
				appendValue(sb, val);
			}
			sb.append(")");
		}
		else
		{
			throw new Exception("Unknown value type: " + v.getClass().getName());
		}

	}

	/**
	 * For MySQL, backslashes are doubled before quoting, so a\b becomes a\\b, because MySQL treats
	 * backslash as an escape character in string literals by default.
	 */
	private String quoteText(String str)
	{
		if (str != null && StringExtras.equals(getType(), "MySQL"))
		{
			str = str.replace("\\", "\\\\");
		}
		return Quoter.getInstance().quote(str);
	}

	/**
	 * MySQL and Oracle get a DATE '...' literal built from DateUtil's standard format; other
	 * kinds, and null dates, go to Quoter.
	 */
	private String quoteDate(Date date)
	{
		if (date != null && (StringExtras.equals(getType(), "MySQL") || StringExtras.equals(getType(), "Oracle")))
		{
			return "DATE '" + DateUtil.getDatabaseStandardDate(date) + "'";
		}
		return Quoter.getInstance().quote(date);
	}

	/**
	 * Joins the conditions with the given word surrounded by spaces and ends each rendered
	 * condition with a newline. Empty groups are skipped before the separator is written, so they
	 * add no dangling AND/OR. For [a = 1, OR(b = 2, c = 3)] joined by AND, the output has the
	 * shape "a-part AND (b-part OR c-part)".
	 */
	String createConjunction(ArrayList<ICondition> al, String strConjunction) throws Exception
	{
		StringBuilder sb = new StringBuilder();

		boolean bFirst = true;

		for (ICondition cond : al)
		{
			if (cond instanceof Conjunction conj)
			{
				if (conj.getConditions().isEmpty())
				{
					continue;
				}
			}

			if (bFirst)
			{
				bFirst = false;
			}
			else
			{
				sb.append(" ");
				sb.append(strConjunction);
				sb.append(" ");
			}

			if (cond instanceof SQLRelop r)
			{
				switch (r.getOperator())
				{

					case SQLRelop.IN:

					{

						// an empty IN list can never match
						if (r.getRHS() instanceof SQLArray a && a.getValues().isEmpty())
						{

							// "x IN ()" is a syntax error, so an empty list is replaced by a
							// predicate that is always false.
							sb.append(" 2 = 5");
						}
						else
						{

							appendValue(sb, r.getLHS());
							sb.append(" IN ");
							appendValue(sb, r.getRHS());
						}

						break;
					}

					case SQLRelop.NOTIN:

					{
						// an empty NOT IN list excludes nothing
						if (r.getRHS() instanceof SQLArray a && a.getValues().isEmpty())
						{

							// Likewise, an empty NOT IN list becomes a predicate that is always
							// true, keeping the clause valid.
							sb.append(" 5 = 5");
						}
						else
						{
							appendValue(sb, r.getLHS());
							sb.append(" NOT IN ");
							appendValue(sb, r.getRHS());
						}
						break;
					}

					default:
					{
						appendValue(sb, r.getLHS());

						boolean bNull = false;

						// A string operand holding null turns EQ into IS NULL and NEQ into IS NOT
						// NULL, because "= NULL" never matches in SQL. Any other operator with a
						// null string throws.
						if (r.getRHS() instanceof SQLString text)
						{
							if (text.getText() == null)
							{
								bNull = true;

								switch (r.getOperator())
								{
									case SQLRelop.EQ:
										sb.append(" IS NULL ");

										break;

									case SQLRelop.NEQ:
										sb.append(" IS NOT NULL ");
										break;

									default:
										throw new Exception("Invalid operator");

								}
							}
						}
						if (!bNull)
						{
							switch (r.getOperator())
							{
								case SQLRelop.EQ:
								{
									sb.append(" = ");
									appendValue(sb, r.getRHS());
									break;
								}

								case SQLRelop.NEQ:
								{
									sb.append(" <> ");
									appendValue(sb, r.getRHS());
									break;
								}

								case SQLRelop.LT:
								{
									sb.append(" < ");
									appendValue(sb, r.getRHS());

									break;
								}

								case SQLRelop.LTEQ:
								{
									sb.append(" <= ");
									appendValue(sb, r.getRHS());

									break;
								}

								case SQLRelop.GT:
								{
									sb.append(" > ");
									appendValue(sb, r.getRHS());

									break;
								}

								case SQLRelop.GTEQ:
								{
									sb.append(" >= ");
									appendValue(sb, r.getRHS());

									break;
								}

								case SQLRelop.LIKE:
								{
									sb.append(" LIKE ");
									appendValue(sb, r.getRHS());

									break;
								}

								case SQLRelop.NOTLIKE:
								{
									sb.append(" NOT LIKE ");
									appendValue(sb, r.getRHS());

									break;
								}

								// These two operators ignore the right-hand operand entirely.
								case SQLRelop.IsNULL:
								{
									sb.append(" IS NULL ");

									break;
								}

								case SQLRelop.IsNotNULL:
								{
									sb.append(" IS NOT NULL ");

									break;
								}

								default:
									throw new Exception("Invalid operator");
							}
						}
					}
				}

			}
			else if (cond instanceof Conjunction conj)
			{
				// The nested group is rendered recursively with its own joining word and then
				// parenthesized, so an inner OR keeps its grouping inside an outer AND. A group
				// that renders blank writes nothing.
				String str = null;

				switch (conj.getConjunction())
				{
					case Conjunction.C_AND:
						str = createConjunction(conj.getConditions(), "AND");
						break;

					case Conjunction.C_OR:
						str = createConjunction(conj.getConditions(), "OR");
						break;
				}

				if (!StringExtras.isBlank(str))
				{
					sb.append("(" + str + ")");
				}
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Runs the given text as-is, logging it on failure before rethrowing.
	 */
	public void update(String strQuery) throws Exception
	{

		try
		{
			try (PreparedStatement stmt = conn.prepareStatement(strQuery))
			{
				stmt.executeUpdate();
			}
		}
		catch (Exception ex)
		{
			Log.getInstance().log("Error running SQL: " + strQuery);
			throw (ex);
		}
	}

	/**
	 * Reads the whole file and replaces each line made only of GO (with optional spaces or tabs)
	 * by ";", so a line "  GO" becomes ";". The result is then executed as one statement. A blank
	 * or unreadable file is logged and then thrown as an exception.
	 */
	@Override
	public void runSQL(File fileSQL) throws Exception
	{
		String strSQL = ixtanex.io.File.readString(fileSQL);

		if (!StringExtras.isBlank(strSQL))
		{
			strSQL = strSQL.replaceAll("(?m)^[ \\t]*GO[ \\t]*$", ";");

			try (PreparedStatement stmt = conn.prepareStatement(strSQL))
			{
				stmt.executeUpdate();
			}
			catch (Exception ex)
			{
				Log.getInstance().log(ex);
				throw (ex);
			}
		}
		else
		{
			Exception ex = new Exception("ERROR READING FILE: " + fileSQL.getName() + "\n\n file may be blank/unreadbale");
			Log.getInstance().log(ex);
			Log.getInstance().log("FILE CONTENT: " + strSQL);
			throw (ex);
		}
	}

	@Override
	public Connection getConnection() throws Exception
	{
		return conn;
	}

	/**
	 * Returns a cached server time and refreshes it only when more than 1000 ms have passed since
	 * the last successful fetch, so calls within that window return the same Date. A failed fetch
	 * keeps any earlier value. nSystemTime is not updated on failure, so the next call retries.
	 * Only when no value exists yet does it log and fall back to the local clock.
	 */
	@Override
	public Date getDBTime()
	{
		long nNow = System.currentTimeMillis();

		// query the server at most once per second
		if (nNow - nSystemTime > 1000)
		{

			try
			{
				this.dateDBTime = Quoter.getInstance().getServerTime(getConnection());
				nSystemTime = nNow;

			}
			catch (Exception ex)
			{
				if (dateDBTime == null)
				{
					Log.getInstance().log(ex);
					dateDBTime = new Date();
				}
			}
		}

		return dateDBTime;

	}

	/**
	 * Opens a default connection when none is held, then turns auto-commit off. Later statements
	 * stay pending until commit, rollback or close.
	 */
	public IDBContext startTransaction() throws Exception
	{
		if (this.conn == null)
		{
			conn = getDefaultConnection();
		}

		if (this.conn.getAutoCommit())
		{
			this.conn.setAutoCommit(false);
		}

		return this;
	}

	/**
	 * The new context shares this context's Connection object, so turning off auto-commit there
	 * affects this context too. A commit or rollback in either one covers the work of both.
	 */
	public IDBContext cloneConnection() throws Exception
	{
		DBContext dbcontext = new DBContext(this);
		return dbcontext.startTransaction();
	}

	public DBContext(IDBContext dbcontext) throws Exception
	{
		this.conn = dbcontext.getConnection();
	}

	/**
	 * Opens a SQL Server connection through SQLServer.tryConnection, using fixed host, port and
	 * login values.
	 */
	Connection getDefaultConnection() throws Exception
	{
		return new SQLServer().tryConnection(null, "localhost", "1433", "root", "root", false);
	}

	/**
	 * Checks the connection's class name for "mysql", "sqlserver" and "oracle" in that order, and
	 * the first match wins. With no match it returns null, so every dialect-specific branch above
	 * is skipped and only the generic syntax is produced.
	 */
	public String getType()
	{
		String strType;

		String strClass = conn.getClass().getName();

		if (StringExtras.contains(strClass, "mysql"))
		{
			strType = "MySQL";
		}
		else if (StringExtras.contains(strClass, "sqlserver"))
		{
			strType = "SQL Server";
		}
		else if (StringExtras.contains(strClass, "oracle"))
		{
			strType = "Oracle";
		}
		else
		{
			strType = null;
		}

		return strType;
	}
}
