/*
 * Produces a Word document for one ADR entry's Table A. It loads the bundled template, builds the
 * Table A rows for the chosen view and expands some of them with database lookups. The rows,
 * titled with the view's localized name, go to ApachePoiDocHelper.generateTable against the
 * template's first table and its second row. Finally the {dateTime} placeholder is filled and the
 * template table is removed.
 */
package eu.wellavex.adrtool2023.android.export;

import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.android.Startup;
import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.commons.LocaleHelper;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.android.lite.R;
import eu.wellavex.adrtool2023.enums.TableAViewEnum;
import eu.wellavex.adrtool2023.model.Adr;
import eu.wellavex.adrtool2023.model.Country;
import eu.wellavex.adrtool2023.model.LabelValue;
import eu.wellavex.adrtool2023.model.Psn;
import eu.wellavex.adrtool2023.model.TableA;
import eu.wellavex.adrtool2023.model.TableARow;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportTableAService
{

	private static final Logger log = LoggerFactory.getLogger(ExportTableAService.class);

	private static final String DOCUMENT_PREFIX = "adr-2023-table-a";

	/**
	 * Generate docx from template and fill with data
	 *
	 * @return ADR document
	 * @throws IOException
	 */
	public XWPFDocument generateTableADocument(Adr adr, List<Country> countryList, TableAViewEnum tableAViewEnum) throws IOException, XmlException
	{

		log.debug("start to create word document");

		XWPFDocument document;
		try(InputStream inputStream = Startup.getContext().getResources().openRawResource(R.raw.table_a_doc_template))
		{
			document = new XWPFDocument(inputStream);
		}

		XWPFTable table = document.getTables().get(0);
		XWPFTableRow rowTemplate = table.getRow(1);

		Resources resources = new Resources(Startup.getContext());

		// The view enum decides which Table A rows are produced and in what order; that order is
		// kept in the document.
		List<TableARow> tableRows = new TableA(adr, resources).getTableA(tableAViewEnum);

		String adrText = resources.toString(tableAViewEnum.getResource());
		ApachePoiDocHelper.generateTable(getTableARows(tableRows, countryList, adr.getId()), adrText, document, table, rowTemplate);
		ApachePoiDocHelper.replaceText(document, "{dateTime}", DateUtils.getCurrentDateTimeString());
		// Runs after generateTable, which takes the template table and its row as input.
		document.getDocument().getBody().removeTbl(0);

		log.debug("word document generated ok");

		return document;
	}

	/**
	 * Maps each Table A row, in order, to one or more label/value pairs. The PSN row expands to
	 * one row per country. The four special-provision rows put their codes in the label and the
	 * looked-up provision texts as the value. All other rows copy name and value as they are.
	 */
	private List<LabelValue> getTableARows(List<TableARow> tableRows, List<Country> countryShortnameList, Long adrId)
	{
		List<LabelValue> rows = new ArrayList<>();

		tableRows.forEach(row -> {
			switch (row.getRowKey())
			{
				case TABLE_A_2_PSN:
					rows.addAll(getPsnRows(countryShortnameList, adrId));
					break;

				case TABLE_A_6_SPECIAL_PROVISIONS:
				case TABLE_A_18_SPECIAL_PROVISIONS_FOR_CARRIAGE_LOADING_UNLOADING_AND_HANDLING:
				case TABLE_A_16_SPECIAL_PROVISIONS_FOR_CARRIAGE_PACKAGES:
				case TABLE_A_19_SPECIAL_PROVISIONS_FOR_CARRIAGE_OPERATION:
					// A row with name N and value V gets the label "N (V)"; an empty value leaves
					// the label as N.
					String rowNameSuffix = "";
					if(!row.getRowValue().isEmpty()) {
						rowNameSuffix = " (" + row.getRowValue() + ")";
					}
					String rowName = row.getRowName() + rowNameSuffix;
					// The raw code string is passed to the repository as is, even when empty, with
					// the app's current language code selecting the provision texts.
					String rowValue = DatabaseHelper.INSTANCE.getAdrRepository().findAllSpecialProvisionsByCodes(row.getRowValue(), LocaleHelper.getLanguageCode());
					rows.add(new LabelValue(rowName, rowValue));
					break;

				default:
					rows.add(new LabelValue(row.getRowName(), row.getRowValue()));
					break;
			}
		});

		return rows;
	}

	/**
	 * Loads the PSN list for the ADR id once, then adds one row per country in list order. The
	 * label is "name and description [ISO]", for example "… [DE]" for a country whose ISO code is
	 * DE. The value is the PSN text for that country's locale. An empty country list adds no PSN
	 * rows.
	 */
	private List<LabelValue> getPsnRows(List<Country> countryShortnameList, Long adrId)
	{
		List<LabelValue> rows = new ArrayList<>();

		List<Psn> allPsnByAdrId = DatabaseHelper.INSTANCE.getAdrRepository().findAllPsnByAdrId(adrId);

		countryShortnameList.forEach(country -> {
			rows.add(new LabelValue(
					String.format("%s [%s]", country.getNameAndDescription(), country.getIso()),
					Psn.Companion.getPsnText(allPsnByAdrId, country.getLocale())));
		});
		return rows;
	}


	public static String getFilename()
	{
		return ExportTypeEnum.DOCX.getFilename(ExportTableAService.DOCUMENT_PREFIX);
	}
}
