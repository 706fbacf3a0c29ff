/*
 * Round-trips a workbook through XLSWriter and XLSReader: values of several Java types go into the
 * first sheet, which is saved to a temporary .xls file, read back and checked through the reader's
 * typed getters. The assertions fix the conversions the pair must keep, such as a slash dropped
 * from the sheet name and a boolean read back as "Y".
 */
package ixtanex.xls;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.CellStyle;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixtanex.util.DateUtil;

public class XLSTest
{
	@Test
	void writeSaveAndReadBack(@TempDir Path dir) throws Exception
	{
		XLSWriter writer = new XLSWriter();
		writer.setSheetName(0, "sales/2026");
		writer.setValue(0, 0, "name");
		writer.setValue(0, 1, 42);
		writer.setValue(0, 2, 2.5);
		writer.setValue(1, 0, 1.5f);
		writer.setValue(1, 1, true);
		writer.setValue(1, 2, new BigDecimal("1200.5"));
		// The currency style only changes display, so the reader is still expected to return the
		// plain digits "1200.5".
		writer.getOrCreateCell(1, 2).setCellStyle(writer.getCurrencyStyle());
		writer.setValue(2, 3, DateUtil.parseDateDatabaseStandard("2026-12-10"));
		CellStyle csDate = writer.wb.createCellStyle();
		csDate.setDataFormat(writer.wb.createDataFormat().getFormat("m/d/yy"));
		writer.getOrCreateCell(2, 3).setCellStyle(csDate);
		writer.setValue(2, 1, 0.1);
		File file = dir.resolve("out.xls").toFile();
		writer.save(file);
		// A failed write to a full device must reach the caller as IOException.
		assertThrows(java.io.IOException.class, () -> writer.save(new File("/dev/full")));

		XLSReader reader = new XLSReader(file);
		assertEquals(1, reader.getNumberOfSheets());
		assertEquals("sales2026", reader.wb.getSheetName(0));
		// Rows 0 to 2 and columns 0 to 3 hold values, giving counts of 3 and 4.
		assertEquals(3, reader.getRowCount());
		assertEquals(4, reader.getColumnCount());
		assertEquals("name", reader.getStringValue(0, 0));
		assertEquals(42, reader.getIntegerValue(0, 1));
		assertEquals("2.5", reader.getStringValue(0, 2));
		assertEquals(0, new BigDecimal("1.5").compareTo(reader.getBigDecimalValue(1, 0)));
		assertEquals("Y", reader.getStringValue(1, 1));
		assertEquals("1200.5", reader.getStringValue(1, 2));
		assertEquals("2026-12-10", DateUtil.getDatabaseStandardDate(reader.getDateValue(2, 3)));
		// Cell (2, 0) was never set, so it reads as null.
		assertNull(reader.getStringValue(2, 0));
		assertEquals(new BigDecimal("0.1"), reader.getBigDecimalValue(2, 1));
		assertNull(reader.getStringValue(5, 0));
		assertEquals("2026-12-10", DateUtil.getDatabaseStandardDate(reader.getDateValue(2, 3)));

		// A second sheet with a single cell shows that the counts follow the sheet chosen by
		// setSheetIndex.
		reader.wb.createSheet().createRow(0).createCell(0);
		reader.setSheetIndex(1);
		assertEquals(1, reader.getColumnCount());
	}
}
