/*
 * Manages the checklists stored in SharedProperties. It lists them in a table, adds and edits them
 * through AddChecklistDialogFragment, deletes ticked ones after a confirmation and exports ticked
 * ones as a DOCX document. checklistsMap is read from SharedProperties once per fragment instance;
 * every change is made in that map, written back with setChecklists, and followed by a table
 * rebuild. Ticked checklist IDs are kept in selectedChecklistsIds, which each rebuild empties. The
 * enter transition is postponed when the view is created and started in onResume after the rows
 * exist. In the lite build the info, export and add buttons are disabled.
 */
package eu.wellavex.adrtool2023.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.CustomDialog;
import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.android.export.ExportChecklistService;
import eu.wellavex.adrtool2023.android.export.ExportData;
import eu.wellavex.adrtool2023.model.Checklist;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class provides UI for Checklist management.
 */
public class FragmentChecklist extends Fragment implements AddChecklistDialogFragment.AddChecklistDialogListener {
    private final static Logger log = LoggerFactory.getLogger(FragmentChecklist.class);
    /**
     * Taken from SharedProperties when the fragment is constructed; edits go into this map, which
     * is then saved back in full with setChecklists.
     */
    private final Map<String, Checklist> checklistsMap = SharedProperties.Companion.getChecklists();
    /**
     * IDs of the checklists whose row checkbox is ticked; export and delete act only on these.
     */
    private Set<String> selectedChecklistsIds = new HashSet<>();

    public Set<String> getSelectedChecklistsIds() {
        return selectedChecklistsIds;
    }

    public void setSelectedChecklistsIds(Set<String> selectedChecklistsIds) {
        // Replaces the set object; the row listeners fetch it through the getter on each click.
        this.selectedChecklistsIds = selectedChecklistsIds;
    }

    public static FragmentChecklist newInstance() {
        return new FragmentChecklist();
    }

    @Override
    public void onFinishAddChecklistDialog(Checklist checklist) {
        // Result callback of the add/edit dialog; saving also persists the map and rebuilds the
        // table.
        saveOrUpdateChecklist(checklist);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Holds the enter transition until onResume has filled the table and calls
        // startPostponedEnterTransition.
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
        View view = inflater.inflate(R.layout.fragment_checklist, container, false);

        // Disabled buttons deliver no clicks, so these three listeners below act only in the full
        // build; the remove button stays enabled in both builds.
        if(Startup.isLiteVersion()){
            view.findViewById(R.id.ib_checklist_show_risk_category_info).setEnabled(false);
            view.findViewById(R.id.ib_checklist_show_risk_category_info).setAlpha(.75f);
            view.findViewById(R.id.ib_export_checklist).setEnabled(false);
            view.findViewById(R.id.ib_export_checklist).setAlpha(.75f);
            view.findViewById(R.id.ib_add_checklist).setEnabled(false);
            view.findViewById(R.id.ib_add_checklist).setAlpha(.75f);
        }

        view.findViewById(R.id.ib_checklist_show_risk_category_info).setOnClickListener((clicked) -> {
            showRiskCategoryInfo();
        });

        view.findViewById(R.id.ib_export_checklist).setOnClickListener((clicked) -> {
            exportChecklists();
        });

        view.findViewById(R.id.ib_add_checklist).setOnClickListener((clicked) -> {
            addNewChecklist();
        });

        view.findViewById(R.id.ib_remove_checklist).setOnClickListener((clicked) -> {
            removeChecklists();
        });
        return view;
    }


    private void showChecklistEditDialog(Checklist checklist) {
        FragmentManager fm = getParentFragmentManager();
        AddChecklistDialogFragment addChecklistDialogFragment = AddChecklistDialogFragment.newInstance(checklist);
        // Registers this fragment as the dialog's target with request code 400; the result arrives
        // through onFinishAddChecklistDialog.
        addChecklistDialogFragment.setTargetFragment(this, 400);
        addChecklistDialogFragment.show(fm, "fragment_checklist");
    }

    private void addNewChecklist() {
        // A new random UUID as the ID means that saving this checklist adds a map entry instead of
        // replacing an existing one.
        showChecklistEditDialog(Checklist.Companion.getDefaultChecklist(String.valueOf(UUID.randomUUID())));
    }

