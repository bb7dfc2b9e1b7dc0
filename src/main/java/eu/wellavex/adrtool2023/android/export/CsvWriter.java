package eu.wellavex.adrtool2023.android.export;

import java.util.List;

public class CsvWriter {
    private static final String SEPARATOR = ";";


    /**
     * @return String a CSV representation of {@link ExportData} data.
     */
    public static String exportDataToCsv(final ExportData data) {

        StringBuilder builder = new StringBuilder();
        for(int i=0; i < data.getSize(); i++ ) {
            List<? extends CharSequence> row = data.getRow(i);
            StringBuilder rowBuilder = new StringBuilder();
            // Every cell, the last one included, is followed by the separator, e.g. cells "a" and
            // "b" give "a;b;"; a null cell gives an empty field.
            row.forEach(cell -> rowBuilder.append(escape(cell != null ? cell.toString() : "")).append(SEPARATOR));
            builder.append(rowBuilder).append("\n");
        }

        return builder.toString();
    }

    /**
     * Clear cell of some CSV reserved characters.
     * @param cell String
     * @return String the cell, free of CSV reserved character.
     */
    private static String escape(final String cell) {
        // Line breaks, tabs and ';' become ", " so a cell cannot end its row or column, e.g. "a;b"
        // gives "a, b". No quoting is done.
        return cell!= null ? cell.replaceAll("[\\r\\n\\t;]", ", "): "";
    }
}
