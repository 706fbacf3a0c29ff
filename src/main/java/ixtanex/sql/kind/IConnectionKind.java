/*
 * Describes one database vendor: its name, how to open a connection from server details and
 * credentials, whether a given connection is its own, and the connection's context.
 */
package ixtanex.sql.kind;

import java.sql.Connection;
import java.sql.SQLException;

import ixtanex.sql.connection.IDBContext;

/*
 * Generic interface for a database vendor
 */
public interface IConnectionKind
{
	String getType();

	boolean isConnected() throws SQLException;

	IDBContext getDBContext() throws SQLException;
	boolean isType( Connection conn );
	Connection tryConnection( String strDatabase, String strServer, String strPort, String strUser, String strPassword, boolean bAutoCommit ) throws Exception;
}
