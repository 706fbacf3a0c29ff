/*
 * Creates small item, stock and kind tables once in a local MySQL database and checks that the
 * queries Select builds return the expected rows. The cases cover combined conditions, paging,
 * grouping with aggregates, aliases and left outer joins. The static db connection is shared by
 * every test and closed after the last one. rows turns the first two columns of each result row
 * into "a|b" text, with a SQL NULL shown as "null".
 */
package ixtanex.sql.connection;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ixtanex.sql.kind.MySQL;
import ixtanex.sql.query.Conjunction;
import ixtanex.sql.query.Join;
import ixtanex.sql.query.Result;
import ixtanex.sql.query.Select;

public class DBContextSelectTest
{
	static DBContext db;

	@BeforeAll
	static void createTables() throws Exception
	{
		MySQL mysql = new MySQL();
		mysql.tryConnection("ixtanex", "localhost", "3306", "ixtanex", "ixtanex", true);
		db = (DBContext) mysql.getDBContext();
		// Dropping the tables first lets each run recreate them with known rows.
		db.update("DROP TABLE IF EXISTS sel_item");
		db.update("DROP TABLE IF EXISTS sel_stock");
		db.update("DROP TABLE IF EXISTS sel_kind");
		db.update("CREATE TABLE sel_item(id INT, name VARCHAR(20), kind VARCHAR(10), qty INT)");
		db.update("CREATE TABLE sel_stock(id INT, shop VARCHAR(20))");
		db.update("CREATE TABLE sel_kind(kname VARCHAR(10), label VARCHAR(20))");
		db.insert("INSERT INTO sel_item VALUES(1,'pen','write',10),(2,'pencil','write',20),(3,'paper','paper',0),"
				+ "(4,'ink','write',5),(5,NULL,'other',7),(6,'pad','paper',3)");
		db.insert("INSERT INTO sel_stock VALUES(1,'north'),(4,'south'),(4,'north')");
		db.insert("INSERT INTO sel_kind VALUES('write','Writing'),('paper','Paper')");
	}

	@AfterAll
	static void close() throws Exception
	{
		db.disconnect();
	}

	static ArrayList<String> rows(Select sel) throws Exception
	{
		ArrayList<String> al = new ArrayList<String>();
		Result res = db.execute(sel);
		while (res.next())
		{
			al.add(res.getStringValue(1) + "|" + res.getStringValue(2));
		}
		res.close();
		return al;
	}

	@Test
	void selectWithConditionsOrderLimitOffset() throws Exception
	{
		Select sel = new Select();
		sel.addTable("sel_item");
		sel.addColumn("id");
		sel.addColumn("name");
		// Trace: qty from 3 to 14 keeps ids 1, 4, 5 and 6. The IN and NOT IN lists leave 1, 5 and
		// 6, and the OR group keeps all three. Descending order gives 6, 5, 1, and offset 1 with
		// limit 2 leaves 5 and 1.
		sel.addGTEQValue("qty", 3);
		sel.addLTValue("qty", 15);
		sel.addNEQValue("id", 2);
		sel.addInValues("id", 1, 2, 4, 5, 6);
		sel.addNotInValue("id", 3, 4);
		Conjunction or = sel.addOr();
		// The empty IN list adds no match of its own, so the other two branches decide the OR.
		or.addInValues("id", new int[0]);
		or.addLikeValue("name", "p%");
		// Equality with a null string is expected to match id 5, whose name is NULL.
		or.addEQValue("name", (String) null);
		sel.addOrderBy("id", false);
		sel.addLimit(2);
		sel.addOffset(1);
		assertEquals(java.util.List.of("5|null", "1|pen"), rows(sel));

		Select selEQ = new Select();
		selEQ.addTable("sel_item");
		selEQ.addColumn("id");
		selEQ.addColumn("name");
		selEQ.addEQValue("name", "ink");
		assertEquals(java.util.List.of("4|ink"), rows(selEQ));
	}

	@Test
	void aggregateFirstWithGroupBy() throws Exception
	{
		Select sel = new Select();
		sel.addTable("sel_item");
		sel.addSUM("qty");
		sel.addColumn("kind");
		sel.addGroupBy("kind");
		sel.addOrderBy("kind");
		// Sums per kind: other 7, paper 0 + 3 = 3, write 10 + 20 + 5 = 35.
		assertEquals(java.util.List.of("7|other", "3|paper", "35|write"), rows(sel));

		Select selBeforeTable = new Select();
		// Here the aggregates come before the table, and the empty NOT IN filters nothing. All 6
		// ids are counted, and the largest name is pencil.
		selBeforeTable.addCOUNT("id");
		selBeforeTable.addMAX("name");
		selBeforeTable.addTable("sel_item");
		selBeforeTable.addNotInValues("name", new String[0]);
		assertEquals(java.util.List.of("6|pencil"), rows(selBeforeTable));
	}

	@Test
	void plainColumnUnderAlias() throws Exception
	{
		Select sel = new Select();
		sel.addTable("sel_item");
		sel.addColumn("name", "n");
		sel.addColumn("kind", "k");
		sel.addEQValue("id", 1);
		// rows reads columns by position, so the aliases n and k do not change what it sees.
		assertEquals(java.util.List.of("pen|write"), rows(sel));
	}

	@Test
	void leftOuterJoinWithOnAndJoinCondition() throws Exception
	{
		Select sel = new Select();
		sel.addTable("sel_item");
		sel.addColumn("name");
		sel.addColumn("shop");
		Join join = sel.addLeftOuterJoin("sel_stock");
		join.addOn("id");
		// Only items 1 and 4 have north stock. The expected result has no rows for the other
		// items, so this condition removes unmatched rows rather than just leaving their shop
		// empty.
		sel.addEQValue(join, "shop", "north");
		sel.addOrderBy("name");
		assertEquals(java.util.List.of("ink|north", "pen|north"), rows(sel));

		Select selKind = new Select();
		selKind.addTable("sel_item");
		selKind.addColumn("name");
		selKind.addColumn("label");
		Join joinKind = selKind.addLeftOuterJoin("sel_kind");
		// This join links differently named columns, kind to kname. Item 5's kind, other, has no
		// match and its name is NULL, which gives null|null.
		joinKind.addOn("kind", "kname");
		selKind.addInValues("id", 3, 5);
		selKind.addOrderBy("id");
		assertEquals(java.util.List.of("paper|Paper", "null|null"), rows(selKind));
	}
}
