package ixtanex.sql.query;

import java.util.Date;

/**
 * An SQLDate object represents a date to be compared to a column value in a relative operation such as &lt; , &lt;= , &gt; , &gt;= , != , or ==.
 * @see SQLArray
 */
public class SQLDate implements ISQLValue{
Date date;


/**
 * Constructor
 *
 * @param date The date.
 */
public SQLDate( Date date ){
	this.date = date;
}


public Date getDate(){
	return( date );
}

}
