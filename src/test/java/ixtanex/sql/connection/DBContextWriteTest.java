/*
 * Checks writes through a MySQL connection. It covers typed inserts read back through Result
 * getters, conditional updates and deletes, scripts split on GO, transactions, a cloned
 * connection, the database clock and closing. Each test opens its own connection in connect, which
 * makes sure w_item exists and empties it, and disconnect closes it afterwards. count reads
 * results through a separate Select, so each write is checked by a query of its own.
 */
package ixtanex.sql.connection;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixtanex.sql.kind.MySQL;
import ixtanex.sql.query.DML;
import ixtanex.sql.query.Result;
import ixtanex.sql.query.Select;
import ixtanex.util.DateUtil;

public class DBContextWriteTest
{
	MySQL mysql;
	DBContext db;

	@BeforeEach
	void connect() throws Exception
	{
		mysql = new MySQL();
		mysql.tryConnection("ixtanex", "localhost", "3306", "ixtanex", "ixtanex", true);
		db = (DBContext) mysql.getDBContext();
		db.update("CREATE TABLE IF NOT EXISTS w_item(id INT, name VARCHAR(40), qty INT, d DOUBLE, f FLOAT, "
				+ "price DECIMAL(10,2), made DATE, data BLOB)");
		db.delete("DELETE FROM w_item");
	}

	@AfterEach
	void disconnect() throws Exception
	{
		db.disconnect();
	}

	/**
	 * Counts the ids of all rows when strWhereName is null, or only of rows with that name.
	 */
	int count(String strWhereName) throws Exception
	{
		Select sel = new Select();
		sel.addTable("w_item");
		sel.addCOUNT("id");
		if (strWhereName != null)
			sel.addEQValue("name", strWhereName);
		Result res = db.execute(sel);
		res.next();
		int n = res.getIntegerValue(1);
		res.close();
		return n;
	}

	@Test
	void insertEachTypeAndReadBack() throws Exception
	{
		Date date = DateUtil.parseDateDatabaseStandard("2026-12-10");
		DML dml = new DML();
		dml.setTable("w_item");
		dml.addAssignment("id", 1);
		// The single quote and the backslash check that the value is escaped on insert and matched
		// again in the WHERE clause.
		dml.addAssignment("name", "it's a \\ test");
		dml.addAssignment("d", 2.5);
		dml.addAssignment("f", 1.5f);
		dml.addAssignment("price", new BigDecimal("12.34"));
		dml.addAssignment("made", date);
		dml.addAssignment("data", new byte[] { 1, 2, (byte) 255 });
		// Assigning a null string stores SQL NULL, which getValue later returns as null.
		dml.addAssignment("qty", (String) null);
		db.insert(dml);

		Select sel = new Select();
		sel.addTable("w_item");
		sel.addColumn("id");
		sel.addColumn("d");
		sel.addColumn("f");
		sel.addColumn("price");
		sel.addColumn("made");
		sel.addColumn("data");
		sel.addColumn("qty");
		sel.addEQValue("name", "it's a \\ test");
		sel.addGTEQValue("made", date);
		Result res = db.execute(sel);
		assertTrue(res.next());
		assertEquals(1, res.getIntegerValue(1));
		assertEquals(2.5, res.getDoubleValue(2));
		// 1.5 is exact in binary, so the float still reads back as exactly 1.5 when fetched as a
		// double.
		assertEquals(1.5, res.getDoubleValue(3));
		assertEquals(new BigDecimal("12.34"), res.getBigDecimalValue(4));
		assertEquals("2026-12-10", DateUtil.getDatabaseStandardDate(res.getDateValue(5)));
		assertArrayEquals(new byte[] { 1, 2, (byte) 255 }, res.getBinaryValue(6));
		assertNull(res.getValue(7));
		assertFalse(res.next());
		res.close();

		Select selAfter = new Select();
		selAfter.addTable("w_item");
		selAfter.addColumn("id");
		// The DATE column holds only the day, so no row is strictly after the same date.
		selAfter.addGTValue("made", date);
		Result resAfter = db.execute(selAfter);
		assertFalse(resAfter.next());
		resAfter.close();
	}

