/*
 * Shows the tabulated data for one Adr record loaded by ID. It also offers a quantity calculator,
 * equipment grids, a document export button and a button that adds the record to a transport.
 * onCreateView reads the ID from the arguments, loads the Adr and its Psn list, and wires every
 * listener. onStart then launches RefreshTableTask, which builds the TableARow list off the main
 * thread and renders it into the table on the main thread. The quantity field feeds
 * refreshCalculations, which stores the value that the add-transport button reads later. The
 * selected view mode is held in a static field shared by the toggle button, the export button and
 * the task.
 */
package eu.wellavex.adrtool2023.android;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.transition.TransitionInflater;
import android.util.ArraySet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.ResourcesKt;
import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.CustomDialog;
import eu.wellavex.adrtool2023.android.commons.DecimalDigitsInputFilter;
import eu.wellavex.adrtool2023.android.commons.LocaleHelper;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.android.export.ExportData;
import eu.wellavex.adrtool2023.android.export.ExportTableAService;
import eu.wellavex.adrtool2023.android.grid.EquipmentGridAdapter;
import eu.wellavex.adrtool2023.android.grid.FireExtinguisherGridAdapter;
import eu.wellavex.adrtool2023.android.grid.LabelsGridAdapter;
import eu.wellavex.adrtool2023.enums.EquipmentEnum;
import eu.wellavex.adrtool2023.enums.TableAViewEnum;
import eu.wellavex.adrtool2023.model.Adr;
import eu.wellavex.adrtool2023.model.Country;
import eu.wellavex.adrtool2023.model.Psn;
import eu.wellavex.adrtool2023.model.TableA;
import eu.wellavex.adrtool2023.model.TableARow;
import eu.wellavex.adrtool2023.model.TransportSerialized;
import eu.wellavex.adrtool2023.utils.ConvertKt;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Create it through newInstance so the Adr ID is kept in the arguments bundle. Its data fields are
 * filled in onCreateView, so the getters return null until that has run.
 */
public class FragmentTableA extends Fragment {

    private static final Logger log = LoggerFactory.getLogger(FragmentTableA.class);
    /**
     * Bundle key under which newInstance stores the Adr ID and onCreateView reads it back.
     */
    private static final String ADR_ID_ARG = "adr_id";
    /**
     * Host activity captured in onAttach. The tunnel-code button in RefreshTableTask uses its
     * support fragment manager to show FragmentTunnels. It stays null when the host is not a
     * FragmentActivity.
     */
    private FragmentActivity myContext;
    /**
     * Read from the arguments in onCreateView and passed as is to findAdrById. It stays null when
     * no arguments were set.
     */
    private Long adrId;

    /**
     * Last quantity stored by refreshCalculations. The add-transport button goes ahead only when
     * this value is above zero.
     */
    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    /**
     * Starts at 0, so the add-transport button shows the enter-quantity message until a positive
     * number has been typed.
     */
    private Float quantity = 0f;

    /**
     * Loaded once in onCreateView. RefreshTableTask, the export button and the calculator all read
     * it through getAdr.
     */
    private Adr adr;
    /**
     * Equipment of the loaded Adr. An empty list hides the equipment section and leaves the row 39
     * value empty.
     */
    private List<EquipmentEnum> equipmentList;
    /**
     * Countries whose PSN texts are shown, one table row per country whose flag resolves. The same
     * list is passed to the document export.
     */
    private List<Country> psnCountryList;

    public Adr getAdr() {
        return adr;
    }


    public List<EquipmentEnum> getEquipmentList() {
        return equipmentList;
    }

