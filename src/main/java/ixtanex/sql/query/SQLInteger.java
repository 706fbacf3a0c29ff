package ixtanex.sql.query;

/**
 * An SQLInteger object represents an integer to be compared to a column value in a relative operation such as &lt; , &lt;= , &gt; , &gt;= , != , or ==.
 * @see SQLArray
 */
public class SQLInteger implements ISQLValue{
int n;

/**
 * Constructor
 *
 * @param n The integer.
 */
public SQLInteger( int n ){
	this.n = n;
}


public int getInteger(){
	return( n );
}

}
