package ixtanex.sql.query;

/**
 * An SQLString object represents a string to be compared to a column value in a relative operation such as &lt; , &lt;= , &gt; , &gt;= , != , or ==.
 * @see SQLArray
 */
public class SQLString implements ISQLValue{
String str; 

/**
 * Constructor
 *
 * @param str The string.
 */
public SQLString( String str ){
	this.str = str;
}


public String getText(){
	return( str );
}

}
