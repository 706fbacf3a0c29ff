/*
 * Builds an in-memory description of a data-changing statement from three pieces: a target table,
 * an ordered list of column assignments, and an ordered list of conditions. setTable must come
 * first, because every add method builds its Column from whatever the table field holds at the
 * moment of the call. Each condition method pairs a column with either another column or a typed
 * literal and an operator in an SQLRelop. addAnd and addOr append a Conjunction that the caller
 * then fills. The getters hand out the live lists for whatever turns this description into SQL.
 */
package ixtanex.sql.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class DML implements ISQLConditions {
/**
 * Numeric codes 1 to 8, one per kind of value an assignment can carry; nothing in this class reads
 * them.
 */
public static final int 
	STRING_TYPE = 1,
        INTEGER_TYPE = 2,
        DOUBLE_TYPE = 3,
        FLOAT_TYPE = 4,
        BIG_DECIMAL_TYPE = 5,
        LONG_TYPE = 6,
        BINARY_TYPE = 7,
        DATE_TYPE = 8;


	/**
	 * Stays null until setTable is called; each Column built below keeps the Table it saw when it
	 * was created.
	 */
	Table table;
	/**
	 * Kept in call order with no duplicate check, so assigning the same column twice leaves two
	 * entries.
	 */
	ArrayList<Column> alColAssignments = new ArrayList<Column>();
    /**
     * Mixes plain SQLRelop entries and Conjunction groups, in the order they were added.
     */
    ArrayList<ICondition> alConditions = new ArrayList<ICondition>();


	/**
	 * A fresh Table is made on every call, so columns added earlier keep the previous Table
	 * object.
	 */
	public void setTable(String strTable) {
		table = new Table(strTable);
	}


	public Table getTable() {
		return table;
	}


    /**
     * The assignment overloads differ only in which setData overload is chosen, picked at compile
     * time from the argument's static type: 5 goes to the int form, 5.0 to double, 5.0f to float.
     * byte, short and char widen to int. A long has no form of its own and resolves to the float
     * overload.
     */
    public void addAssignment (String strCol, String strData) {
        Column c = new Column (table, strCol);
        c.setData (strData);
        alColAssignments.add (c);
    }
    
    
    public void addAssignment (String strCol, int nValue) {
        Column c = new Column (table, strCol);
        c.setData (nValue);
        alColAssignments.add (c);
    }
    
    
    public void addAssignment (String strCol, double dValue) {
        Column c = new Column (table, strCol);
        c.setData (dValue);
        alColAssignments.add (c);
    }
    
    
    public void addAssignment (String strCol, BigDecimal bdValue) {
        Column c = new Column (table, strCol);
        c.setData (bdValue);
        alColAssignments.add (c);
    }
    
    
    public void addAssignment (String strCol, float fValue) {
        Column c = new Column (table, strCol);
        c.setData (fValue);
        alColAssignments.add (c);
    }
    
    
    public void addAssignment (String strCol, Date date) {
        Column c = new Column (table, strCol);
        c.setData (date);
        alColAssignments.add (c);
    }
    
    
    public void addAssignment (String strCol, byte[] bytes) {
        Column c = new Column (table, strCol);
        c.setData (bytes);
        alColAssignments.add (c);
    }

	/**
	 * Returns the field itself, so changes the caller makes to the list change this statement.
	 */
	public ArrayList<Column> getColAssignments () {
		return (alColAssignments);
	}


    /**
     * Both columns are resolved against the same main table, so this compares two columns of one
     * row.
     */
    public void addEQColumns (String strColOne, String strColTwo) {
        ISQLValue vLHS = new Column (table, strColOne);
        ISQLValue vRHS = new Column (table, strColTwo);
        alConditions.add (new SQLRelop (vLHS, SQLRelop.EQ, vRHS));
    }


    public void addNEQColumns (String strColOne, String strColTwo) {
        ISQLValue vLHS = new Column (table, strColOne);
        ISQLValue vRHS = new Column (table, strColTwo);
        alConditions.add (new SQLRelop (vLHS, SQLRelop.NEQ, vRHS));
    }


	/**
	 * In every value condition the column is the left side and the literal the right side. For
	 * example, addEQValue("id", 7) stores id EQ SQLInteger(7).
	 */
	public void addEQValue (String strCol, String strValue) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLString (strValue);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.EQ, vRHS));
	}


	public void addEQValue (String strCol, int n) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.EQ, vRHS));
	}


	public void addNEQValue (String strCol, String strValue) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLString (strValue);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.NEQ, vRHS));
	}


	public void addNEQValue (String strCol, int n) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.NEQ, vRHS));
	}


	/**
	 * The values are wrapped as one SQLArray. A call with only the column name matches both
	 * varargs overloads and fails to compile as ambiguous.
	 */
	public void addInValues (String strCol, int... nValues) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLArray (nValues);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.IN, vRHS));
	}


	public void addInValues (String strCol, String... strValues) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLArray (strValues);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.IN, vRHS));
	}


	/**
	 * The int form is named addNotInValue and the String form addNotInValues, so each must be
	 * called by its own name.
	 */
	public void addNotInValue (String strCol, int... nValues) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLArray (nValues);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.NOTIN, vRHS));
	}


	public void addNotInValues (String strCol, String... strValues) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLArray (strValues);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.NOTIN, vRHS));
	}


	/**
	 * The LTEQ, LT, GTEQ and GT families each accept a String, int or Date literal. A Date is
	 * wrapped in SQLDate.
	 */
	public void addLTEQValue (String strCol, String strValue) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLString (strValue);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LTEQ, vRHS));
	}


	public void addLTEQValue (String strCol, int n) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LTEQ, vRHS));
	}


	public void addLTEQValue (String strCol, Date date) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLDate (date);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LTEQ, vRHS));
	}


	public void addLTValue (String strCol, String strValue) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLString (strValue);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LT, vRHS));
	}


	public void addLTValue (String strCol, int n) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LT, vRHS));
	}


	public void addLTValue (String strCol, Date date) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLDate (date);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LT, vRHS));
	}


	public void addGTEQValue (String strCol, String strValue) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLString (strValue);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.GTEQ, vRHS));
	}


	public void addGTEQValue (String strCol, int n) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.GTEQ, vRHS));
	}


	public void addGTEQValue (String strCol, Date date) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLDate (date);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.GTEQ, vRHS));
	}


	public void addGTValue (String strCol, String strValue) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLString (strValue);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.GT, vRHS));
	}


	public void addGTValue (String strCol, int n) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.GT, vRHS));
	}


	public void addGTValue (String strCol, Date date) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLDate (date);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.GT, vRHS));
	}



	/**
	 * The text goes in unchanged as the right side, so any pattern characters must already be in
	 * strValue.
	 */
	public void addLikeValue (String strCol, String strValue) {
		ISQLValue vLHS = new Column (table, strCol);
		ISQLValue vRHS = new SQLString (strValue);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LIKE, vRHS));
	}


	/**
	 * The Conjunction is inserted at the current end of the list and returned. Conditions added to
	 * it are grouped inside it, while later calls on this object land after it.
	 */
	public Conjunction addAnd() {
		Conjunction conjunction = new Conjunction (table, Conjunction.C_AND);
		alConditions.add (conjunction);
		return (conjunction);
	}


	public Conjunction addOr () {
		Conjunction conjunction = new Conjunction (table, Conjunction.C_OR);
		alConditions.add (conjunction);
		return (conjunction);
	}


	/**
	 * Returns the live list, as getColAssignments does.
	 */
	public ArrayList<ICondition> getConditions() {
		return (alConditions);
	}


	/**
	 * The Join overloads bind the column to the given Join instead of the main table, so a
	 * condition can test a column of a joined table.
	 */
	public void addEQValue (Join join, String strColumn, String strText) {
		ISQLValue vLHS = new Column (join, strColumn);
		ISQLValue vRHS = new SQLString (strText);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.EQ, vRHS));
	}


	/**
	 * Named addEQVaue, so it is not an overload of addEQValue and is called by this exact name.
	 */
	public void addEQVaue (Join join, String strColumn, int n) {
		ISQLValue vLHS = new Column (join, strColumn);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.EQ, vRHS));
	}


	public void addLikeValue (Join join, String strColumn, String strText) {
		ISQLValue vLHS = new Column (join, strColumn);
		ISQLValue vRHS = new SQLString (strText);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LIKE, vRHS));
	}


	/**
	 * Pairs LIKE with an integer literal rather than a string pattern.
	 */
	public void addLikeValue (Join join, String strColumn, int n) {
		ISQLValue vLHS = new Column (join, strColumn);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.LIKE, vRHS));
	}


	public void addNEQValue (Join join, String strColumn, String strText) {
		ISQLValue vLHS = new Column (join, strColumn);
		ISQLValue vRHS = new SQLString (strText);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.NEQ, vRHS));
	}


	public void addNEQValue (Join join, String strColumn, int n) {
		ISQLValue vLHS = new Column (join, strColumn);
		ISQLValue vRHS = new SQLInteger (n);
		alConditions.add (new SQLRelop (vLHS, SQLRelop.NEQ, vRHS));
	}
}