    /**
     * Static, so every RefreshTableTask reads the list loaded by the most recent onCreateView,
     * whichever fragment instance started the task.
     */
    private static List<Psn> psnList;
    /**
     * Static view mode shared by the toggle button, the export button and RefreshTableTask.
     * onCreateView sets it from SharedProperties, and each toggle click advances it with
     * tableAViewNext.
     */
    private static TableAViewEnum currentTableAView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param adrId Adr entity ID
     * @return A new instance of FragmentTableA.
     */
    public static FragmentTableA newInstance(Long adrId) {
        FragmentTableA fragment = new FragmentTableA();
        Bundle args = new Bundle();
        // putLong takes a primitive long, so passing a null adrId throws here when it is unboxed.
        args.putLong(ADR_ID_ARG, adrId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a FragmentActivity host is kept, because the tunnel dialog needs
        // getSupportFragmentManager.
        if (context instanceof FragmentActivity) {
            myContext = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_table_a, container, false);
        if (getArguments() != null) {
            adrId = getArguments().getLong(ADR_ID_ARG);
        }

        // In reduced mode the document button stays visible but is disabled and dimmed to 0.75
        // alpha.
        if (Startup.isLiteVersion()) {
            view.findViewById(R.id.ib_table_a_document).setEnabled(false);
            view.findViewById(R.id.ib_table_a_document).setAlpha(0.75f);
        }

        Resources resources = new Resources(Startup.getContext());
        // The country selection depends on the reduced-mode flag. The result drives both the PSN
        // rows and the export.
        psnCountryList = resources.getPsnCountriesSelected(Startup.isLiteVersion());

        // The Adr is expected to exist, because the next line calls adr.getId() on the result
        // directly. The rest of the fragment then reads it through getAdr.
        adr = DatabaseHelper.INSTANCE.getAdrRepository().findAdrById(adrId);
        psnList = DatabaseHelper.INSTANCE.getAdrRepository().findAllPsnByAdrId(adr.getId());

        // Uses the quantity stored by the text watcher, not the current field text. A value of
        // zero or less shows the enter-quantity message instead of opening the transport screen.
        view.findViewById(R.id.ib_table_a_add_transport).setOnClickListener(v -> {
            if (getQuantity() > 0) {
                addTransport(getAdr().getId(), getQuantity());
            } else {
                Toast.makeText(getContext(), R.string.message_enter_quantity, Toast.LENGTH_LONG).show();
            }
        });

        EditText etQuantity = view.findViewById(R.id.et_table_a_enter_quantity);
        // DecimalDigitsInputFilter with arguments 5 and 2 restricts what can be typed. The watcher
        // below still parses whatever text is left.
        etQuantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,2)});
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isCreatable rejects empty or non-numeric text, and the calculation then resets
                // to 0. For example, "12.5" becomes 12.5f, while "" or "abc" becomes 0f.
                if (NumberUtils.isCreatable(s.toString())) {
                    refreshCalculations(NumberUtils.createFloat(s.toString()));
                } else {
                    refreshCalculations(0f);
                }
            }
        });


        // Kept in a field so RefreshTableTask can list the same equipment in row 39.
        equipmentList = getAdr().getEquipmentList();

        EquipmentGridAdapter adapter = new EquipmentGridAdapter(getActivity(), equipmentList);
        ((GridView) view.findViewById(R.id.gv_table_a_equipment_grid)).setAdapter(adapter);
        // With no equipment the whole section is hidden. The fire extinguisher grid gets its
        // adapter only when there is equipment.
        if (equipmentList.size() == 0) {
            view.findViewById(R.id.ll_table_a_equipment).setVisibility(View.GONE);
        } else {
            ((GridView) view.findViewById(R.id.gv_table_a_fire_extinguisher)).setAdapter(FireExtinguisherGridAdapter.getFireExtinguisherAdapter(getActivity()));
        }

        ImageButton ibNextTableOfGuidebookA = view.findViewById(R.id.ib_table_a_toggle_table_view);
        // In reduced mode the view toggle is disabled, so the mode read from SharedProperties is
        // the only one shown.
        if (Startup.isLiteVersion()) {
            ibNextTableOfGuidebookA.setEnabled(false);
            ibNextTableOfGuidebookA.setAlpha(0.75f);
        }

        // Advances the shared static mode and calls onStart directly, so a new RefreshTableTask
        // rebuilds the table. The new mode is not written back to SharedProperties here.
        ibNextTableOfGuidebookA.setOnClickListener(v -> {
            currentTableAView = currentTableAView.tableAViewNext();
            this.onStart();
        });

        // An Adr that has a carriage value hides the quantity calculator.
        if (adr.getCarriage() != null) {
            view.findViewById(R.id.ll_table_a_calculator).setVisibility(View.GONE);
        }

        // Reset from the stored preference on every view creation, which discards any toggling
        // done before the view was recreated.
        currentTableAView = SharedProperties.Companion.getTableAViewSelected();

        ImageButton ibGenerateDocument = view.findViewById(R.id.ib_table_a_document);
        // Builds the document for the current view mode and country list. MainActivity writes it
        // as DOCX only when ExportData reports it ready. IO or XML failures are logged and shown
        // as a toast. The cast requires the host to be MainActivity.
        ibGenerateDocument.setOnClickListener(button -> {
            try {
                ExportData.setExportData(
                        new ExportTableAService().generateTableADocument(
                                getAdr(),
                                psnCountryList,
                                currentTableAView
                        )
                );

                if (ExportData.isExportDataReady()) {
                    // exporting file
                    ((MainActivity) requireActivity()).exportFile(
                            ExportTableAService.getFilename(),
                            ExportTypeEnum.DOCX
                    );
                }
            } catch (IOException | XmlException e) {
                log.error("Error generating Table A word document", e);
                Toast.makeText(getContext(), R.string.export_error, Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start, including the manual call from the toggle button, runs a new task. Every run
        // clears the table and rebuilds it.
        new RefreshTableTask(this).execute();
    }

    /**
     * Asynchronous background task.
     */
    private static class RefreshTableTask extends AsyncTask<String, Integer, Long> {

        /**
         * Weak, so the task does not keep a removed fragment alive. Each phase fetches it again
         * and stops if it is null, has no view, or is being removed.
         */
        private final WeakReference<FragmentTableA> fragmentReference;
        /**
         * Created when the task is constructed. It supplies row data and the title in
         * doInBackground and the equipment names in onPostExecute.
         */
        private final Resources resources = new Resources(Startup.getContext());
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs these two one after
         * the other, so the hand-off needs no locking.
         */
        private List<TableARow> tableAList;
        private CharSequence tableTitle;

        RefreshTableTask(FragmentTableA fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            FragmentTableA fragmentTableA = fragmentReference.get();
            if (fragmentTableA != null && !fragmentTableA.isRemoving()) {
                if (fragmentTableA.getView() != null) {
                    // Shows the progress overlay before the background work. Only the successful
                    // onPostExecute path hides it again.
                    fragmentTableA.getView().findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected Long doInBackground(String... strings) {

            FragmentTableA fragmentTableA = fragmentReference.get();
            // Returns -1 when the fragment is unavailable. onPostExecute then renders nothing.
            if (fragmentTableA == null || fragmentTableA.getView() == null || fragmentTableA.isRemoving()) {
                return (long) -1;
            }

            TableA tableA = new TableA(fragmentTableA.getAdr(), resources);
            // Reads the static mode at this moment, so a toggle made while the task runs affects
            // only the next task.
            tableAList = tableA.getTableA(currentTableAView);
            tableTitle = resources.toString(currentTableAView.getResource());

            return (long) 1;
        }

        @Override
        protected void onPostExecute(Long result) {

            FragmentTableA fragmentTableA = fragmentReference.get();
            if (fragmentTableA == null || fragmentTableA.getView() == null || fragmentTableA.isRemoving()) {
                return;
            }

            // Rendering happens only after a successful background run (result 1).
            if (result > 0) {
                Adr adr = fragmentTableA.getAdr();
                Context context = fragmentTableA.getContext();
                Activity activity = fragmentTableA.getActivity();
                // Looked up in the fragment's own view and passed as the root to every inflate
                // call below.
                ViewGroup container = fragmentTableA.getView().findViewById(android.R.id.content);

                TableLayout tlDocument = fragmentTableA.getView().findViewById(R.id.tl_table_a);
                // Cleared first so that repeated starts replace the rows instead of appending to
                // them.
                tlDocument.removeAllViews();
                ((TextView) fragmentTableA.getView().findViewById(R.id.tv_table_a_header)).setText(tableTitle);

                // Rows are collected first and attached afterwards, so the striping pass can
                // number them in display order.
                List<TableRow> tableRows = new ArrayList<>();

                tableAList
                        .forEach(row -> {
                            // Chooses a layout and a filling per row key. Keys not listed fall to
                            // the plain label-and-value layout.
                            switch (row.getRowKey()) {
                                // Tunnel-forbidden row: an icon layout with the forbidden-tunnels
                                // drawable next to the row value.
                                case TABLE_A_35_PASSAGE_FORBIDDEN_THROUGH_TUNNELS_OF_CATEGORY: {
                                    TableRow tr = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_icons, container);
                                    ((TextView) tr.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((ImageView) tr.findViewById(R.id.ivTableLabel)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.tunnels_forbidden);
                                    ((TextView) tr.findViewById(R.id.tvTableValue)).setText(row.getRowValue());
                                    tableRows.add(tr);
                                    break;
                                }
                                // Tunnel-allowed row: the same icon layout with the
                                // allowed-tunnels drawable.
                                case TABLE_A_36_PASSAGE_ALLOWED_THROUGH_TUNNELS_OF_CATEGORY: {
                                    TableRow tr = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_icons, container);
                                    ((TextView) tr.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((ImageView) tr.findViewById(R.id.ivTableLabel)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.tunnels_allowed);
                                    ((TextView) tr.findViewById(R.id.tvTableValue)).setText(row.getRowValue());
                                    tableRows.add(tr);
                                    break;
                                }
                                // These special-provision rows all get an info button. The dialog
                                // text is looked up by the codes in the row value and the current
                                // language code.
                                case TABLE_A_6_SPECIAL_PROVISIONS:
                                case TABLE_A_18_SPECIAL_PROVISIONS_FOR_CARRIAGE_LOADING_UNLOADING_AND_HANDLING:
                                case TABLE_A_16_SPECIAL_PROVISIONS_FOR_CARRIAGE_PACKAGES:
                                case TABLE_A_19_SPECIAL_PROVISIONS_FOR_CARRIAGE_OPERATION: {

                                    TableRow tr = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_button, container);

                                    ((ImageButton) tr.findViewById(R.id.ibOpenDialog)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_info);
                                    ((TextView) tr.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((TextView) tr.findViewById(R.id.tvTableValue)).setText(row.getRowValue());

                                    String content = DatabaseHelper.INSTANCE.getAdrRepository().findAllSpecialProvisionsByCodes(
                                            row.getRowValue(),
                                            LocaleHelper.getLanguageCode()
                                    );
                                    // Dialog title, built from the row name and the value in
                                    // parentheses. For example, name "Label" with value "A B"
                                    // gives "Label (A B)".
                                    String title = row.getRowName() + " (" + row.getRowValue() + ")";

                                    ImageButton ibOpenDialog = tr.findViewById(R.id.ibOpenDialog);

                                    // In reduced mode the button is disabled and dimmed, but its
                                    // visibility below still follows the content.
                                    if (Startup.isLiteVersion()) {
                                        ibOpenDialog.setEnabled(false);
                                        ibOpenDialog.setAlpha(0.75f);
                                    }

                                    // An empty lookup result hides the button. INVISIBLE keeps its
                                    // space, so the rows stay aligned.
                                    ibOpenDialog.setVisibility(
                                            content.isEmpty() ? View.INVISIBLE : View.VISIBLE
                                    );
                                    // Title and content are captured per row, so each button opens
                                    // the dialog for its own row.
                                    ibOpenDialog.setOnClickListener(button -> {
                                        Bundle b = new Bundle();
                                        b.putString("title", title);
                                        b.putString("text", content);
                                        new CustomDialog(activity, b).show();
                                    });
                                    tableRows.add(tr);
                                    break;
                                }
                                // Tunnel restriction row: the info button opens FragmentTunnels
                                // for the Adr's 45b codes instead of showing a dialog.
                                case TABLE_A_15_TRANSPORT_CATEGORY_TUNNEL_RESTRICTION_CODE: {
                                    TableRow tr = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_button, container);
                                    ((ImageButton) tr.findViewById(R.id.ibOpenDialog)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_info);
                                    ((TextView) tr.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((TextView) tr.findViewById(R.id.tvTableValue)).setText(row.getRowValue());

                                    String codes = adr.getTunnelRestrictionCode45b().getValue();
                                    // The button is shown only when a 45b code value exists. GONE
                                    // removes its space otherwise.
                                    tr.findViewById(R.id.ibOpenDialog).setVisibility(Objects.nonNull(codes) ? View.VISIBLE : View.GONE);
                                    tr.findViewById(R.id.ibOpenDialog).setOnClickListener(v -> {
                                        // The codes are read again at click time rather than
                                        // reusing the captured value.
                                        String codesToOpen = adr.getTunnelRestrictionCode45b().getValue();
                                        TransitionInflater transitionInflater = TransitionInflater.from(Startup.getContext());
                                        Fragment fragmentToOpen = FragmentTunnels.newInstance(codesToOpen);
                                        fragmentToOpen.setEnterTransition(transitionInflater.inflateTransition(R.transition.fade));
                                        // Goes through the host activity's fragment manager
                                        // captured in onAttach, replacing the container content
                                        // with the tunnels screen.
                                        fragmentTableA.myContext.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentToOpen).commit();
                                    });
                                    tableRows.add(tr);
                                    break;
                                }

                                // Plate layout: the row value goes on top and the Adr's UN number
                                // as a string goes underneath.
                                case TABLE_A_20_HAZARD_IDENTIFICATION_NO: {
                                    TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_adr_plate, container);

                                    ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((TextView) tRow.findViewById(R.id.tvTableAdrTop)).setText(row.getRowValue());
                                    ((TextView) tRow.findViewById(R.id.tvTableAdrBottom)).setText(adr.getUn1().getUnAsString());

                                    tableRows.add(tRow);
                                    break;
                                }

                                // Limited-quantity row: an icon layout with the limited_quantity
                                // drawable.
                                case TABLE_A_46_LIMITED_QUANTITIES_3_4: {
                                    TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_icons, container);

                                    ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((ImageView) tRow.findViewById(R.id.ivTableLabel)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.limited_quantity);
                                    ((TextView) tRow.findViewById(R.id.tvTableValue)).setText(row.getRowValue());

                                    tableRows.add(tRow);
                                    break;
                                }

                                // Excepted-quantity row: an icon layout with the
                                // accepted_quantities drawable.
                                case TABLE_A_24_EXCEPTED_QUANTITIES_LIMIT_3_5: {
                                    TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_icons, container);

                                    ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((ImageView) tRow.findViewById(R.id.ivTableLabel)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.accepted_quantities);
                                    ((TextView) tRow.findViewById(R.id.tvTableValue)).setText(row.getRowValue());

                                    tableRows.add(tRow);
                                    break;
                                }

                                case TABLE_A_25_LIMIT_1_1_3_6: {
                                    TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_icons, container);

                                    ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((ImageView) tRow.findViewById(R.id.ivTableLabel)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.no_tables);
                                    ((TextView) tRow.findViewById(R.id.tvTableValue)).setText(row.getRowValue());

                                    tableRows.add(tRow);
                                    break;
                                }

                                // Reference rows use plain text with web URLs turned into links.
                                // The mask is set before setText, so links are detected in the new
                                // value.
                                case TABLE_A_THE_CEFIC_EMERGENCY_RESPONSE_INTERVENTION_CARDS_ERICARDS:
                                case TABLE_A_INTERNATIONAL_CHEMICAL_SAFETY_CARDS:
                                case TABLE_A_x_EMERGENCY_RESPONSE_GUIDEBOOK: {
                                    TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_text, container);

                                    ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(row.getRowName());


                                    ((TextView) tRow.findViewById(R.id.tvTableValue)).setAutoLinkMask(Linkify.WEB_URLS);
                                    ((TextView) tRow.findViewById(R.id.tvTableValue)).setText(row.getRowValue());

                                    tableRows.add(tRow);
                                    break;
                                }

                                // Ignores the row value and lists the fragment's equipment names
                                // instead. For example, two items give "- A<br/>- B", with no
                                // break after the last item, rendered through Html.fromHtml.
                                case TABLE_A_39_VEHICLE_AND_PERSONAL_EQUIPMENT_FOR_CREW_8_1_5: {
                                    TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_text, container);

                                    ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(row.getRowName());

                                    StringBuilder sb = new StringBuilder();

                                    for (int i = 0; i < fragmentTableA.getEquipmentList().size(); i++) {
                                        sb.append("- ");
                                        sb.append(fragmentTableA.getEquipmentList().get(i).getEquipmentName(resources))
                                                .append(i == fragmentTableA.getEquipmentList().size() - 1 ? "" : "<br/>");
                                    }

                                    ((TextView) tRow.findViewById(R.id.tvTableValue)).setText(
                                            Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY)
                                    );

                                    tableRows.add(tRow);
                                    break;
                                }

                                // Label images come from labels5 in TABLE_A mode and from labels5b
                                // in any other mode. The ArraySet drops duplicate image names.
                                case TABLE_A_5_LABELS: {
                                    TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_labels, container);

                                    ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((TextView) tRow.findViewById(R.id.tvTableValue)).setText(row.getRowValue());

                                    Set<String> labelsImagesNames = new ArraySet<>();
                                    if (currentTableAView.equals(TableAViewEnum.TABLE_A)) {
                                        labelsImagesNames.addAll(
                                                new ArrayList<>(
                                                        ResourcesKt.getLabelsImagesNames(adr.getLabels5().getValue())
                                                )
                                        );
                                    } else {
                                        labelsImagesNames.addAll(
                                                new ArrayList<>(
                                                        ResourcesKt.getLabelsImagesNames(adr.getLabels5b().getValue())
                                                )
                                        );
                                    }

                                    // The grid gets an adapter only when at least one image name
                                    // was found. Otherwise it is left empty.
                                    if (labelsImagesNames.size() > 0) {
                                        // Adding labels to screen...
                                        LabelsGridAdapter labelsAdapter = new LabelsGridAdapter(fragmentTableA.getActivity(), new ArrayList<>(labelsImagesNames), true);
                                        ((GridView) tRow.findViewById(R.id.gv_transport_labels_grid)).setAdapter(labelsAdapter);
                                    }

                                    tableRows.add(tRow);
                                    break;
                                }

                                // Expands into one row per selected country whose flag name
                                // resolves to a drawable. Countries without one are skipped. The
                                // row's own name and value are not shown.
                                case TABLE_A_2_PSN: {
                                    fragmentTableA.psnCountryList.forEach(country -> {
                                        Integer flagResId = HelpersKt.imageNameToDrawableResId(country.getFlag());
                                        if (flagResId != null) {
                                            TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_psn, container);

                                            // Picks the text for the country's locale from the
                                            // static psnList loaded in onCreateView.
                                            String psnText = Psn.Companion.getPsnText(psnList, country.getLocale());

                                            ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(country.getNameAndDescription());
                                            ((TextView) tRow.findViewById(R.id.tvTableValue)).setText(psnText);
                                            ((ImageView) tRow.findViewById(R.id.iv_table_a_psn_country_flag)).setImageResource(flagResId);

                                            tableRows.add(tRow);
                                        }
                                    });
                                    break;
                                }

                                // Any other key uses the plain label-and-value text layout.
                                default: {
                                    TableRow tRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.row_table_a_text, container);

                                    ((TextView) tRow.findViewById(R.id.tvTableLabel)).setText(row.getRowName());
                                    ((TextView) tRow.findViewById(R.id.tvTableValue)).setText(row.getRowValue());
                                    tableRows.add(tRow);
                                    break;
                                }
                            }
                        });

                // AtomicInteger serves as a counter the lambda can change. Row 0 gets
                // selector_odd, row 1 selector_even, and so on alternately.
                AtomicInteger i = new AtomicInteger();
                tableRows.forEach(tr -> {
                    tr.setBackgroundResource(i.get() % 2 == 1 ? R.drawable.selector_even : R.drawable.selector_odd);
                    tlDocument.addView(tr);
                    i.getAndIncrement();
                });
                // Hidden only here, after all rows are attached.
                fragmentTableA.getView().findViewById(R.id.ll_progress).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Start new fragment from FragmentTableA - FragmentTransport
     *
     * @param adrId  adrId
     * @param amount float
     */
    private void addTransport(Long adrId, Float amount) {

        // Reads the temporary transport from SharedProperties. requireNonNull below throws if none
        // is stored.
        TransportSerialized transportSerialized = SharedProperties.Companion.getTransportSerialized(SharedProperties.TEMPORARY_TRANSPORT_ID);
        // Capacity limit of 1 item in reduced mode and 30 otherwise. At the limit a message is
        // shown and no screen opens.
        int maxTransportSize = Startup.isLiteVersion() ? 1 : 30;

        // Hides the keyboard before either branch, so it also closes when the limit message
        // appears.
        Utils.hideKeyboard(getView());

        if (Objects.requireNonNull(transportSerialized).getTransportItemList().size() < maxTransportSize) {
            TransitionInflater transitionInflater = TransitionInflater.from(Startup.getContext());

            // Passes the temporary transport ID, this Adr ID and the entered amount to the
            // transport screen, which fades in.
            Fragment transport = FragmentTransport.newInstance(SharedProperties.TEMPORARY_TRANSPORT_ID, adrId, amount);
            transport.setEnterTransition(transitionInflater.inflateTransition(R.transition.fade));

            // Uses the parent fragment manager, replacing this fragment in the shared container.
            getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, transport)
                    .commit();
        } else {
            Toast.makeText(getContext(), getString(R.string.transport_max_size), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Called by the text watcher on each edit. Nothing happens, including storing the quantity,
     * while the fragment has no view.
     */
    private void refreshCalculations(Float value) {
        if (getView() != null) {
            setQuantity(value);
            // The Adr computes points from the quantity. They are shown through ConvertKt.toString
            // with arguments 2 and true.
            float points = getAdr().get1136Points(value);
            ((TextView) getView().findViewById(R.id.tv_table_a_points_result)).setText(ConvertKt.toString(points, 2, true));

            // The Adr decides from the points: true shows the plate-style border and false the
            // green border. The hcdg text is computed from the raw quantity, not the points.
            boolean orangePlatesRequired = getAdr().orangePlatesRequired(points);
            getView().findViewById(R.id.tv_table_a_orange_plates).setBackgroundResource(orangePlatesRequired ? R.drawable.border_plate : R.drawable.border_green);
            ((TextView) getView().findViewById(R.id.tv_table_a_hcdg_result)).setText(getAdr().getHcdg(value));
        }
    }
}
