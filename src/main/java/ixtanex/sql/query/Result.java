/*
 * Runs one SQL query over a JDBC connection and exposes the rows through next and typed column
 * readers. The three-argument constructor executes the query at once; on an SQLException it logs
 * the query text, closes the statement and rethrows. Callers then loop on next, read columns by
 * 1-based index, and call close. The one-argument constructor leaves res and stmt null, so the
 * reading methods depend on the other constructor.
 */
package ixtanex.sql.query;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import ixtanex.util.Log;

public class Result{
ResultSet res;
Statement stmt;
String strQuery;
Select sel;


public Result( Select sel ){
	this.sel = sel;
}

public Result( Select sel, Connection conn, String strQuery ) throws Exception{
	this( sel );
	this.strQuery = strQuery;
	try{
		stmt = conn.createStatement();
		res = stmt.executeQuery( strQuery );
	}
	catch( SQLException ex ){
		Log.getInstance().log("Error running SQL: " + strQuery );
		// stmt is still null here if createStatement itself failed.
		if( stmt != null ) stmt.close();
		throw( ex );
	}
}


public boolean next() throws Exception{
	try{
		// Returns false once the rows are exhausted, which ends the caller's loop.
		return( res.next() );
	}
	catch( SQLException ex ){
		Log.getInstance().log("Error running SQL: " + strQuery );
		throw( ex );
	}
}


public String getStringValue( int nCol )throws Exception{
	return( res.getString( nCol ));
}


/**
 * JDBC yields 0 for an SQL NULL here, as getDoubleValue yields 0.0 and getBooleanValue yields
 * false. getStringValue instead returns null.
 */
public int getIntegerValue( int nCol )throws Exception{
	return( res.getInt( nCol ));
}


public BigDecimal getBigDecimalValue( int nCol )throws Exception{
	return( res.getBigDecimal( nCol ));
}


public byte[] getBinaryValue( int nCol )throws Exception{
	return( res.getBytes( nCol ));
}


public Date getDateValue( int nCol )throws Exception{
	return( res.getDate( nCol ));
}


public Date getTimeValue( int nCol )throws Exception{
	return( res.getTime( nCol ));
}


public Date getDateTimeValue( int nCol )throws Exception{
	return( res.getTimestamp( nCol ));
}


public Object getValue( int nCol )throws Exception{
	return( res.getObject( nCol ));
}

public boolean getBooleanValue( int nCol )throws Exception{
	return( res.getBoolean( nCol ));
}


public double getDoubleValue( int nCol )throws Exception{
	return( res.getDouble( nCol ));
}


/**
 * The result set is closed before the statement that produced it.
 */
public void close()throws Exception{
	res.close();
	stmt.close();
}

}
