/*
 * Shows and edits one transport loading list of ADR items and keeps it stored through
 * SharedProperties. onStart reads the list id, and optionally an ADR id and quantity, from the
 * fragment arguments. It loads the stored list, merges the new item once, then rebuilds the table.
 * Each row lets the user edit quantity and note or remove the item, and these edits change the
 * shared transportItemList in place. Quantity edits go through the ADR repository, which
 * recalculates points, and then the summary row and per-category totals are refreshed.
 * saveTransports writes the list back: under the temporary id on pause, or under a named id that
 * also opens the export screen.
 */
package eu.wellavex.adrtool2023.android;

import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.transition.TransitionInflater;
import android.util.ArraySet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.ResourcesKt;
import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.CustomDialog;
import eu.wellavex.adrtool2023.android.commons.DecimalDigitsInputFilter;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.android.export.ExportData;
import eu.wellavex.adrtool2023.android.export.ExportTransportService;
import eu.wellavex.adrtool2023.android.grid.EquipmentGridAdapter;
import eu.wellavex.adrtool2023.android.grid.FireExtinguisherGridAdapter;
import eu.wellavex.adrtool2023.android.grid.LabelsGridAdapter;
import eu.wellavex.adrtool2023.enums.TransportCategoryEnum;
import eu.wellavex.adrtool2023.model.Adr;
import eu.wellavex.adrtool2023.model.Psn;
import eu.wellavex.adrtool2023.model.TransportCategory;
import eu.wellavex.adrtool2023.model.TransportItem;
import eu.wellavex.adrtool2023.model.TransportSerialized;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Screen-level state lives in the fields below; rows and listeners refer to items only by their
 * index in transportItemList, so every structural change rebuilds the whole table.
 */
public class FragmentTransport extends Fragment {
    private static final Logger log = LoggerFactory.getLogger(FragmentTransport.class);
    /**
     * Bundle keys shared by the two newInstance factories and onStart.
     */
    private static final String TRANSPORT_SERIALIZED_ID = "transportSerializedId";
    private static final String ADR_ID = "adrId";
    private static final String ADR_QUANTITY = "adrQuantity";
    /**
     * Confirmation dialog for clearing the whole list; built once in onCreateView and shown from
     * the summary row's trash button.
     */
    private AlertDialog.Builder builder;
    /**
     * onStart runs every time the fragment returns to the started state, and the arguments still
     * hold the ADR id and quantity; this flag stops the same item from being merged again on each
     * return.
     */
    private boolean merged = false;
    /**
     * Working list for the screen; null until onStart or onResume loads it, and row listeners
     * index into it by position.
     */
    @Getter
    private List<TransportItem> transportItemList;
    /**
     * Either the temporary transport id or a named list's id; onPause saves the list only while
     * this equals the temporary id.
     */
    @Getter
    private String transportSerializedId;
    /**
     * Locale read in onStart and passed to Psn.getPsnText when building the generated note.
     */
    private String locale;

    /**
     * Any inserted text that contains one of the listed characters is dropped as a whole, because
     * returning "" replaces the insertion while null keeps it; pasting "a;b" therefore inserts
     * nothing.
     */
    private final InputFilter transportNoteFilter = (source, start, end, dest, dstart, dend) -> {
        if (source != null && StringUtils.containsAny(source, ";~#^|$%&*!")) {
            return "";
        }
        return null;
    };

