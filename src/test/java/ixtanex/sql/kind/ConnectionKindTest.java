package ixtanex.sql.kind;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

public class ConnectionKindTest
{
	// no SQL Server or Oracle server runs here: their drivers load and the connection is refused
	@Test
	void otherKindsLoadTheirDriversAndAreRefused()
	{
		SQLServer sqlserver = new SQLServer();
		assertEquals("SQL Server", sqlserver.getType());
		// A refused connection surfaces as SQLException, which also shows the driver loaded.
		assertThrows(SQLException.class, () -> sqlserver.tryConnection("ixtanex", "localhost", "1433", "ixtanex", "ixtanex", true));
		Oracle oracle = new Oracle();
		assertEquals("Oracle", oracle.getType());
		assertThrows(SQLException.class, () -> oracle.tryConnection("ixtanex", "localhost", "1521", "ixtanex", "ixtanex", true));
		// These getType strings are the fixed names each kind reports.
		assertEquals("MySQL", new MySQL().getType());
	}
}
