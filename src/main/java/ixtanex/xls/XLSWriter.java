/*
 * Extends the reader so the same workbook and current sheet can be written to and saved. Cells are
 * found or created through getOrCreateRow and getOrCreateCell, which also refresh the reader's row
 * cache so later reads see the rows just written. The setValue overloads store each Java type as a
 * string, number, boolean or date cell, and save writes the workbook to a file or stream and
 * closes it.
 */
package ixtanex.xls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;

import ixtanex.util.Log;
import ixtanex.util.StringExtras;

public class XLSWriter extends XLSReader {

    public XLSWriter(File file) throws Exception {
        super(file);
    }

    public XLSWriter(InputStream is) throws Exception {
        super(is);
    }

    public XLSWriter() throws Exception {
        super(createWorkbook());
    }

    // A new workbook has no sheets; the reader needs sheet 0 to exist.
    private static HSSFWorkbook createWorkbook() {
        HSSFWorkbook workbook = new HSSFWorkbook();
        workbook.createSheet();
        return workbook;
    }

    /**
     * Slashes are removed first because Excel does not allow them in sheet names.
     */
    public void setSheetName(int nSheet, String strName) {
        strName = StringExtras.removeChars(strName, "/");
        wb.setSheetName(nSheet, strName);
    }

    public Row getOrCreateRow(int nRow) {
        Row row = sheetLast.getRow(nRow);
        if(row == null) {
            row = sheetLast.createRow(nRow);
        }
        // Updates the reader's cache; otherwise a row that an earlier read cached as null would
        // still read as missing after being created.
        rowLast = row;
        nRowLast = nRow;
        return row;
    }

    public Cell getOrCreateCell(int nRow, int nCell) {
        Row row = getOrCreateRow(nRow);
        Cell cell = row.getCell(nCell);
        if(cell == null) {
            cell = row.createCell(nCell);
        }
        return cell;
    }

    /**
     * A null string is skipped, so no cell is created and any existing value stays.
     */
    public void setValue(int nRow, int nCell, String strValue) {
        if(strValue != null) {
            Cell cell = getOrCreateCell(nRow, nCell);
            cell.setCellValue(strValue);
        }
    }

    public void setValue(int nRow, int nCell, int nValue) {
        Cell cell = getOrCreateCell(nRow, nCell);
        cell.setCellValue(nValue);
    }

    public void setValue(int nRow, int nCell, double d) {
        Cell cell = getOrCreateCell(nRow, nCell);
        cell.setCellValue(d);
    }

    public void setValue(int nRow, int nCell, boolean b) {
        Cell cell = getOrCreateCell(nRow, nCell);
        cell.setCellValue(b);
    }

    public void setValue(int nRow, int nCell, float f) {
        setValue(nRow, nCell, (double) f);
    }

    public void setValue(int nRow, int nCell, Date date) {
        Cell cell = getOrCreateCell(nRow, nCell);
        cell.setCellValue(date);
    }

    public void setValue(int nRow, int nCell, BigDecimal bd) {
        Cell cell = getOrCreateCell(nRow, nCell);
        // Stored as a double, so digits beyond double precision are lost.
        cell.setCellValue(bd.doubleValue());
    }

    public void save(File file) throws Exception {
        save(new FileOutputStream(file));
    }

    public void save(OutputStream os) throws IOException {
        // The try-with-resources closes the stream after writing; a failure is logged and
        // rethrown.
        try(OutputStream stream = os;) {
            wb.write(os);
        } catch(Exception ex) {
            Log.getInstance().log(ex);
            throw ex;
        }
    }

    /**
     * Each call adds a new style to the workbook; the caller must apply it to cells, and reusing
     * one style avoids filling the workbook with duplicates.
     */
    public CellStyle getCurrencyStyle() {
        DataFormat df = wb.createDataFormat();
        CellStyle currencyStyle = wb.createCellStyle();
        currencyStyle.setDataFormat(df.getFormat("$#,#0.00"));
        return currencyStyle;
    }
    
    public CellStyle getPercentStyle() {
        DataFormat df = wb.createDataFormat();
        CellStyle percentStyle = wb.createCellStyle();
        percentStyle.setDataFormat(df.getFormat("0.00%"));
        return percentStyle;
    }
    
    public CellStyle getNumberStyle() {
        DataFormat df = wb.createDataFormat();
        CellStyle numberStyle = wb.createCellStyle();
        numberStyle.setDataFormat(df.getFormat("#,#0"));
        return numberStyle;
    }
    
}