    /**
     * Refresh list of checklist items on UI
     */
    private void refreshChecklists() {
        // With no view there is no table, so the selection is also left as it is.
        if (getView() == null) {
            return;
        }

        // Remove selection
        getSelectedChecklistsIds().clear();

        // Reset existing table
        TableLayout tl = Utils.removeAllRowsExceptFirstRow(getView().findViewById(R.id.tl_checklist));

        // Nothing more to show without checklists
        if (checklistsMap.isEmpty()) {
            // With no checklists the method returns once the header row stands alone, and the
            // bottom view keeps its previous visibility.
            return;
        }

        // Add rows
        int i = 0;
        // Rows follow the iteration order of the map's values, which depends on the map that
        // SharedProperties supplies.
        for (Checklist checklist : checklistsMap.values()) {
            TableRow row = (TableRow) LayoutInflater.from(getView().getContext()).inflate(R.layout.row_checklist, null);
            ((ImageButton) row.findViewById(R.id.btn_checklist_edit)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_edit);
            ((TextView) row.findViewById(R.id.tv_checklist)).setText(checklist.getChecklistName());
            ((TextView) row.findViewById(R.id.tv_checklist_date)).setText(DateUtils.getDateString(checklist.getDate()));

            // Opens the same dialog used for adding, seeded with this row's checklist.
            row.findViewById(R.id.btn_checklist_edit).setOnClickListener((clicked) -> {
                showChecklistEditDialog(checklist);
            });

            row.findViewById(R.id.cb_checklist).setOnClickListener((clicked) -> {
                // Ticking adds the checklist ID and unticking removes it, so the set matches the
                // ticked boxes of the current rows.
                if (((CheckBox) clicked).isChecked()) {
                    getSelectedChecklistsIds().add(checklist.getChecklistId());
                } else {
                    getSelectedChecklistsIds().remove(checklist.getChecklistId());
                }
            });

            // Every second row is slightly different colored for better readability
            row.setBackgroundResource((i++ % 2 == 1) ? R.drawable.selector_even : R.drawable.selector_odd);
            tl.addView(row);
        }

        if (getView() != null) {
            // i counts the rows added, starting at 0: the first row gets selector_odd and the
            // second (i=1) gets selector_even; the bottom view is shown only when at least one row
            // was added.
            if (i > 0) {
                getView().findViewById(R.id.v_table_bottom).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.v_table_bottom).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showRiskCategoryInfo() {
        Bundle dialogInfo = new Bundle();
        dialogInfo.putString("text", getString(R.string.checklist_risk_category_info));
        // The info text reaches CustomDialog in a Bundle under the key "text".
        CustomDialog customDialog = new CustomDialog(getActivity(), dialogInfo, true);
        customDialog.show();
    }

    @Override
    public void onPause() {
        // Rows are dropped on pause and rebuilt by onResume, so the table reflects the map each
        // time the user returns.
        if (getView() != null) {
            TableLayout tl = getView().findViewById(R.id.tl_checklist);
            if (tl != null) {
                Utils.removeAllRowsExceptFirstRow(tl);
            }
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshChecklists();
        // Starts the transition postponed in onViewCreated, now that the rows exist.
        startPostponedEnterTransition();
    }

    private void exportChecklists() {
        if (getView() == null) {
            return;
        }

        // When there are no checklists at all, nothing happens and no message is shown.
        if (checklistsMap.isEmpty()) {
            return;
        }

        // If checklists are selected, generate a Word document for them
        if (selectedChecklistsIds.size() > 0) {
            // Each ticked ID is looked up in checklistsMap; the selection only ever holds IDs from
            // rows built from this map.
            List<Checklist> selectedChecklists = new ArrayList<>();
            selectedChecklistsIds.forEach(checklistId -> {
                selectedChecklists.add(checklistsMap.get(checklistId));
            });

            if (selectedChecklists.size() > 0) {
                try {
                    ExportChecklistService exportChecklistService = new ExportChecklistService(getContext());
                    // The generated document goes into the shared ExportData holder; exportFile
                    // runs only when ExportData reports it ready, with ExportChecklistService's
                    // file name and the DOCX type.
                    ExportData.setExportData(exportChecklistService.generateChecklistDocument(selectedChecklists));

                    // If export data ready export is called
                    if (ExportData.isExportDataReady()) {
                        ((MainActivity) requireActivity()).exportFile(ExportChecklistService.getFilename(), ExportTypeEnum.DOCX);
                    }
                } catch (IOException | XmlException e) {
                    // IO or XML failures during generation are logged and reported with a toast,
                    // and no export is started.
                    log.error("Error generating checklists word document", e);
                    Toast.makeText(getContext(), R.string.export_error, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getContext(), R.string.export_must_select, Toast.LENGTH_LONG).show();
        }
    }

    private void removeChecklists() {
        if (getView() == null) {
            return;
        }

        // If checklists are selected, ask for confirmation and delete them
        if (selectedChecklistsIds.size() > 0) {
            // Deletion runs only from the positive button; the negative button just closes the
            // dialog.
            AlertDialog alert = new AlertDialog.Builder(getView().getContext(), R.style.AlertDialogCustom).create();
            alert.setMessage(getText(R.string.export_delete_warning));
            alert.setTitle(getText(R.string.dialog_warning_title));
            alert.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.dialog_yes), (dialog, which) -> {
                // deleteChecklist removes the entries, persists the map and rebuilds the table,
                // which also empties the selection.
                deleteChecklist(selectedChecklistsIds);
                refreshChecklists();
                Toast.makeText(getContext(), R.string.transport_removed, Toast.LENGTH_LONG).show();
                dialog.dismiss();
            });
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.dialog_no),
                    (dialog, which) -> dialog.dismiss());
            alert.show();
        } else {
            Toast.makeText(getContext(), R.string.export_must_select, Toast.LENGTH_LONG).show();
        }
    }

    private void saveOrUpdateChecklist(Checklist checklist) {
        // A merge whose function returns the new value inserts the checklist when its ID is new
        // and replaces the stored one when the ID exists: saving checklist "a" twice leaves one
        // entry holding the second version.
        checklistsMap.merge(checklist.getChecklistId(), checklist, (existingChecklist, checklistUpdate) -> checklistUpdate);
        // Written back after every save, so SharedProperties holds the same content as the table
        // shows.
        SharedProperties.Companion.setChecklists(checklistsMap);
        refreshChecklists();
    }

    private void deleteChecklist(Set<String> selectedChecklistsIds) {
        // The loop must finish before refreshChecklists runs, because removeChecklists passes in
        // the very set object that refreshChecklists clears; IDs missing from the map are ignored
        // by remove.
        for (String checklistId : selectedChecklistsIds) {
            checklistsMap.remove(checklistId);
        }
        // The whole map, minus the removed IDs, is written back.
        SharedProperties.Companion.setChecklists(checklistsMap);
        refreshChecklists();
    }
}
