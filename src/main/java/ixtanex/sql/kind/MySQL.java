/*
 * Opens and keeps one MySQL connection: tryConnection builds the URL and properties and stores the
 * result, which isConnected and getDBContext then read, so a successful tryConnection must come
 * first.
 */
package ixtanex.sql.kind;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

import ixtanex.encrypt.Encrypt;
import ixtanex.sql.connection.DBContext;
import ixtanex.sql.connection.IDBContext;
import ixtanex.util.StringExtras;

public class MySQL implements IConnectionKind
{
	@Override
	public String getType()
	{
		return "MySQL";
	}

	@Override
	public Connection tryConnection( String strDatabase, String strServer, String strPort, String strUser, String strPass, boolean bAutoCommit ) throws Exception
	{
		// Creating the driver reflectively and calling connect on it directly avoids DriverManager
		// registration.
		Class<?> c = Class.forName( strDriverClass );
		Driver driver = (Driver)c.getDeclaredConstructor().newInstance();

		Properties props = new Properties();
		props.put( "User", strUser );
		// A password ending in "==" is decrypted before use; any other value is sent as given.
		if( StringExtras.endsWith( strPass, "==" ) )
			strPass = Encrypt.getInstance().decrypt( strPass );
		props.put( "Password", strPass );
		// runSQL sends a whole script, its statements separated by ';'
		props.put( "allowMultiQueries", "true" );

		String strURI = strDriverPrefix + "://" + strServer + ":" + strPort;
		if( strDatabase != null )
			strURI += "/" + strDatabase;

		conn = driver.connect( strURI, props );
		conn.setAutoCommit( bAutoCommit );

		return conn;
	}

	@Override
	public boolean isType( Connection conn )
	{
        // An exact class-name match, so a wrapped connection gives false.
        return conn.getClass().getName().equals( strConnection );
	}

	@Override
	public IDBContext getDBContext() throws SQLException
	{
		// Null without an open connection, so callers must check.
		DBContext context = null;
		if( isConnected() )
			context = new DBContext( conn );
		return context;
	}

	@Override
	public boolean isConnected() throws SQLException
	{
		return conn != null &&  !conn.isClosed();
	}

	///////////////////////////////////////////////////////////////////////////

	private final String strDriverClass = "com.mysql.cj.jdbc.Driver";
    private final String strDriverPrefix = "jdbc:mysql";
	private final String strConnection = "com.mysql.cj.jdbc.ConnectionImpl";

	private Connection conn;
}
