/*
 * Builds a tree of WHERE conditions joined by one logical operator, C_AND or C_OR. Each add method
 * wraps a column of this conjunction's table, or of a given join, together with a literal or a
 * second column in an SQLRelop, and appends it to the list in call order. addAnd and addOr append
 * a nested Conjunction with the same table and return it, so callers fill sub-groups through the
 * returned object. The list is handed out live by getConditions.
 */
package ixtanex.sql.query;

import java.util.ArrayList;
import java.util.Date;

public class Conjunction implements ICondition, ISQLConditions
{
	/**
	 * The operator is stored as given; it is expected to be C_AND or C_OR, and nothing here checks
	 * it.
	 */
	public Conjunction( Table table, int nConjunction )
	{
		this.table = table;
		this.nConjunction = nConjunction;
	}
	
	public int getConjunction()
	{
		return nConjunction;
	}
	
	@Override
	public void addEQColumns( String strColOne, String strColTwo )
	{
		// Both names resolve against this conjunction's table, so addEQColumns("a", "b") relates
		// two columns of one table.
		ISQLValue vLHS = new Column( table, strColOne );
		ISQLValue vRHS = new Column( table, strColTwo );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ) );
	}

	@Override
	public void addNEQColumns( String strColOne, String strColTwo )
	{
		ISQLValue vLHS = new Column( table, strColOne );
		ISQLValue vRHS = new Column( table, strColTwo );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ) );
	}

	@Override
	public void addEQValue( String strCol, String strValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		// The right side is an SQLString literal, not a column, so the text is compared as a
		// value.
		ISQLValue vRHS = new SQLString( strValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ) );
	}

	@Override
	public void addEQValue( String strCol, int nValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLInteger( nValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ) );
	}

	@Override
	public void addNEQValue( String strCol, String strValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLString( strValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ) );
	}

	@Override
	public void addNEQValue( String strCol, int nValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLInteger( nValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ) );
	}

	@Override
	public void addInValues( String strCol, int ...nValues )
	{
		ISQLValue vLHS = new Column( table, strCol );
		// All values go into one SQLArray, so addInValues("id", 1, 2, 3) adds a single IN
		// condition, not three; a call with no values still adds one with an empty array.
		ISQLValue vRHS = new SQLArray( nValues );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.IN, vRHS ) );
	}

	@Override
	public void addInValues( String strCol, String ...strValues )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLArray( strValues );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.IN, vRHS ) );
	}

	@Override
	public void addNotInValue( String strCol, int ...nValues )
	{
		ISQLValue vLHS = new Column( table, strCol );
		// Int counterpart of addNotInValues: every value goes into a single SQLArray under a NOTIN
		// relation.
		ISQLValue vRHS = new SQLArray( nValues );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.NOTIN, vRHS ) );
	}

	@Override
	public void addNotInValues( String strCol, String ...strValues )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLArray( strValues );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.NOTIN, vRHS ) );
	}

	@Override
	public void addLTEQValue( String strCol, String strValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLString( strValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LTEQ, vRHS ) );
	}

	@Override
	public void addLTEQValue( String strCol, int nValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLInteger( nValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LTEQ, vRHS ) );
	}

	@Override
	public void addLTEQValue( String strCol, Date date )
	{
		ISQLValue vLHS = new Column( table, strCol );
		// Date bound wrapped as SQLDate; LTEQ keeps the boundary value, while addLTValue excludes
		// it.
		ISQLValue vRHS = new SQLDate( date );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LTEQ, vRHS ) );
	}

	@Override
	public void addLTValue( String strCol, String strValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLString( strValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LT, vRHS ) );
	}

	@Override
	public void addLTValue( String strCol, int nValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		ISQLValue vRHS = new SQLInteger( nValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LT, vRHS ) );
	}

	@Override
	public void addLTValue( String strCol, Date date )
	{
		ISQLValue vLHS = new Column( table, strCol );
		// Strict less-than on a date; the same SQLDate wrapping as the LTEQ overload.
		ISQLValue vRHS = new SQLDate( date );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LT, vRHS ) );
	}

	@Override
	public void addGTEQValue( String strCol, String strValue )
    {
        ISQLValue vLHS = new Column( table, strCol );
        ISQLValue vRHS = new SQLString( strValue );
        alConditions.add( new SQLRelop( vLHS, SQLRelop.GTEQ, vRHS ) );
    }

    @Override
    public void addGTEQValue( String strCol, int nValue )
    {
        ISQLValue vLHS = new Column( table, strCol );
        ISQLValue vRHS = new SQLInteger( nValue );
        alConditions.add( new SQLRelop( vLHS, SQLRelop.GTEQ, vRHS ) );
    }

    @Override
    public void addGTEQValue( String strCol, Date date )
    {
        ISQLValue vLHS = new Column( table, strCol );
        // Date overloads for GTEQ and GT mirror the LTEQ and LT ones, differing only in the
        // operator constant.
        ISQLValue vRHS = new SQLDate( date );
        alConditions.add( new SQLRelop( vLHS, SQLRelop.GTEQ, vRHS ) );
    }

    @Override
	public void addGTValue( String strCol, String strValue )
    {
        ISQLValue vLHS = new Column( table, strCol );
        ISQLValue vRHS = new SQLString( strValue );
        alConditions.add( new SQLRelop( vLHS, SQLRelop.GT, vRHS ) );
    }

    @Override
    public void addGTValue( String strCol, int nValue )
    {
        ISQLValue vLHS = new Column( table, strCol );
        ISQLValue vRHS = new SQLInteger( nValue );
        alConditions.add( new SQLRelop( vLHS, SQLRelop.GT, vRHS ) );
    }

    @Override
    public void addGTValue( String strCol, Date date )
    {
        ISQLValue vLHS = new Column( table, strCol );
        ISQLValue vRHS = new SQLDate( date );
        alConditions.add( new SQLRelop( vLHS, SQLRelop.GT, vRHS ) );
    }

    @Override
	public void addLikeValue( String strCol, String strValue )
	{
		ISQLValue vLHS = new Column( table, strCol );
		// The pattern text is wrapped unchanged; any wildcards must already be in strValue.
		ISQLValue vRHS = new SQLString( strValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LIKE, vRHS ) );
	}

	@Override
	public Conjunction addAnd()
	{
		// The child inherits this table, so plain column names inside the sub-group refer to the
		// same table as the parent.
		Conjunction conjunction = new Conjunction( table, C_AND );
		// The group is appended now, so it keeps its place among sibling conditions, while
		// conditions added to it later still land inside it.
		alConditions.add( conjunction );
		return conjunction;
	}

	@Override
	public Conjunction addOr()
	{
		Conjunction conjunction = new Conjunction( table, C_OR );
		alConditions.add( conjunction );
		return conjunction;
	}

	@Override
	public ArrayList< ICondition > getConditions()
	{
		// Returns the list itself, not a copy, so changes made by the caller alter this
		// conjunction.
		return alConditions;
	}

	@Override
	public void addEQValue( Join join, String strColumn, String strText )
	{
		// Join overloads build the Column from the join, which becomes both its table and its
		// join, so these conditions target the joined table instead of this conjunction's table.
		ISQLValue vLHS = new Column( join, strColumn );
		ISQLValue vRHS = new SQLString( strText );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ) );
	}

	@Override
	public void addEQVaue( Join join, String strColumn, int nValue )
	{
        ISQLValue vLHS = new Column( join, strColumn );
        // Same as the join string overload but wraps the number as SQLInteger.
        ISQLValue vRHS = new SQLInteger( nValue );
        alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ) );
	}

	@Override
	public void addLikeValue( Join join, String strColumn, String strText )
	{
		ISQLValue vLHS = new Column( join, strColumn );
		ISQLValue vRHS = new SQLString( strText );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LIKE, vRHS ) );
	}

	@Override
	public void addLikeValue( Join join, String strColumn, int nValue )
	{
		ISQLValue vLHS = new Column( join, strColumn );
		// LIKE with an SQLInteger right side; the number is wrapped as it is, not turned into text
		// here.
		ISQLValue vRHS = new SQLInteger( nValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.LIKE, vRHS ) );
	}

	@Override
	public void addNEQValue( Join join, String strColumn, String strText )
	{
		ISQLValue vLHS = new Column( join, strColumn );
		ISQLValue vRHS = new SQLString( strText );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ) );
	}

	@Override
	public void addNEQValue( Join join, String strColumn, int nValue )
	{
		ISQLValue vLHS = new Column( join, strColumn );
		ISQLValue vRHS = new SQLInteger( nValue );
		alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ) );
	}

	//////////////////////////////////////////////////////////////////////
	public static final int C_AND = 0x0001;
	public static final int C_OR = 0x0002;
	
	/**
	 * Fields have package access, so other classes in ixtanex.sql.query can read or change them
	 * directly, bypassing the methods.
	 */
	ArrayList< ICondition > alConditions = new ArrayList< ICondition >();
	int nConjunction;
	/**
	 * Shared with every child from addAnd or addOr and with each Column built by the non-join add
	 * methods.
	 */
	Table table;
}
