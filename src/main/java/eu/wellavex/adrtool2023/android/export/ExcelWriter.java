/*
 * Turns ExportData rows into an XLSX workbook: each row index becomes a sheet row, and each value
 * becomes a string cell at its position in that row. Cells of the first row are set in bold at 12
 * points to act as headers. The workbook is created once in the constructor, and the same object
 * is returned to the caller for saving.
 */
package eu.wellavex.adrtool2023.android.export;

import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelWriter {
    private String sheetName;
    private Workbook workbook;

    public ExcelWriter(String sheetName) {
        this.sheetName = sheetName;
        this.workbook = new XSSFWorkbook();
    }

    /**
     *
     * @param  data {@link ExportData}
     * @return Workbook a Workbook representation of {@link ExportData} data.
     */
    public Workbook exportDataToExcel(final ExportData data) {

        if(this.workbook != null)  {
            Sheet sheet = this.workbook.createSheet(this.sheetName);
            for(int i=0; i < data.getSize() ;i++) {
                final List<? extends CharSequence> row = data.getRow(i);
                int j=0;
                for(CharSequence cellValue : row) {
                    // Only cells of row 0 get the bold style; j counts columns in the row's own
                    // iteration order, so the third value lands in column 2.
                    writeCell(j,i,cellValue,i==0,this.workbook,sheet);
                    j++;
                }
            }

            return this.workbook;
        }
        return null;
    }

    /**
     *
     * @param j int  - column index
     * @param i int  - row index
     * @param cell CharSequence
     * @param bold boolean
     * @param workbook Workbook
     * @param sheet Sheet
     */
    private void writeCell(int j, int i, CharSequence cell, boolean bold, Workbook workbook, Sheet sheet){
        String value =  cell != null ? cell.toString() : "";
        // Fetches the row if an earlier cell at this row index already created it, and only
        // otherwise creates a new one.
        Row row = sheet.getRow(i) != null ?  sheet.getRow(i)  : sheet.createRow(i);
        Cell cellX = row.createCell(j);
        // Each bold cell gets its own new Font and CellStyle; they are not shared across header
        // cells.
        if(bold) {
            Font font = workbook.createFont();
            font.setBold(true);
            font.setFontHeightInPoints((short) 12);
            CellStyle style = workbook.createCellStyle();
            style.setFont(font);
            cellX.setCellStyle(style);
        }

        cellX.setCellValue(value);
    }
}
