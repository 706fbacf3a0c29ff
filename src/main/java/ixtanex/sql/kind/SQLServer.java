/*
 * Opens a SQL Server connection through the Microsoft JDBC driver and wraps it in a DBContext.
 * tryConnection loads the driver by reflection, builds the URI and stores the connection in a
 * field. isConnected and getDBContext read that field, so tryConnection must run first or
 * getDBContext returns null. isType recognises a connection by its exact runtime class name.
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

public class SQLServer implements IConnectionKind
{
	@Override
	public String getType()
	{
		return "SQL Server";
	}

	@Override
	public Connection tryConnection( String strDatabase, String strServer, String strPort, String strUser, String strPass, boolean bAutoCommit ) throws Exception
	{
		Class<?> c = Class.forName( strDriverClass );
		Driver driver = (Driver)c.getDeclaredConstructor().newInstance();

		Properties props = new Properties();
		props.put( "User", strUser );
		// Passwords ending in "==" are decrypted through Encrypt before use; others are passed as
		// they are.
		if( StringExtras.endsWith( strPass, "==" ) )
			strPass = Encrypt.getInstance().decrypt( strPass );
		props.put( "Password", strPass );

		String strURI = strDriverPrefix + "://" + strServer + ":" + strPort;
		// Asks the driver for an encrypted channel with server-certificate validation kept on.
		strURI += ";encrypt=true;trustServerCertificate=false";
		if( strDatabase != null )
			strURI += ";database=" + strDatabase + ";";

		conn = driver.connect( strURI, props );
		conn.setAutoCommit( bAutoCommit );

		return conn;
	}

	@Override
	public boolean isType( Connection conn )
	{
        return conn.getClass().getName().equals( strConnection );
	}

	@Override
	public IDBContext getDBContext() throws SQLException
	{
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

	private final String strDriverClass = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
    private final String strDriverPrefix = "jdbc:sqlserver";
	private final String strConnection = "com.microsoft.sqlserver.jdbc.SQLServerConnection";

	private Connection conn;
}
