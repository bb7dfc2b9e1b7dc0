/*
 * Lists the stored transport entries from SharedProperties in a table. The user can tick entries
 * to export them as XLSX or CSV, delete them after a confirmation, rename them inline, or open one
 * in FragmentTransport. Ticked transport IDs are kept in exportList, which every rebuild empties.
 * Exports go through ExportTransportHelper into the shared ExportData holder and are passed to
 * MainActivity.exportFile once ready. Rows are removed on pause and rebuilt on resume, so changes
 * made elsewhere show on return, and the enter transition waits until the rows exist; in the lite
 * build both export buttons are disabled.
 */
package eu.wellavex.adrtool2023.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.android.export.ExportData;
import eu.wellavex.adrtool2023.android.export.ExportTransportHelper;
import eu.wellavex.adrtool2023.model.TransportSerialized;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for exporting transport entries in different formats as well as offering a list of all
 * existing transport entries.
 */

public class FragmentExportDocs extends Fragment {
    /**
     * Transport IDs of the ticked rows; the row checkbox listeners fill it, and export and delete
     * read it.
     */
    private Set<String> exportList = new HashSet<>();

    public Set<String> getExportList() {
        return exportList;
    }

    public void setExportList(Set<String> exportList) {
        this.exportList = exportList;
    }

    public static FragmentExportDocs newInstance() {
        return new FragmentExportDocs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Holds the enter transition until onResume has filled the table.
        postponeEnterTransition();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export_docs, container, false);

        // Disabled buttons deliver no clicks, so the export listeners below act only in the full
        // build; the delete button stays enabled in both builds.
        if(Startup.isLiteVersion()){
            view.findViewById(R.id.ib_export_xls).setEnabled(false);
            view.findViewById(R.id.ib_export_xls).setAlpha(.75f);
            view.findViewById(R.id.ib_export_csv).setEnabled(false);
            view.findViewById(R.id.ib_export_csv).setAlpha(.75f);
        }

        view.findViewById(R.id.ib_export_xls).setOnClickListener((clicked) -> {
            exportTransport(ExportTypeEnum.XLSX);
        });

        view.findViewById(R.id.ib_export_csv).setOnClickListener((clicked) -> {
            exportTransport(ExportTypeEnum.CSV);

        });

