/*
 * Turns a set of serialized transports into export rows and, for XLSX or CSV, into the finished
 * file content. getExportData resolves each serialization through SharedProperties and writes a
 * localized header row, then one row per transport item whose ADR entry exists in the database.
 * exportTransportList converts those rows with ExcelWriter or CsvWriter and stores the result in
 * ExportData's shared static slot. For other types nothing is stored here, but the returned
 * ExportData still carries the rows, type and file name.
 */
package eu.wellavex.adrtool2023.android.export;

import android.content.Context;

import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.android.Startup;
import eu.wellavex.adrtool2023.android.commons.LocaleHelper;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.model.Adr;
import eu.wellavex.adrtool2023.model.Psn;
import eu.wellavex.adrtool2023.model.TransportItem;
import eu.wellavex.adrtool2023.model.TransportSerialized;
import eu.wellavex.adrtool2023.utils.ConvertKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class ExportTransportHelper {

    public static ExportData exportTransportList(Set<String> exportTransportSerializations, ExportTypeEnum exportTypeEnum) {
        ExportData exportData = getExportData(exportTransportSerializations, exportTypeEnum);

        // The app name becomes the worksheet name.
        if (exportTypeEnum.equals(ExportTypeEnum.XLSX)) {
            String sheetname = Startup.getContext().getString(R.string.app_name);
            ExcelWriter excelWriter = new ExcelWriter(sheetname);
            ExportData.setExportData(excelWriter.exportDataToExcel(exportData));

        } else if (exportTypeEnum.equals(ExportTypeEnum.CSV)) {
            ExportData.setExportData(CsvWriter.exportDataToCsv(exportData));
        }

        return exportData;
    }

    /**
     * The header has twelve columns, or thirteen when the transport-note setting is active. Each
     * data row adds the same columns in the same order under the same setting check, so columns
     * line up with the header.
     */
    private static ExportData getExportData(Set<String> serializations, ExportTypeEnum exportTypeEnum) {

        ExportData exportData = new ExportData();
        exportData.setExportTypeEnum(exportTypeEnum);
        String langCode = LocaleHelper.getLanguageCode();
        Context ctx = Startup.getContext();

        // headline
        ArrayList<CharSequence> rowData = new ArrayList<>();
        rowData.add(ctx.getString(R.string.column_date));
        rowData.add(ctx.getString(R.string.transport_column_name));
        rowData.add(ctx.getString(R.string.col_un));
        rowData.add(ctx.getString(R.string.col_psn));
        rowData.add(ctx.getString(R.string.col_labels));
        rowData.add(ctx.getString(R.string.table_a_4_packing_group));
        rowData.add(ctx.getString(R.string.table_a_15_transport_category_tunnel_restriction_code));
        rowData.add(ctx.getString(R.string.table_a_3b_class_code));
        rowData.add(ctx.getString(R.string.table_a_3_class));
        rowData.add(ctx.getString(R.string.table_a_44_transport_category_1_1_3_6));
        rowData.add(ctx.getString(R.string.col_quantity));
        rowData.add(ctx.getString(R.string.points_label));
        if (SharedProperties.Companion.isTransportNoteActive()) {
            rowData.add(ctx.getString(R.string.settings_transport_note));
        }
        exportData.addData(rowData);

        // load each transport serialization
        for (String serialization : serializations) {
            // Each serialization string is resolved to its stored transport; the rows follow the
            // set's iteration order.
            TransportSerialized transportSerialized = SharedProperties.Companion.getTransportSerialized(serialization);
            // The file name comes from the first serialization processed; once set, later
            // serializations leave it unchanged.
            if (StringUtils.isEmpty(exportData.getFileName())) {
                // Throws NullPointerException when a serialization cannot be resolved, stopping
                // the whole export before the file name is derived from it.
                Objects.requireNonNull(transportSerialized);
                exportData.setFileName(ConvertKt.getExportFilename(transportSerialized, exportTypeEnum.getExtension()));
            }
            // Same check for every later serialization, whose file name branch is skipped.
            Objects.requireNonNull(transportSerialized);
            for (TransportItem transportItem : transportSerialized.getTransportItemList()) {
                final Adr itemAdr = DatabaseHelper.INSTANCE.getAdrRepository().findAdrById(transportItem.getAdrId());
                // Items whose ADR id is not found are skipped silently, so the row count can be
                // smaller than the item count.
                if (itemAdr != null) {
                    ArrayList<CharSequence> dataTypeList = new ArrayList<>();
                    dataTypeList.add(transportSerialized.getTimestampFormatted());
                    dataTypeList.add(transportSerialized.getTransportName());
                    dataTypeList.add(itemAdr.getUn1().getUnAsString());
                    final List<Psn> psnList = DatabaseHelper.INSTANCE.getAdrRepository().findAllPsnByAdrId(itemAdr.getId());
                    // The PSN text uses the app's current language, unlike the Table A export,
                    // which uses each country's locale.
                    dataTypeList.add(Psn.Companion.getPsnText(psnList, langCode));
                    dataTypeList.add(itemAdr.getLabels5().getValue());
                    dataTypeList.add(itemAdr.getPackingGroup4().getValue());
                    dataTypeList.add(itemAdr.getTransportCategoryTunnelRestrictionCode15().getValue());
                    dataTypeList.add(itemAdr.getClassificationCode3b().getValue());
                    dataTypeList.add(itemAdr.getClass3a().getValue());
                    dataTypeList.add(itemAdr.getTransportCategory44().getValue());
                    dataTypeList.add(transportItem.getQuantityAsString());
                    dataTypeList.add(transportItem.getPointsAsString());
                    if (SharedProperties.Companion.isTransportNoteActive()) {
                        dataTypeList.add(transportItem.getNote());
                    }
                    exportData.addData(dataTypeList);
                }
            }
        }

        return exportData;
    }
}