    /**
     * Opens the temporary transport without adding anything, since an ADR id of 0 and a quantity
     * of 0 fail the greater-than-zero check in onStart.
     */
    public static FragmentTransport newInstance() {
        FragmentTransport fragment = new FragmentTransport();
        Bundle args = new Bundle();
        args.putString(TRANSPORT_SERIALIZED_ID, SharedProperties.TEMPORARY_TRANSPORT_ID);
        args.putLong(ADR_ID, 0L);
        args.putFloat(ADR_QUANTITY, 0f);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A positive adrId together with a positive quantity makes onStart merge that item into the
     * list named by transportId.
     */
    public static FragmentTransport newInstance(String transportId, long adrId, float quantity) {
        FragmentTransport fragment = new FragmentTransport();
        Bundle args = new Bundle();
        args.putString(TRANSPORT_SERIALIZED_ID, transportId);
        args.putLong(ADR_ID, adrId);
        args.putFloat(ADR_QUANTITY, quantity);
        fragment.setArguments(args);
        return fragment;
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_transport, container, false);
    // The title stays hidden unless getSavedTransports finds a named, non-temporary list.
    view.getRootView().findViewById(R.id.tv_transport_title).setVisibility(View.GONE);

    // The positive button clears every item and redraws the table; the negative button only closes
    // the dialog.
    builder = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogCustom);
    builder
            .setTitle(getText(R.string.dialog_warning_title));
    builder.setMessage(getText(R.string.dialog_delete_loading_list));
    builder.setPositiveButton(getText(R.string.dialog_yes),
            (dialog, which) -> {
                removeTransportAll();
                dialog.dismiss();
            });

    builder.setNegativeButton(R.string.dialog_no, (dialog, id) -> dialog.dismiss());

    // Does nothing on an empty or not-yet-loaded list; the generated document is parked in
    // ExportData and handed to MainActivity only once it reports ready, and an IOException is only
    // logged.
    view.findViewById(R.id.ib_transport_document).setOnClickListener(v -> {
        if (transportItemList != null && transportItemList.size() > 0) {
            try {
                ExportData.setExportData(new ExportTransportService(getContext()).generateTransportDocument(transportItemList));
                if (ExportData.isExportDataReady()) {
                    ((MainActivity) requireActivity()).exportFile(ExportTransportService.getFilename(), ExportTypeEnum.DOCX);
                }
            } catch (IOException e) {
                log.error("Error generating transport word document", e);
            }
        }
    });