	@Test
	void updateAndDeleteOnlyMatchingRows() throws Exception
	{
		db.insert("INSERT INTO w_item(id, name) VALUES(1,'a'),(2,'b'),(3,'b')");

		DML dml = new DML();
		dml.setTable("w_item");
		dml.addAssignment("name", "c");
		dml.addAssignment("made", new Date());
		// Only id 2 is renamed to c, which leaves one b (id 3) and one c.
		dml.addEQValue("id", 2);
		db.update(dml);
		assertEquals(1, count("b"));
		assertEquals(1, count("c"));

		DML dmlDelete = new DML();
		dmlDelete.setTable("w_item");
		// This removes the two rows not named a, leaving only id 1.
		dmlDelete.addNEQValue("name", "a");
		db.delete(dmlDelete);
		assertEquals(1, count(null));
		assertEquals(1, count("a"));

		db.update("UPDATE w_item SET name = 'z' WHERE id = 1");
		assertEquals(1, count("z"));
		db.delete("DELETE FROM w_item WHERE name = 'z'");
		assertEquals(0, count(null));
	}

	@Test
	void runSQLScriptWithGO(@TempDir Path dir) throws Exception
	{
		File file = dir.resolve("script.sql").toFile();
		ixtanex.io.File.writeString(file, "INSERT INTO w_item(id, name) VALUES(10, 'g')\nGO\nINSERT INTO w_item(id, name) VALUES(11, 'g')\nGO\n"
				+ "INSERT INTO w_item(id, name) VALUES(12, 'GOLD')\nGO\n");
		db.runSQL(file);
		assertEquals(2, count("g"));
		assertEquals(1, count("GOLD"));

		File fileBad = dir.resolve("bad.sql").toFile();
		ixtanex.io.File.writeString(fileBad, "INSERT INTO no_such_table VALUES(1)\nGO\n");
		assertThrows(Exception.class, () -> db.runSQL(fileBad));

		File fileEmpty = dir.resolve("empty.sql").toFile();
		ixtanex.io.File.writeString(fileEmpty, "");
		// An empty script is expected to throw, just like a script whose statement fails.
		assertThrows(Exception.class, () -> db.runSQL(fileEmpty));
	}

	@Test
	void transactionsAndClone() throws Exception
	{
		db.startTransaction();
		db.insert("INSERT INTO w_item(id, name) VALUES(1, 't')");
		// The rollback discards the first insert. The second insert is committed, so the later
		// rollback has nothing to undo and one t row stays.
		db.rollback();
		assertEquals(0, count("t"));
		db.insert("INSERT INTO w_item(id, name) VALUES(2, 't')");
		db.commit();
		db.rollback();
		assertEquals(1, count("t"));

		IDBContext clone = db.cloneConnection();
		DML dml = new DML();
		dml.setTable("w_item");
		dml.addAssignment("id", 3);
		dml.addAssignment("name", "t");
		clone.insert(dml);
		clone.commit();
		// The insert committed on the clone is visible through the original connection, which
		// gives two t rows.
		assertEquals(2, count("t"));
	}

	@Test
	void lifecycleTimeAndType() throws Exception
	{
		Date date = db.getDBTime();
		// The database clock must be within 300000 ms, which is five minutes, of the local clock.
		assertTrue(Math.abs(date.getTime() - System.currentTimeMillis()) < 300000);
		// The second call returns the same Date object, so the time is kept after the first query.
		assertSame(date, db.getDBTime());
		assertTrue(mysql.isType(db.getConnection()));
		assertEquals("MySQL", db.getType());

		db.close();
		assertFalse(mysql.isConnected());
	}
}
