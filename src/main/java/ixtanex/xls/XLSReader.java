/*
 * Reads cell values from an Apache POI workbook as strings, integers, dates or decimals, working
 * on one current sheet and evaluating formula cells to their results. Each constructor opens the
 * workbook, builds a formula evaluator for it and selects sheet 0, so the workbook must have at
 * least one sheet. setSheetIndex changes the current sheet, and every other method reads from that
 * sheet. getCellValue caches the last row it fetched in rowLast and nRowLast, and the typed
 * getters then read formatting from that cached row.
 */
package ixtanex.xls;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import ixtanex.numbers.BD;
import ixtanex.numbers.Integers;

public class XLSReader implements TableReader {
    Workbook wb;
    FormulaEvaluator evaluator;
    int nRowLast;
    int nSheetLast;
    int nSheetColumnCount;
    Row rowLast;
    Sheet sheetLast;
    
    public XLSReader(Workbook wb) {
        nRowLast = -1;
        nSheetLast = 0;
        this.wb = wb;
        evaluator = wb.getCreationHelper().createFormulaEvaluator();
        if(sheetLast == null) { //first time through
            sheetLast = wb.getSheetAt(0);
        }
    }

    /**
     * Reads the whole file into memory and hands it to the stream constructor.
     */
    public XLSReader(File file) throws Exception {
        this(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
    }

    public XLSReader(InputStream is) throws Exception {
        nRowLast = -1;
        nSheetLast = 0;
        wb = WorkbookFactory.create(is);
        evaluator = wb.getCreationHelper().createFormulaEvaluator();
        if(sheetLast == null) { //first time through
            sheetLast = wb.getSheetAt(0);
        }
    }

    public int getNumberOfSheets() {
        return wb.getNumberOfSheets();
    }

    /**
     * getLastRowNum is zero-based, so a sheet whose last row index is 9 reports 10 rows; rows in
     * between may be absent.
     */
    public int getRowCount() {
        return sheetLast.getLastRowNum() + 1;
    }

    /**
     * Returns the evaluated value, so a formula cell yields its computed result; a missing row or
     * cell yields null.
     */
    public CellValue getCellValue(int nRow, int nCol) {
        CellValue cv = null;
        // Fetches a row only when the index differs from the cached one, so reading a whole row in
        // sequence fetches it once.
        if(nRow != nRowLast) {
            rowLast = sheetLast.getRow(nRow);
            nRowLast = nRow;
        }
        if(rowLast != null) {
            Cell cell = rowLast.getCell(nCol);
            if(cell != null) {
                cv = evaluator.evaluate(cell);
            }
        }
        return cv;
    }

    public int getSheetIndex() {
        return nSheetLast;
    }

    /**
     * Indexes outside the workbook's sheet range are ignored and the current sheet stays selected.
     */
    public void setSheetIndex(int n) {
        if(n >= 0 && n < wb.getNumberOfSheets()) {
            sheetLast = wb.getSheetAt(n);
            nSheetLast = n;
            // The cached row belongs to the old sheet, so it is dropped to force a fetch from the
            // new one.
            rowLast = null;
            nRowLast = -1;
        }
    }

    /**
     * Scans every existing row and keeps the widest; with rows of 3 and 5 cells the result is 5.
     * The result is also stored in nSheetColumnCount.
     */
    public int getColumnCount() {
        nSheetColumnCount = 0;
        for(int nRow = 0; nRow <= sheetLast.getLastRowNum(); nRow++) {
            Row row = sheetLast.getRow(nRow);
            if(row == null) {
                continue;
            }
            int nThis = row.getLastCellNum();
            if(nThis > nSheetColumnCount) {
                nSheetColumnCount = nThis;
            }
        }
        return nSheetColumnCount;
    }

    /**
     * Returns null for a missing cell or a blank value; booleans become "Y" or "N".
     */
    public String getStringValue(int nRow, int nCol) {
        String str = null;
        CellValue cv = getCellValue(nRow, nCol);
        if(cv != null) {
            switch(cv.getCellType()) {
                case NUMERIC :
                    // rowLast is the row that getCellValue just cached, so the cell's style can be
                    // read to choose a format.
                    Cell cell = rowLast.getCell(nCol);
                    if(cell.getCellStyle() != null) {
                        int nFormat =
                            cell.getCellStyle().getDataFormat();
                        String strFormat =
                            cell.getCellStyle().getDataFormatString();
                        switch(nFormat) {
                            case 0 :
                            case 1 :
                            case 4 :
                            case 49 :  // "@" Text
                                // A whole number drops its trailing ".0", so 42.0 becomes "42"
                                // while 42.5 stays "42.5".
                                str = "" + cv.getNumberValue();
                                if(str.endsWith(".0")) {
                                    str = str.substring(0, str.length() - 2);
                                }
                                break;
                            case 8 :  // "$#,##0.00;
                            case 164 :
                                str = "" + cv.getNumberValue();
                                break;
                            case 9 :  // "0%"
                                NumberFormat pct =
                                    NumberFormat.getPercentInstance();
                                // Uses the default locale's percent format, so 0.25 becomes "25%".
                                str = pct.format(cv.getNumberValue());
                                break;
                            default :
                                // Other formats are checked for a date style; a date cell becomes
                                // Date.toString text, and anything else keeps the raw number and
                                // prints the format index and pattern to standard output.
                                if(DateUtil.isCellDateFormatted(cell)) {
                                    Date date =
                                        DateUtil.getJavaDate(cell.getNumericCellValue());
                                    str = date.toString();
                                } else {
                                    str = "" + cv.getNumberValue();
                                    System.out.println("Format: " + nFormat);
                                    System.out.println(strFormat);
                                }
                                break;
                        }
                    } else {
                        str = "" + cv.getNumberValue();
                    }
                    break;
                case STRING :
                    str = cv.getStringValue();
                    break;
                case FORMULA:
                    break;
                case BLANK:
                    break;
                case BOOLEAN:
                    str = cv.getBooleanValue() ? "Y" : "N";
                    break;
                case ERROR :
                default:
                    str = cv.getStringValue();
            }
        }
        return str;
    }

    /**
     * Returns 0 for a missing cell and for blank or boolean values.
     */
    public int getIntegerValue(int nRow, int nCol) {
        int n = 0;
        CellValue cv = getCellValue(nRow, nCol);
        if(cv != null) {
            switch(cv.getCellType()) {
                case NUMERIC :
                    // The cast drops the fraction toward zero, so 3.9 gives 3 and -3.9 gives -3.
                    n = (int) cv.getNumberValue();
                    break;
                case STRING :
                    n = Integers.parse(cv.getStringValue());
                    break;
                case FORMULA:
                case BOOLEAN:
                    break;
                case BLANK:
                    break;
                case ERROR :
                default:
                    n = Integers.parse(cv.getStringValue());
            }
        }
        return n;
    }

    /**
     * First tries to parse the string form with SimpleDateFormat's default pattern; a parse
     * failure prints its stack trace and leaves date null.
     */
    public Date getDateValue(int nRow, int nCol) {
        Date date = null;
        String str = getStringValue(nRow, nCol);
        if(str != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat();
                date = sdf.parse(str);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        // Falls back to the numeric value, converting it only when the cell has a date format;
        // other types return null.
        if(date == null) {
            CellValue cv = getCellValue(nRow, nCol);
            if(cv != null) {
                switch(cv.getCellType()) {
                    case NUMERIC :
                        Cell cell = rowLast.getCell(nCol);
                        if(DateUtil.isCellDateFormatted(cell)) {
                            date = DateUtil.getJavaDate(cell.getNumericCellValue());
                        }
                        break;
                    case STRING :
                    case FORMULA:
                    case BOOLEAN:
                    case BLANK:
                    case ERROR :
                    default:
                }
            }
        }
        return date;
    }

    /**
     * Returns null for a missing cell and for blank or boolean values.
     */
    public BigDecimal getBigDecimalValue(int nRow, int nCol) {
        BigDecimal bd = null;
        CellValue cv = getCellValue(nRow, nCol);
        if(cv != null) {
            switch(cv.getCellType()) {
                case NUMERIC :
                    // valueOf goes through the double's shortest decimal text, so 0.1 becomes
                    // exactly 0.1 and not its binary expansion.
                    bd = BigDecimal.valueOf(cv.getNumberValue());
                    break;
                case STRING :
                    bd = BD.StringToBD(cv.getStringValue());
                    break;
                case FORMULA:
                case BOOLEAN:
                    break;
                case BLANK:
                    break;
                case ERROR :
                default:
                    bd = BD.StringToBD(cv.getStringValue());
            }
        }
        return bd;
    }
}