    view.findViewById(R.id.ib_transport_save).setOnClickListener(v -> {
        EditText transportName = v.getRootView().findViewById(R.id.et_transport_name);
        // An empty name shows a warning and saves nothing.
        if (transportName.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.transport_name_empty_warning, Toast.LENGTH_LONG).show();
        } else {
            String name = transportName.getText().toString();
            // A name that is already stored maps to its existing id, so confirming the dialog
            // overwrites that stored list instead of creating a second one.
            String alreadySavedTransportId = SharedProperties.Companion.getTransportSerializedIdByName(name);
            if (alreadySavedTransportId != null) {
                // transport name exists, so display warning and ask for overwrite
                var overwriteBuilder = new AlertDialog.Builder(v.getRootView().getContext(), R.style.AlertDialogCustom);
                overwriteBuilder
                        .setTitle(getText(R.string.dialog_warning_title))
                        .setMessage(String.format(getText(R.string.transport_list_overwrite).toString(), name))
                        .setPositiveButton(getText(R.string.dialog_yes),
                                (dialog, which) -> {
                                    saveTransports(alreadySavedTransportId, name);
                                    dialog.dismiss();
                                })
                        .setNegativeButton(R.string.dialog_no, (dialog, id) -> dialog.dismiss());

                AlertDialog overwriteDialog = overwriteBuilder.create();
                overwriteDialog.show();

                // The dialog's message view can only be looked up after show() has built the
                // dialog content, so the restyle comes after showing.
                TextView messageView = overwriteDialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setTextAppearance(android.R.style.TextAppearance_Medium);
                }
            } else {
                // create new transport name with UUID and save it
                transportSerializedId = UUID.randomUUID().toString();
                // The new random id is kept in the field, so from now on onPause no longer saves
                // this list as the temporary transport.
                saveTransports(transportSerializedId, name);
            }
            // hide keyboard after saving transport
            Utils.hideKeyboard(view);
        }
    });

    ImageButton ibTransportsInfo = view.findViewById(R.id.ib_transport_info);
    // In the lite build the info button is dimmed and gets no click listener.
    if (Startup.isLiteVersion()) {
        ibTransportsInfo.setEnabled(false);
        ibTransportsInfo.setAlpha(0.75f);
    } else {
        ibTransportsInfo.setOnClickListener(v -> {
            // get panel info text
            String panelInfoText = getString(R.string.panel_1136_info);
            // Falls back to a general text when the panel info string is empty.
            if (panelInfoText.isEmpty()) {
                panelInfoText = getString(R.string.present_adr);
            }
            Bundle data = new Bundle();
            data.putString("text", panelInfoText);

            CustomDialog infoDialog = new CustomDialog(getActivity(), data, true);
            infoDialog.show();
        });
    }
    // Replaces this screen with the search screen without adding to the back stack.
    view.findViewById(R.id.ib_add_transport).setOnClickListener(v -> {
        TransitionInflater transitionInflater = TransitionInflater.from(Startup.getContext());
        Fragment fr = FragmentSearch.newInstance();
        fr.setEnterTransition(transitionInflater.inflateTransition(R.transition.fade));
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, fr)
                .commit();
    });
    return view;
}

    @Override
    public void onStart() {
        super.onStart();

        // Without arguments nothing is loaded here; onResume then loads through
        // getTransportSerializedId, which is still null at that point.
        Bundle args = getArguments();
        if (args != null) {
            locale = SharedProperties.Companion.getPsnSelectedLocale();
            transportSerializedId = args.getString(TRANSPORT_SERIALIZED_ID);
            long adrId = args.getLong(ADR_ID);
            float adrQuantity = args.getFloat(ADR_QUANTITY);
            // Reloaded from storage on every start; for the temporary list, onPause has stored the
            // latest edits just before.
            transportItemList = getSavedTransports(transportSerializedId);

            // Only a real ADR id with a positive quantity is merged, and only once per fragment
            // instance.
            if (adrId > 0 && adrQuantity > 0f && !merged) {
                //merge transports if determined
                mergeTransports(adrId, adrQuantity, SharedProperties.Companion.isTransportMergeActive());
            }
            // prepare and populate transport list table
            populateTransportList(transportItemList);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Rebuilds the whole table from the list: it keeps the header row, adds one row per item whose
     * ADR still exists, collects labels and equipment without duplicates, and appends the summary
     * row. If the view is gone, no rows are built, and the two update calls at the end return
     * early.
     */
    private void populateTransportList(List<TransportItem> transportItemList) {
        TableLayout tableTransport = null;
        if (getView() != null) {
            tableTransport = Utils.removeAllRowsExceptFirstRow(getView().findViewById(R.id.tl_transport));
        }

        if (tableTransport != null) {
            // add all transport items to transport list grid
            if (transportItemList != null && transportItemList.size() > 0) {
                // populate transport list and labels and equipment/extinguisher
                Set equipmentSet = new ArraySet<>();
                // Sets keep each label image name and equipment entry once, even when several
                // items share them.
                Set<String> labelsSet = new ArraySet<>();

                // iterate on existing and populated transport items
                int orderNumber = 0;
                // position moves forward before the ADR null check, so it stays equal to the list
                // index even when an item is skipped, while orderNumber counts only the rows
                // shown. With three items whose middle ADR is missing, the rows become #1 at
                // position 0 and #2 at position 2.
                int position = -1;
                for (TransportItem item : transportItemList) {
                    position++;
                    TableRow row = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.row_transport, null);
                    ((android.widget.ImageButton) row.findViewById(R.id.ibRemoveTransport)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_trash);

                    // An item whose ADR is not found gets no row and adds no labels or equipment.
                    Adr adr = DatabaseHelper.INSTANCE.getAdrRepository().findAdrById(item.getAdrId());
                    if (adr == null) {
                        continue;
                    }
                    // get unique labels and equipment
                    labelsSet.addAll(new ArrayList<>(ResourcesKt.getLabelsImagesNames(adr.getLabels5b().getValue())));
                    // Copied into a local so the click listener below can capture it.
                    long adrId = adr.getId();
                    equipmentSet.addAll(adr.getEquipmentList());

                    // PSN
                    List<Psn> psnList = DatabaseHelper.INSTANCE.getAdrRepository().findAllPsnByAdrId(adr.getId());

                    // fill transport row with styling
                    ((TextView) row.findViewById(R.id.tvTransportOrderNumber)).setText("#" + (++orderNumber));
                    TextView tvTransportUN1 = row.findViewById(R.id.tvTransportUN1);
                    // The UN number is shown in italics across its whole length and opens the
                    // Table A details when tapped.
                    SpannableString spanString = new SpannableString(adr.getUn1().getUnAsString());
                    spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanString.length(), 0);
                    tvTransportUN1.setText(spanString);

                    // go to table A for details
                    tvTransportUN1.setOnClickListener(tv -> {
                        // Added to the back stack, so Back returns to this list.
                        this.getParentFragmentManager().beginTransaction()
                                .replace(R.id.container, FragmentTableA.newInstance(adrId))
                                .addToBackStack(null)
                                .commit();
                    });

                    ((TextView) row.findViewById(R.id.tvTransportClassCode3b)).setText(adr.getClassificationCode3b().getValue());
                    ((TextView) row.findViewById(R.id.tvTransportPG4)).setText(adr.getPackingGroup4().getValue());
                    ((TextView) row.findViewById(R.id.tvTransportPoints)).setText(item.getPointsAsString());

                    EditText etTransportQuantity = row.findViewById(R.id.etTransportQuantity);
                    etTransportQuantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 3)});
                    // The stored quantity is set before the watcher is attached, so filling the
                    // field does not trigger a recalculation.
                    etTransportQuantity.setText(item.getQuantityAsString());

                    // add listener to recalculate points
                    int itemPosition = position;
                    // Each edit writes the new quantity into the item at this row's index and
                    // refreshes the row's points, the summary and the category totals.
                    etTransportQuantity.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Empty or non-numeric text leaves the item, its points and the totals
                            // unchanged until a parsable value is typed.
                            if (NumberUtils.isCreatable(s.toString())) {
                                // For example, the text "2.5" becomes the quantity 2.5f passed to
                                // recalculatePoints.
                                float quantity = s.length() > 0 ? Float.parseFloat(s.toString()) : 0f;
                                ((TextView) row.findViewById(R.id.tvTransportPoints)).setText(
                                        recalculatePoints(itemPosition, quantity)
                                );
                                // Category totals are read from transportItemList, which
                                // recalculatePoints has just updated.
                                updateQuantityCategoryMap();
                            }
                        }
                    });

                    // Removal rebuilds the table, so the remaining rows get new positions and
                    // order numbers.
                    row.findViewById(R.id.ibRemoveTransport).setOnClickListener(ibRemove -> {
                        removeTransport(itemPosition);
                    });

                    // transport note display and editable box
                    EditText etTransportNote = row.findViewById(R.id.etTransportNote);
                    // The grey default color marks a generated note; the field's own color marks a
                    // note the user typed.
                    int textColorDefault = ContextCompat.getColor(Startup.getContext(), eu.wellavex.adrtool2023.R.color.gray_light);
                    int textColorEdit = etTransportNote.getCurrentTextColor();
                    // order: PSN | labels | tunnel code
                    final String ORIGINAL_NOTE = getTransportNoteText(Psn.Companion.getPsnText(psnList, locale), adr.getLabels5().getValue(), adr.getTunnelRestrictionCode45().getValue());
                    // An empty stored note shows the generated text from PSN, labels and tunnel
                    // code, while the item itself keeps an empty note.
                    if (StringUtils.isEmpty(item.getNote())) {
                        etTransportNote.setText(ORIGINAL_NOTE);
                        etTransportNote.setTextColor(textColorDefault);
                    } else {
                        etTransportNote.setText(item.getNote());
                        etTransportNote.setTextColor(textColorEdit);
                    }

                    // Inter-word justification is available only from API level 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        etTransportNote.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
                    }

                    // hide (initially) and make editable
                    if (!SharedProperties.Companion.isTransportNoteActive()) {
                        // When notes are switched off, the note area is hidden and gets neither
                        // the filter nor the watcher.
                        row.findViewById(R.id.llTransportNote).setVisibility(View.GONE);
                    } else {
                        // The character filter applies only to notes the user can edit.
                        etTransportNote.setFilters(new InputFilter[]{transportNoteFilter});
                        etTransportNote.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // clear note if it is same as original and mark color as info
                                if (s.toString().trim().equals(ORIGINAL_NOTE)) {
                                    // Text equal to the generated note, after trimming, is stored
                                    // as an empty note so the item keeps following the generated
                                    // text. Typing that exact text back therefore turns the field
                                    // grey again.
                                    updateNote(itemPosition, "");
                                    etTransportNote.setTextColor(textColorDefault);
                                } else {
                                    updateNote(itemPosition, s.toString());
                                    etTransportNote.setTextColor(textColorEdit);
                                }
                            }
                        });
                    }

                    // alternate row stripes
                    row.setBackgroundResource((itemPosition % 2 == 1) ? R.drawable.selector_even : R.drawable.selector_odd);

                    // add row to table
                    tableTransport.addView(row);
                }
                // create and draw equipment grid
                EquipmentGridAdapter equipmentGridAdapter = new EquipmentGridAdapter(getActivity(), new ArrayList<>(equipmentSet));
                // The equipment grid is built from the collected set in its iteration order.
                GridView gridViewEquipment = getView().findViewById(R.id.gv_transport_equipment_grid);
                gridViewEquipment.setAdapter(equipmentGridAdapter);
                // updateSummary runs after this block and sets the equipment container visible or
                // hidden again based on the orange-plate check, so that check decides what is
                // finally shown.
                if (equipmentSet.size() == 0) {
                    getView().findViewById(R.id.ll_transport_equipment).setVisibility(View.GONE);
                } else {
                    // draw fire extinguishers
                    GridView gvFireExtinguisher = getView().findViewById(R.id.gv_transport_fire_extinguisher);
                    gvFireExtinguisher.setAdapter(FireExtinguisherGridAdapter.getFireExtinguisherAdapter(getActivity()));
                }
                // Label images come from each ADR's labels and are shown once each; the container
                // is hidden when no item has any.
                if (labelsSet.size() > 0) {
                    // create and draw transport list labels
                    LabelsGridAdapter labelsGridAdapter = new LabelsGridAdapter(getActivity(), new ArrayList<>(labelsSet), false);
                    GridView gvTransportLabelGrid = getView().findViewById(R.id.gv_transport_labels_grid);
                    gvTransportLabelGrid.setAdapter(labelsGridAdapter);
                } else {
                    // hide labels container if there are no labels
                    getView().findViewById(R.id.ll_transport_labels).setVisibility(View.GONE);
                }
            }
            // add transport summary row and draw it
            TableRow summaryRow = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.row_transport_summary, null);
            ((android.widget.ImageButton) summaryRow.findViewById(R.id.ib_transport_summary_remove)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_trash);
            // The summary row is added even for an empty list, and its trash button asks for
            // confirmation before clearing everything.
            summaryRow.findViewById(R.id.ib_transport_summary_remove).setOnClickListener(ib -> {
                builder.create().show();
            });
            tableTransport.addView(summaryRow);
        }
        // update and show transport summary row (and other border styling, visibility, etc)
        updateSummary();
        // update bottom quantity and points values per transport category
        updateQuantityCategoryMap();
    }

    /**
     * Builds the generated note as "PSN | labels | tunnel code", for example "name | 3 | (D/E)".
     */
    private String getTransportNoteText(String psnText, String labels, String tunnelRestrictionCode) {
        return String.format("%s | %s | %s", psnText, labels, tunnelRestrictionCode);
    }

    /**
     * Writes quantity and points for every TransportCategoryEnum value into the bottom table and
     * expects the map to hold an entry for each one.
     */
    private void updateQuantityCategoryMap() {
        if (getView() == null) {
            return;
        }
        // quantities and points per category
        TableLayout categoryTable = getView().findViewById(R.id.tl_transport_category);
        TableRow quantities = categoryTable.findViewById(R.id.tr_transport_quantity);
        TableRow points = categoryTable.findViewById(R.id.tr_transport_points);
        Map<TransportCategoryEnum, TransportCategory> map = TransportCategory.Companion.getTransportCategoryMap(transportItemList, DatabaseHelper.INSTANCE.getAdrRepository());
        for (TransportCategoryEnum tce : TransportCategoryEnum.values()) {
            // Cell ids are found by name, as "tv_category_" or "tv_points_" followed by the
            // category's numeric value, so the layout needs one such id per enum value.
            TextView quantity = quantities.findViewById(Utils.getResourceId("tv_category_" + tce.getNumericCategory(), R.id.class));
            quantity.setText(map.get(tce).getQuantityAsString());

            TextView point = points.findViewById(Utils.getResourceId("tv_points_" + tce.getNumericCategory(), R.id.class));
            point.setText(map.get(tce).getPointsAsString());
        }
    }

    /**
     * Refreshes the points total, the plate border, and whether the name field, save button and
     * equipment area are visible.
     */
    private void updateSummary() {
        if (getView() == null) {
            return;
        }
        // An empty list makes the export box invisible while keeping its space in the layout; this
        // method does not show it again.
        if (transportItemList.isEmpty()) {
            getView().findViewById(R.id.ll_export_transport_document).setVisibility(View.INVISIBLE);
        }
        // set initial values and border
        TableRow summaryRow = getView().findViewById(R.id.tl_transport).findViewById(R.id.trTransportSummary);
        // The name field and the save button appear only when there is at least one item.
        int visibility = (transportItemList == null || transportItemList.isEmpty()) ? View.GONE : View.VISIBLE;
        getView().findViewById(R.id.et_transport_name).setVisibility(visibility);
        getView().findViewById(R.id.ib_transport_save).setVisibility(visibility);

        ((TextView) summaryRow.findViewById(R.id.tv_transport_points_sum)).setText(TransportItem.Companion.getPointsSumAsString(transportItemList));
        // If the repository finds that the list needs orange plates, the plate cell gets the plate
        // border and the equipment area is shown; otherwise the border is green and the equipment
        // area is hidden.
        if (DatabaseHelper.INSTANCE.getAdrRepository().transportIsOrangePlateRequired(transportItemList)) {
            summaryRow.findViewById(R.id.tv_transport_plates).setBackgroundResource(R.drawable.border_plate);
            getView().findViewById(R.id.ll_transport_equipment).setVisibility(View.VISIBLE);
        } else {
            summaryRow.findViewById(R.id.tv_transport_plates).setBackgroundResource(R.drawable.border_green);
            getView().findViewById(R.id.ll_transport_equipment).setVisibility(View.GONE);
        }
    }

    /**
     * An index at or beyond the list size, as from a row that is out of date, is ignored.
     */
    private void updateNote(int position, String note) {
        if (transportItemList != null && !transportItemList.isEmpty() && transportItemList.size() > position) {
            transportItemList.get(position).setNote(note);
        }
    }

    /**
     * The repository updates the item's quantity and points in place; the summary is refreshed and
     * the new points text returned, or "0" when the index is out of range.
     */
    private String recalculatePoints(int position, float quantity) {
        if (transportItemList != null && !transportItemList.isEmpty() && transportItemList.size() > position) {
            DatabaseHelper.INSTANCE.getAdrRepository().transportUpdateQuantity(transportItemList.get(position), quantity);

            updateSummary();

            return transportItemList.get(position).getPointsAsString();
        }
        return "0";
    }

    /**
     * Removes by list index and redraws everything; an out-of-range index does nothing.
     */
    private void removeTransport(int position) {
        if (transportItemList != null && !transportItemList.isEmpty() && transportItemList.size() > position) {
            transportItemList.remove(position);
            populateTransportList(transportItemList);
        }
    }

    /**
     * An empty list skips the redraw.
     */
    private void removeTransportAll() {
        if (transportItemList != null && !transportItemList.isEmpty()) {
            transportItemList.clear();
            populateTransportList(transportItemList);
        }
    }

    /**
     * Adds the ADR item to the list, or adds its quantity to an existing item for the same ADR
     * when merging is on, then stores the result as the temporary transport under an empty name.
     */
    private void mergeTransports(long adrId, float quantity, boolean merge) {
        // the merged list is stored as the temporary transport
        String transportId = SharedProperties.TEMPORARY_TRANSPORT_ID;

        // check if we should merge items (i.e. same UN record already exists in list)
        Optional<TransportItem> maybeSameTransportItem = transportItemList.stream().filter(x -> x.getAdrId() == adrId).findFirst();

        // merge if current transport item exists in list
        if (merge && maybeSameTransportItem.isPresent()) {
            // quantity for current record already exists in list. so, generate for quantity sum
            float newQuantity = maybeSameTransportItem.get().getQuantity() + quantity;
            // For example, an existing quantity of 10 merged with 5 is recalculated as 15 on the
            // first item with the same ADR id.
            DatabaseHelper.INSTANCE.getAdrRepository().transportUpdateQuantity(maybeSameTransportItem.get(), newQuantity);
        } else {
            // The new item gets its points from the same repository call used for quantity edits
            // before it is added to the end of the list.
            TransportItem newTransportItem = new TransportItem(adrId, quantity);
            // add current transport item
            DatabaseHelper.INSTANCE.getAdrRepository().transportUpdateQuantity(newTransportItem, quantity);

            // The next load sorts the list in reverse order, so the item's place on screen depends
            // on that comparison and not on when it was added.
            transportItemList.add(newTransportItem);
        }
        // Because the id is the temporary one, saving does not open the export screen.
        saveTransports(transportId, "");
        // Set after saving, so a later onStart for this instance skips the merge.
        merged = true;
    }

    /**
     * Reads the stored list for an id; the title, the name field and the reverse sort are handled
     * only while the view exists, so a load without a view returns the items in stored order.
     */
    private List<TransportItem> getSavedTransports(String transportId) {
        // get transport serialized object
        TransportSerialized transportSerialized = SharedProperties.Companion.getTransportSerialized(transportId);

        // applying transport name if stored list and update transport list title
        List<TransportItem> savedTransports = transportSerialized.getTransportItemList();
        if (getView() != null) {
            // Only named lists show their title and put their name into the name field, ready to
            // save again.
            if (!transportSerialized.getTransportId().equals(SharedProperties.TEMPORARY_TRANSPORT_ID)) {
                TextView transportTitle = getView().findViewById(R.id.tv_transport_title);
                transportTitle.setVisibility(View.VISIBLE);
                transportTitle.setText(transportSerialized.getTransportName());

                EditText transportName = getView().getRootView().findViewById(R.id.et_transport_name);
                transportName.setText(transportSerialized.getTransportName());
            }
            // reverse natural order
            savedTransports.sort(Collections.reverseOrder());
        }
        return savedTransports;
    }

    /**
     * Always builds a fresh stored object, even with an empty name, around the current list and a
     * new timestamp; any id other than the temporary one also opens the export screen with a
     * back-stack entry.
     */
    private void saveTransports(String transportId, String name) {
        // always create transport name instance, even empty
        TransportSerialized transportSerialized = new TransportSerialized(transportId, name);

        // set current transport items
        transportSerialized.setTransportItemList(transportItemList);

        transportSerialized.resetTimestamp();
        SharedProperties.Companion.setTransportSerialized(transportSerialized);

        // automatically go to export menu
        if (!transportId.equals(SharedProperties.TEMPORARY_TRANSPORT_ID)) {
            // Reached only for named saves, from the save button or the overwrite dialog.
            TransitionInflater inflater = TransitionInflater.from(Startup.getContext());
            Fragment fr = FragmentExportDocs.newInstance();
            fr.setEnterTransition(inflater.inflateTransition(R.transition.fade));
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.container, fr)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Only the temporary list is saved when the screen is paused; a named list is stored only
     * through the save button.
     */
    @Override
    public void onPause() {
        super.onPause();
        // save the temporary transport
        if (transportSerializedId.equals(SharedProperties.TEMPORARY_TRANSPORT_ID)) {
            saveTransports(SharedProperties.TEMPORARY_TRANSPORT_ID, "");
        }
    }

    /**
     * Loads the list only if onStart did not, as when the fragment had no arguments.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (transportItemList == null) {
            // Assigns the field and then draws the table from it in a single step.
            populateTransportList(transportItemList = getSavedTransports(getTransportSerializedId()));
        }
    }
}
