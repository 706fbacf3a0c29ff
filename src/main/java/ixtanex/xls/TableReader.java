/*
 * Declares read access to a multi-sheet table, where a sheet index is set and read, and cells
 * addressed by row and column yield a POI CellValue or string, integer, date or decimal values.
 */
package ixtanex.xls;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.poi.ss.usermodel.CellValue;

public interface TableReader {
    public CellValue getCellValue(int nRow, int nCol);
    public int getSheetIndex();
    public void setSheetIndex(int index);
    public int getRowCount();
    public int getColumnCount();
    public int getNumberOfSheets();
    public String getStringValue(int nRow, int nCol);
    public int getIntegerValue(int nRow, int nCol);
    public Date getDateValue(int nRow, int nCol);
    public BigDecimal getBigDecimalValue(int nRow, int nCol);
}
