/*
 * Builds a Word document from the DOCX template in the raw resources for a list of transport items
 * and returns it unsaved. generateTransportDocument fills document-wide placeholders first, then
 * the header and summary tables, taking per-category quantity and points from TransportCategory.
 * replaceAdrTables then gives each item its own copy of every 8-row item table and fills it with
 * that item's UN data and quantity. replacePsnInAdrTable adds one row per selected country with
 * the shipping-name text in that country's locale. getFilename supplies the matching DOCX file
 * name.
 */
package eu.wellavex.adrtool2023.android.export;

import android.content.Context;

import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.android.Startup;
import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.android.lite.R;
import eu.wellavex.adrtool2023.enums.TransportCategoryEnum;
import eu.wellavex.adrtool2023.model.Adr;
import eu.wellavex.adrtool2023.model.Country;
import eu.wellavex.adrtool2023.model.Psn;
import eu.wellavex.adrtool2023.model.TransportCategory;
import eu.wellavex.adrtool2023.model.TransportItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportTransportService {
    /**
     * Prefix handed to ExportTypeEnum.DOCX to build the export file name.
     */
    private static final String DOCUMENT_PREFIX ="adr-2023-transport";
    private static final Logger log = LoggerFactory.getLogger(ExportTransportService.class);

    /**
     * Row counts of the template's tables. The 8-row count is how replaceAdrTables recognises item
     * tables, and the header and summary counts are passed to the table replacement helper with
     * each placeholder.
     */
    private static final Integer NUMBER_OF_ROWS_HEADER = 5;
    private static final Integer NUMBER_OF_ROWS_ADR = 8;
    private static final Integer NUMBER_OF_ROWS_SUMMARY = 3;
    private final Context context;


    public ExportTransportService(Context context){
        this.context = context;
    }

    /**
     * Loads the template, replaces placeholders in four passes and returns the open document for
     * the caller to write out. Throws IOException if the template cannot be read. Category
     * placeholders are filled only for the keys that getTransportCategoryMap returns.
     */
    public XWPFDocument generateTransportDocument(List<TransportItem> transportItems) throws IOException {
        log.debug("start to create word document");
        XWPFDocument doc;
        // Try-with-resources closes the raw stream once XWPFDocument has read the template from
        // it.
        try (var file = context
                .getResources()
                .openRawResource(R.raw.transport_doc_template)) {
            doc = new XWPFDocument(file);
        }

        // These two go through ApachePoiDocHelper.replaceText, which takes the whole document,
        // unlike the table-scoped passes below.
        Map<String, String> headerReplaceMap = new HashMap<>();
        headerReplaceMap.put("{dateTime}", DateUtils.getCurrentDateTimeString());
        headerReplaceMap.put("{summary}", context.getString(eu.wellavex.adrtool2023.android.R.string.totalQuantity));
        for (Map.Entry<String, String> entry : headerReplaceMap.entrySet()) {
            ApachePoiDocHelper.replaceText(doc, entry.getKey(), entry.getValue());
        }

        Map<String, String> headerTablesMap = new HashMap<>();
        headerTablesMap.put("{consignor}", context.getString(eu.wellavex.adrtool2023.android.R.string.sender));
        headerTablesMap.put("{loadingPlace}", context.getString(eu.wellavex.adrtool2023.android.R.string.loadingPlace));
        headerTablesMap.put("{consignee}", context.getString(eu.wellavex.adrtool2023.android.R.string.consignee));
        headerTablesMap.put("{unloadingPlace}", context.getString(eu.wellavex.adrtool2023.android.R.string.unloadingPlace));
        for (Map.Entry<String, String> entry : headerTablesMap.entrySet()) {
            ApachePoiDocHelper.replaceTextInTables(doc, entry.getKey(), entry.getValue(), NUMBER_OF_ROWS_HEADER);
        }

        Map<String, String> adrTableSummaryMap = new HashMap<>();
        adrTableSummaryMap.put("{transportCategoryLabel}", context.getString(eu.wellavex.adrtool2023.android.R.string.col_transport_category));
        adrTableSummaryMap.put("{totalQuantityLabel}", context.getString(eu.wellavex.adrtool2023.android.R.string.col_total_quantity));
        adrTableSummaryMap.put("{sumPointsLabel}", context.getString(eu.wellavex.adrtool2023.android.R.string.col_total_points));
        // Aggregates the items by transport category using the ADR repository. Each key's numeric
        // category forms its quantity and points placeholders.
        Map<TransportCategoryEnum, TransportCategory> transportCategoryMap =  TransportCategory.Companion.getTransportCategoryMap(transportItems, DatabaseHelper.INSTANCE.getAdrRepository());

        for (Map.Entry<TransportCategoryEnum, TransportCategory> entry : transportCategoryMap.entrySet()) {
            String category = entry.getKey().getNumericCategory();
            // For a numeric category of "2" this gives {q2} and {p2}, filled with that category's
            // quantity and points strings.
            String categoryQuantity = "{q" + category + "}";
            String categoryPointsString = "{p" + category + "}";

            TransportCategory cat = entry.getValue();
            adrTableSummaryMap.put(categoryQuantity, cat.getQuantityAsString());
            adrTableSummaryMap.put(categoryPointsString, cat.getPointsAsString());
        }
        // Column labels and per-category values share one map, so a single pass over the 3-row
        // summary tables replaces both.
        for (Map.Entry<String, String> entry : adrTableSummaryMap.entrySet()) {
            ApachePoiDocHelper.replaceTextInTables(doc, entry.getKey(), entry.getValue(), NUMBER_OF_ROWS_SUMMARY);
        }

        replaceAdrTables(transportItems, doc);
        log.debug("word document generated ok");
        return doc;
    }

    public static String getFilename() {
        return ExportTypeEnum.DOCX.getFilename(DOCUMENT_PREFIX);
    }

    /**
     * For each 8-row table, every item gets its own table. While more items follow, a copy of the
     * still-unfilled template is inserted into the body's table list at index tableCounter and
     * filled, and the final item fills the template itself. With items A, B and C, copies are
     * inserted at 1 and 2 for A and B, and C goes into the original. Filling the template earlier
     * would leave the later copies without placeholders.
     */
    private void replaceAdrTables(List<TransportItem> transportItems, XWPFDocument doc) {
        // Countries whose shipping-name rows are added to every item table. The selection depends
        // on the lite-version flag.
        var countries = new Resources(Startup.getContext()).getPsnCountriesSelected(Startup.isLiteVersion());

        var tables = doc.getTables();

        for (XWPFTable table : tables) {
            if (table.getNumberOfRows() != NUMBER_OF_ROWS_ADR) {
                continue;
            }
            // items whose record is gone are left out, so that the last table copy is still filled
            var it = transportItems.stream().filter(item -> DatabaseHelper.INSTANCE.getAdrRepository().findAdrById(item.getAdrId()) != null).iterator();
            int tableCounter = 1;
            while (it.hasNext()) {
                XWPFTable xwpfTable = null;
                var item = it.next();
                // Looked up again for its data; the filter kept only ids that resolve. A null here
                // ends the loop for this table.
                var adr = DatabaseHelper.INSTANCE.getAdrRepository().findAdrById(item.getAdrId());
                if (adr == null) {
                    log.warn("Adr with id: {} was not found", item.getAdrId());
                    break;
                }
                // A copy is made only when another item follows. Otherwise xwpfTable stays null
                // and the template table is filled below.
                if (it.hasNext()) {
                    // insert a new table copied from an existing table
                    CTTbl ctTbl = doc.getDocument().getBody().insertNewTbl(tableCounter);
                    ctTbl.set(table.getCTTbl());
                    xwpfTable = new XWPFTable(ctTbl, doc);
                }

                var textToReplaceMap = new HashMap<String, String>();
                textToReplaceMap.put("{table_a_1_un}", context.getString(eu.wellavex.adrtool2023.android.R.string.table_a_1_un));
                textToReplaceMap.put("{table_a_2_psn}", context.getString(eu.wellavex.adrtool2023.android.R.string.table_a_2_psn));
                textToReplaceMap.put("{table_a_22_technical_name_sp_274_318_61_220}", context.getString(eu.wellavex.adrtool2023.android.R.string.table_a_22_technical_name_sp_274_318_61_220));
                textToReplaceMap.put("{table_a_5_labels}", context.getString(eu.wellavex.adrtool2023.android.R.string.table_a_5_labels));
                textToReplaceMap.put("{table_a_4_packing_group}", context.getString(eu.wellavex.adrtool2023.android.R.string.table_a_4_packing_group));
                textToReplaceMap.put("{table_a_45_tunnel_restriction_code_8_6}", context.getString(eu.wellavex.adrtool2023.android.R.string.table_a_45_tunnel_restriction_code_8_6));
                textToReplaceMap.put("{col_quantity}", context.getString(eu.wellavex.adrtool2023.android.R.string.col_quantity));
                textToReplaceMap.put("{table_a_1_unValue}", adr.getUn1().getUnAsString());
                textToReplaceMap.put("{table_a_22_technical_name_sp_274_318_61_220Value}", adr.getTechnicalName22().getValue());
                textToReplaceMap.put("{table_a_5_labelsValue}", adr.getLabels5().getValue());
                textToReplaceMap.put("{table_a_4_packing_groupValue}", adr.getPackingGroup4().getValue());
                textToReplaceMap.put("{table_a_45_tunnel_restriction_code_8_6Value}", adr.getTunnelRestrictionCode45().getValue());
                textToReplaceMap.put("{col_quantityValue}", String.valueOf(item.getQuantity()));

                var textToReplaceMapIter = textToReplaceMap.entrySet().iterator();
                while (textToReplaceMapIter.hasNext()) {
                    Map.Entry<String, String> entry = textToReplaceMapIter.next();

                    // Null values become empty strings, so the placeholder is still cleared.
                    String replaceValue = "";
                    if (entry.getValue() != null) replaceValue = entry.getValue();

                    if (xwpfTable != null) {
                        ApachePoiDocHelper.replaceTextInTable(xwpfTable, entry.getKey(), replaceValue);
                    } else {
                        ApachePoiDocHelper.replaceTextInTable(table, entry.getKey(), replaceValue);
                    }
                    textToReplaceMapIter.remove();
                }
                // Shipping names stored for this ADR record, passed with the country list to fill
                // one row per country.
                var psnFromAdr = DatabaseHelper.INSTANCE.getAdrRepository().findAllPsnByAdrId(adr.getId());

                if (xwpfTable != null) {
                    replacePsnInAdrTable(xwpfTable, countries, psnFromAdr);
                } else {
                    replacePsnInAdrTable(table, countries, psnFromAdr);
                }
                tableCounter++;
            }
        }
    }

    /**
     * Adds one row per country after row 0, each a copy of the template row. Cell 0 gets the name,
     * description and ISO code, and cell 1 gets the psnList text for that country's locale.
     * Inserting at index i moves the row that held i to i+1, so that row is copied, and each later
     * copy pushes the template row further down. With countries A and B, the rows end as row 0, A,
     * B, template row. AtomicInteger gives the lambda a counter it can change.
     */
    private void replacePsnInAdrTable(XWPFTable xwpfTable, List<Country> countries, List<Psn> psnList) {
        AtomicInteger i = new AtomicInteger(1);
        countries.forEach(country -> {
            CTRow ctRow = xwpfTable.getCTTbl().insertNewTr(i.get());
            ctRow.set(xwpfTable.getCTTbl().getTrArray(i.get() + 1));

            // create a new row
            XWPFTableRow newRow = new XWPFTableRow(ctRow, xwpfTable);

            var paragraphCountry = newRow.getCell(0).getParagraphArray(0);
            ApachePoiDocHelper.replaceTextInParagraph(paragraphCountry, String.format("%s [%s]", country.getNameAndDescription(), country.getIso()));

            // set psn info
            var paragraphPsn = newRow.getCell(1).getParagraphArray(0);
            ApachePoiDocHelper.replaceTextInParagraph(paragraphPsn, Psn.Companion.getPsnText(psnList, country.getLocale()));
            i.getAndIncrement();
        });
    }
}
