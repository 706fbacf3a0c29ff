package ixtanex.sql.query;

/**
 * A GroupBy object represents a sql group by clause.
 */
public class GroupBy{
String strColumn;
String strFunction;



/**
 * Constructor
 * @param strColumn	A column from the primary table in the query.
 */
public GroupBy( String strColumn ){
	this.strColumn = strColumn;
}



/**
 * Constructor
 * @param strColumn	A column from the primary table in the query.
 * @param strFunction	A function to perform on the column.
 */
public GroupBy( String strColumn, String strFunction ){
	this( strColumn );
	this.strFunction = strFunction;
}



/**Returns the name of the SQL function to perform on the column */
public String getFunction(){
	return( strFunction );
}



/**Returns the name of the column to be used in the group by clause. */
public String getColumn(){
	return( strColumn );
}
}
