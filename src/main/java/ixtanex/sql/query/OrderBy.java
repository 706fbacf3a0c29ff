package ixtanex.sql.query;

/**
 * An OrderBy object represents a sql select statement's order by clause.
 */
public class OrderBy{
String strTableAlias;
String strColumn;
String strFunction;
boolean bAscending;



/**
 * Constructor
 *
 * @param strTableAlias Alias for the table containing the column.
 * @param strColumn The column to be sorted.
 * @param bAscending To sort in ascending order (a,b,c,d) use true, otherwise (d,c,b,a) is the sort produced using "false".
 */
public OrderBy( String strTableAlias, String strColumn, boolean bAscending ){
	this.strTableAlias = strTableAlias;
	this.strColumn = strColumn;
	this.bAscending = bAscending;
}



/**
 * Constructor
 *
 * @param strColumn The column to be sorted.
 * @param bAscending To sort in ascending order (a,b,c,d) use true, otherwise (d,c,b,a) is the sort produced using "false".
 */
public OrderBy( String strColumn, boolean bAscending ){
	this.strColumn = strColumn;
	this.bAscending = bAscending;
}



/**
 * Constructor
 *
 * @param strTableAlias Alias for the table containing the column.
 * @param strColumn The column to be sorted.
 * @param strFunction The sql function to use in ordering.
 * @param bAscending To sort in ascending order (a,b,c,d) use true, otherwise (d,c,b,a) is the sort produced using "false".
 */
public OrderBy( String strTableAlias, String strColumn, String strFunction, boolean bAscending ){
	this.strTableAlias = strTableAlias;
	this.strColumn = strColumn;
	this.strFunction = strFunction;
	this.bAscending = bAscending;
}



/** Returns the alias of the table containing the column, or null if none was given. */
public String getTableAlias(){
	return( strTableAlias );
}



/**Returns the column to use in the order by clause. */
public String getColumn(){
	return( strColumn );
}



/**Returns true if the sort is in ascending order. */
public boolean isAscending(){
	return( bAscending );
}



/**Returns the name of the SQL function to apply to the column. */
public String getFunction(){
	return( strFunction );
}
}
