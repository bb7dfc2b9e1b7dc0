/*
 * Carries export data at two levels. Instance fields hold a file name, an export type and an
 * ordered list of text rows. A single static slot holds the finished Workbook, XWPFDocument or CSV
 * String, shared by all instances until it is written to a stream and cleared.
 */
package eu.wellavex.adrtool2023.android.export;

import android.util.SparseArray;

import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class ExportData {

    // can contain Workbook, XWPFDocument or String
    private static Object exportData;

    private String fileName;

    private ExportTypeEnum exportTypeEnum;

    private final SparseArray<List<CharSequence>> exportDataList = new SparseArray<>();

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public ExportTypeEnum getExportTypeEnum() {
        return exportTypeEnum;
    }

    public void setExportTypeEnum(ExportTypeEnum exportTypeEnum) {
        this.exportTypeEnum = exportTypeEnum;
    }

    public static void setExportData(Object exportDataLoc) {
        exportData = exportDataLoc;
    }

    /**
     * Casts the static object according to the given type, so the caller must pass the type that
     * matches what was last stored with setExportData; a mismatch raises ClassCastException. CSV
     * text is encoded with the platform default charset.
     */
    public static void writeExportData(FileOutputStream pos, ExportTypeEnum exportTypeEnumLoc) throws IOException {
        switch (exportTypeEnumLoc) {
            case DOCX:
                ((XWPFDocument)exportData).write(pos);
                break;
            case XLSX:
                ((Workbook)exportData).write(pos);
                break;
            case CSV:
                pos.write(((String)exportData).getBytes());
                break;
        }
    }

    /**
     * Use before writeExportData, which dereferences the slot without a check.
     */
    public static Boolean isExportDataReady() {
        return exportData != null;
    }

    public static void cleanExportData() {
        exportData = null;
    }

    /**
     * Uses the current size as the key, so keys stay 0..n-1 in insertion order; the first row
     * added, the header in the transport export, becomes row 0.
     */
    public void addData(List<CharSequence> dataTypeList) {
        int size = exportDataList.size();
        exportDataList.append(size, dataTypeList);
    }

    public int getSize() {
        return exportDataList.size();
    }

    /**
     * Returns null for a position with no row.
     */
    List<CharSequence> getRow(int position) {
        return exportDataList.get(position);
    }


}
