/*
 * A Column that also carries a function name, with the table and column passed on to Column.
 */
package ixtanex.sql.query;

public class SQLFunction extends Column{
String strFunction;

public SQLFunction( Table table, String strFunction,String strColumn ){
	super( table, strColumn );
	this.strFunction = strFunction;
}


public String getFunction(){
	return( strFunction );
}

}