        view.findViewById(R.id.ib_delete).setOnClickListener((clicked) -> {

            // If entries are selected, ask for confirmation and delete them
            if (getExportList().size() > 0) {
                AlertDialog alert = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogCustom).create();
                alert.setMessage(getText(R.string.export_delete_warning));
                alert.setTitle(getText(R.string.dialog_warning_title));
                alert.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.dialog_yes), (dialog, which) -> {
                    // deleteTransportSerialized reports success as a boolean; only on true is the
                    // table rebuilt and the toast shown, otherwise the rows and the selection
                    // stay.
                    if (SharedProperties.Companion.deleteTransportSerialized(getExportList())) {
                        refreshTransportList();
                        Toast.makeText(getContext(), R.string.transport_removed, Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                });
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.dialog_no),
                        (dialog, which) -> dialog.dismiss());
                alert.show();
            } else {
                Toast.makeText(getContext(), R.string.export_must_select, Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    /**
     * Generates selected export format and displays share dialog
     *
     * @param exportType format the selected transport entries are exported in
     */
    private void exportTransport(ExportTypeEnum exportType) {

        // With a selection, ExportData is cleared before the helper generates new data, and
        // exportFile runs only if ExportData then reports data ready, using the file name from the
        // helper's result and the chosen type; an empty selection only shows the toast.
        if (getExportList().size() > 0) {
            // Reset all available export data
            ExportData.cleanExportData();

            // Generate export data for entry in defined format.
            ExportData exportData = ExportTransportHelper.exportTransportList(getExportList(), exportType);

            // Get file ready to export based on user decision (CSV or XLS)
            String exportFileName = exportData.getFileName();

            // If export data ready export is called
            if (ExportData.isExportDataReady()) {
                ((MainActivity) requireActivity()).exportFile(exportFileName, exportType);
            }
        } else {
            Toast.makeText(getContext(), R.string.export_must_select, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Refresh transportList showing all transport entries
     */
    private void refreshTransportList() {
        // The selection is emptied before the view check, so it is cleared even when no table is
        // rebuilt.
        getExportList().clear();

        if (getView() == null) {
            return;
        }

        List<String> transportSerializedList = SharedProperties.Companion.getAllTransportSerializedIdList();

        // Reset existing table
        TableLayout tl = Utils.removeAllRowsExceptFirstRow(getView().findViewById(R.id.tl_transport_docs));

        // Add rows
        int i = 0;
        for (String transportSerializedId : transportSerializedList) {
            // Skip template
            if (transportSerializedId.equals(SharedProperties.TEMPORARY_TRANSPORT_ID)) {
                // The entry with TEMPORARY_TRANSPORT_ID is skipped without advancing i, so
                // striping and the bottom view count only rows that are shown: for IDs [temporary,
                // A, B], A becomes the first row (selector_odd) and B the second (selector_even).
                continue;
            }

            TransportSerialized transportSerialized = SharedProperties.Companion.getTransportSerialized(transportSerializedId);
            if (transportSerialized == null) {
                // IDs with no stored entry are skipped the same way.
                continue;
            }

            TableRow row = (TableRow) LayoutInflater.from(getView().getContext()).inflate(R.layout.row_export_docs, null);

            row.findViewById(R.id.cb_transport_docs).setOnClickListener((clicked) -> {
                // Ticking adds the entry's transport ID and unticking removes it, so the set
                // matches the ticked boxes of the current rows.
                if (((CheckBox) clicked).isChecked()) {
                    getExportList().add(transportSerialized.getTransportId());
                } else {
                    getExportList().remove(transportSerialized.getTransportId());
                }
            });

            ((TextView) row.findViewById(R.id.tv_transport_docs_datetime)).setText(transportSerialized.getTimestampFormatted());
            EditText transportName = row.findViewById(R.id.et_transport_docs_name);
            transportName.setText(transportSerialized.getTransportName());
            transportName.addTextChangedListener(new TextWatcher() {
                // One handler per row, bound to the main looper, so the delayed save runs on the
                // UI thread.
                private final Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Each change cancels this row's pending save, so fast typing gives one save
                    // 500 ms after the last change; typing "ab" quickly saves once, with "ab".
                    handler.removeCallbacksAndMessages(null); // Cancel previously scheduled task
                    handler.postDelayed(() -> {
                        // s.toString() is read when the task runs, so it saves the text at that
                        // moment; the timestamp is reset before the updated entry is stored.
                        transportSerialized.resetTimestamp();
                        transportSerialized.setTransportName(s.toString());
                        SharedProperties.Companion.setTransportSerialized(transportSerialized);
                    }, 500); // Delay the update by 500 milliseconds
                }

            });

            // Every second row is slightly different colored for better readability
            row.setBackgroundResource((i++ % 2 == 1) ? R.drawable.selector_even : R.drawable.selector_odd);

            // Replaces the container with FragmentTransport for this entry and adds it to the back
            // stack, so Back returns here and onResume rebuilds the list.
            row.findViewById(R.id.ib_transport_docs_edit).setOnClickListener((clicked) -> {
                // Open the transport entry for editing
                getParentFragmentManager().beginTransaction().replace(R.id.container,
                                                                      FragmentTransport.newInstance(transportSerialized.getTransportId(), 0, 0f))
                        .addToBackStack(null).commit();
            });

            tl.addView(row);
        }
        // The bottom view is shown only when at least one row was added.
        if (i > 0) {
            getView().findViewById(R.id.v_table_bottom).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.v_table_bottom).setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onPause() {
        if (getView() != null) {
            // Rows are dropped on pause and rebuilt by onResume from the current store.
            TableLayout tl = getView().findViewById(R.id.tl_transport_docs);
            if (tl != null) {
                Utils.removeAllRowsExceptFirstRow(tl);
            }
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshTransportList();
        // Starts the transition postponed in onViewCreated, now that the rows exist.
        startPostponedEnterTransition();
    }


}
