package eu.wellavex.adrtool2023.android.export;

import eu.wellavex.adrtool2023.model.LabelValue;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;

/**
 * Helper class to make predefined operations easier
 */
class ApachePoiDocHelper
{
	private static final String FONT_FAMILY = "Arial";

	private static final Integer FONT_SIZE_HEADER = 14;

	private static final Integer FONT_SIZE = 10;

	/**
	 * Generate table containing labels and values from param labelValues, with header and copy of basic row formatting
	 * @param labelValues
	 * @param headerText
	 * @param document
	 * @param table
	 * @param row
	 * @throws XmlException
	 * @throws IOException
	 */
	static void generateTable(List<LabelValue> labelValues, String headerText, XWPFDocument document, XWPFTable table, XWPFTableRow row) throws XmlException, IOException
	{
		/*
		Table initialization operations
		 */
		CTTbl ctTbl = document.getDocument().getBody().insertNewTbl(1);
		// The new table at body position 1 takes a copy of the template table's XML, so its rows
		// and styles start out the same.
		ctTbl.set(table.getCTTbl());
		XWPFTable generatedTable = new XWPFTable(ctTbl, document);
		// Row 0 of the copied template is taken as the header row.
		addHeader(generatedTable.getRow(0), headerText);

		/*
		Adding label - value rows
		 */
		for(LabelValue labelValue : labelValues)
		{
			// New rows are appended at the end, so index 1 still holds the copied template row
			// when it is removed after this loop.
			addRow(row, generatedTable, labelValue);
		}

		// Removing the row at index 1 copied from the table template
		generatedTable.removeRow(1);
	}

	private static void addHeader(XWPFTableRow row, String text)
	{
		// The new paragraph is added before the old one at index 0 is removed, so the cell never
		// holds zero paragraphs, which Word rejects.
		XWPFParagraph headerTextRun = row.getCell(0).addParagraph();
		row.getCell(0).removeParagraph(0);
		headerTextRun.setAlignment(ParagraphAlignment.CENTER);
		XWPFRun headerRun = headerTextRun.createRun();
		headerRun.setFontSize(FONT_SIZE_HEADER);
		headerRun.setFontFamily(FONT_FAMILY);
		headerRun.setBold(true);
		headerRun.setText(text);
	}

	private static void addRow(XWPFTableRow templateRow, XWPFTable table, LabelValue labelValue) throws XmlException, IOException
	{
		// Creating new row as a copy of the template row
		CTRow newCtRow = CTRow.Factory.parse(templateRow.getCtRow().newInputStream());
		// Parsing from a stream gives a separate copy, so editing this row leaves the template row
		// unchanged for the next label.
		XWPFTableRow newRow = new XWPFTableRow(newCtRow, table);

		// Label cell formatting
		XWPFParagraph labelTextRun = newRow.getCell(0).addParagraph();
		newRow.getCell(0).removeParagraph(0);
		// Cell 1 is left without its paragraph here until the value paragraph is added below, so
		// these steps must stay together.
		newRow.getCell(1).removeParagraph(0);
		labelTextRun.setAlignment(ParagraphAlignment.RIGHT);
		XWPFRun labelRun = labelTextRun.createRun();
		labelRun.setFontSize(FONT_SIZE);
		labelRun.setFontFamily(FONT_FAMILY);
		labelRun.setBold(true);
		labelRun.setText(labelValue.getLabel());

		// Value cell formatting
		XWPFParagraph valueParagraph = newRow.getCell(1).addParagraph();
		XWPFRun valueRun = valueParagraph.createRun();
		valueRun.setFontSize(FONT_SIZE);
		valueRun.setFontFamily(FONT_FAMILY);

		/*
		Text multiline support
		 */
		if(labelValue.getValue() != null && labelValue.getValue().contains("\n"))
		{
			// split drops trailing empty strings, so "a\nb\n" yields "a", a break and "b", with no
			// final break.
			String[] lines = labelValue.getValue().split("\n");
			// Position 0 is overwritten first; each later line is appended after a break within
			// the same run.
			valueRun.setText(lines[0], 0);
			for(int i = 1; i < lines.length; i++)
			{
				valueRun.addBreak();
				valueRun.setText(lines[i]);
			}
		}
		else
		{
			valueRun.setText(labelValue.getValue());
		}

		table.addRow(newRow);
	}

	/**
	 * A method that replaces all occurrences of search string with replacement in the paragraphs of the document
	 * @param document
	 * @param search
	 * @param replacement
	 */
	static void replaceText(XWPFDocument document, String search, String replacement)
	{
		replaceTextInParagraphs(document.getParagraphs(), search, replacement);
	}

	/**
	 * A method that replaces all occurrences of search string with replacement in the all tables of the document
	 * @param document
	 * @param search
	 * @param replacement
	 * @param tableRowCount - if not null, method replaces only in the tables with this amount of rows
	 */
	static void replaceTextInTables(XWPFDocument document, String search, String replacement, Integer tableRowCount)
	{
		for(XWPFTable table : document.getTables())
		{
			// A null count searches every table; a count of 3 skips any table that does not have
			// exactly 3 rows.
			if(tableRowCount != null && table.getNumberOfRows() != tableRowCount)
			{
				continue;
			}
			Iterator<XWPFTableRow> rowIterator = table.getRows().iterator();
			while(rowIterator.hasNext())
			{
				for(XWPFTableCell cell : rowIterator.next().getTableCells())
				{
					replaceTextInParagraphs(cell.getParagraphs(), search, replacement);
				}
			}
		}
	}

	/**
	 * A method that replaces all occurrences of search string with replacement in the given table
	 * @param table
	 * @param search
	 * @param replacement
	 */
	static void replaceTextInTable(XWPFTable table, String search, String replacement)
	{
		Iterator<XWPFTableRow> rowIterator = table.getRows().iterator();
		while(rowIterator.hasNext())
		{
			for(XWPFTableCell cell : rowIterator.next().getTableCells())
			{
				replaceTextInParagraphs(cell.getParagraphs(), search, replacement);
			}
		}
	}

	/**
	 * The whole paragraph text becomes the replacement, whatever it held; a null replacement
	 * empties it and the first run's formatting is kept.
	 */
	public static void replaceTextInParagraph(XWPFParagraph paragraph, String replacement)
	{
		if(replacement == null)
		{
			replacement = "";
		}
		List<XWPFRun> runsList = paragraph.getRuns();
		if(runsList != null)
		{
			for(XWPFRun run : runsList)
			{
				// the first run takes the replacement, the others are emptied
				run.setText(run == runsList.get(0) ? replacement : "", 0);
			}
		}
	}

	/**
	 * Matching is done per run on text position 0 only, so a search string split across two runs
	 * is not found. A null search changes nothing, and a null replacement removes the match.
	 */
	private static void replaceTextInParagraphs(List<XWPFParagraph> paragraphs, String search, String replacement)
	{
		if(search == null)
		{
			return;
		}
		if(replacement == null)
		{
			replacement = "";
		}
		for(XWPFParagraph paragraph : paragraphs)
		{
			List<XWPFRun> runsList = paragraph.getRuns();
			if(runsList != null)
			{
				for(XWPFRun run : runsList)
				{
					String text = run.getText(0);
					if(text != null && text.contains(search))
					{
						run.setText(text.replace(search, replacement), 0);
					}
				}
			}
		}
	}



}
