/*
 * Declares the operations a database session offers: commit, rollback and close for the
 * transaction, running a Select or an insert, update or delete DML statement, executing an SQL
 * file, and exposing the JDBC connection and the database time.
 */
package ixtanex.sql.connection;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import ixtanex.sql.query.DML;
import ixtanex.sql.query.Result;
import ixtanex.sql.query.Select;

public interface IDBContext
{
	void commit() throws SQLException;
	void close() throws SQLException;
	void rollback() throws SQLException;

	Result execute( Select select ) throws Exception;

	void insert( DML dml ) throws Exception;
	void delete( DML dml ) throws Exception;
	void update( DML dml ) throws Exception;

	void runSQL( File fileSQL ) throws Exception;

	Connection getConnection() throws Exception;

	Date getDBTime();
}
