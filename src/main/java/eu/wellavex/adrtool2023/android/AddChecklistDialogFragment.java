/*
 * Edits one Checklist inside a dialog and hands the edited copy back to the target fragment. The
 * checklist travels as a JSON string: newInstance encodes it into the arguments, onCreate decodes
 * a private copy, and onSaveInstanceState writes the current copy back so a recreated dialog
 * resumes with it. onViewCreated wires the buttons and runs syncChecklistData in load mode to copy
 * model values into the form. The save button runs it in save mode, which reads the form back into
 * the same object and then calls sendBackResult. The date and time pickers share one Calendar and
 * write through to the checklist at once.
 */
package eu.wellavex.adrtool2023.android;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.enums.ModeOfTransportEnum;
import eu.wellavex.adrtool2023.enums.Tuple4Enum;
import eu.wellavex.adrtool2023.model.Checklist;

import java.util.Calendar;
import java.util.Date;

import kotlinx.serialization.json.Json;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddChecklistDialogFragment extends DialogFragment {
    private static final Logger log = LoggerFactory.getLogger(AddChecklistDialogFragment.class);

    private static final String CHECKLIST_ARG = "checklist";

    /**
     * Holds the date and time being edited. It is seeded from the checklist in onViewCreated and
     * changed field by field by the two pickers, so picking a time keeps the chosen day and
     * picking a day keeps the time.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * The fragment's own decoded copy; changes reach the caller only through
     * onFinishAddChecklistDialog.
     */
    private Checklist checklist;

    public AddChecklistDialogFragment() {
    }

    /**
     * Callers use this factory. The empty constructor remains so the framework can recreate the
     * fragment, which then reads the checklist back from the same arguments.
     */
    public static AddChecklistDialogFragment newInstance(Checklist checklist) {
        AddChecklistDialogFragment fragment = new AddChecklistDialogFragment();
        Bundle args = new Bundle();
        // Storing the checklist as a JSON string built by its generated serializer lets it live in
        // the argument Bundle; onCreate decodes it with the same serializer.
        args.putString(CHECKLIST_ARG, Json.Default.encodeToString(Checklist.Companion.serializer(), checklist));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the checklist as edited so far, else as handed over
        Bundle state = savedInstanceState != null ? savedInstanceState : requireArguments();
        checklist = Json.Default.decodeFromString(Checklist.Companion.serializer(), state.getString(CHECKLIST_ARG));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current copy, not the original argument, so date, time and mode-of-transport
        // changes already written into the checklist survive recreation; form text is read into
        // the checklist only on save.
        outState.putString(CHECKLIST_ARG, Json.Default.encodeToString(Checklist.Companion.serializer(), checklist));
    }

    /**
     * Implemented by the target fragment to receive the edited checklist when the user saves.
     */
    public interface AddChecklistDialogListener {
        void onFinishAddChecklistDialog(Checklist checklist);
    }

    public void sendBackResult() {
        // The target fragment must implement AddChecklistDialogListener, or the cast throws
        // ClassCastException; with no target the result is dropped and the dialog still closes.
        AddChecklistDialogListener listener = (AddChecklistDialogListener) getTargetFragment();
        if (listener != null) {
            listener.onFinishAddChecklistDialog(checklist);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_checklist, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing date falls back to now for the pickers only. The checklist's date stays null
        // until a picker is used, and the labels are built from the checklist, not from the
        // calendar.
        final Date date = checklist.getDate() != null ? new Date(checklist.getDate()) : new Date();
        calendar.setTime(date);

        view.findViewById(R.id.btn_checklist_date).setOnClickListener(v -> datePicker());
        view.findViewById(R.id.btn_checklist_time).setOnClickListener(v -> timePicker());
        // Save reads every form field into the checklist, then sends it back and dismisses.
        view.findViewById(R.id.ib_checklist_save).setOnClickListener(v -> syncChecklistData(true));
        // Cancel closes without reading the form or calling the listener, so form edits are not
        // returned.
        view.findViewById(R.id.ib_checklist_cancel).setOnClickListener(v -> {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        });

        // Runs here because syncChecklistData does nothing while getView() is null; load mode
        // fills the form from the checklist and attaches the mode-of-transport listener.
        syncChecklistData(false);
        updateDateLabels();
    }

    private void datePicker() {
        new DatePickerDialog(getContext(), R.style.AlertDialogCustom, (datePicker, year, month, day) -> {
            // Only year, month and day change, so an hour and minute picked earlier are kept. The
            // picker's month is zero-based like Calendar.MONTH, so it passes straight through.
            calendar.set(year, month, day);
            updateDate();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void timePicker() {
        // The last argument true shows the time picker in 24-hour mode.
        new TimePickerDialog(getContext(), R.style.AlertDialogCustom, (timePicker, hours, minutes) -> {
            // Re-setting year, month and day to their current values changes only hour and minute;
            // seconds and milliseconds stay as they were.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hours, minutes);
            updateDate();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private void updateDate() {
        // The picked moment goes into the checklist as epoch milliseconds right away, so it is
        // part of the copy before save and is kept by onSaveInstanceState.
        checklist.setDate(calendar.getTime().getTime());
        updateDateLabels();
    }

    private void updateDateLabels() {
        // Labels are refreshed only while the view exists, and they format the checklist's stored
        // value rather than the calendar.
        if (getView() != null) {
            ((Button) getView().findViewById(R.id.btn_checklist_date)).setText(DateUtils.getDateString((checklist.getDate())));
            ((Button) getView().findViewById(R.id.btn_checklist_time)).setText(DateUtils.getTimeString((checklist.getDate())));
        }
    }

    /**
     * Copies values between the form and the checklist in one pass. When isSave is true it reads
     * the form into the checklist and sends the result; when false it writes the checklist into
     * the form. Only direct children of the checklist LinearLayout are visited. Each one is
     * matched by the name Utils.getIdAsString returns for its id, so a field nested in another
     * layout or given another id is skipped. Radio groups that belong to a note field are looked
     * up by their own id inside the matching case.
     */
    @SuppressLint({"NonConstantResourceId", "DiscouragedApi"})
    private void syncChecklistData(boolean isSave) {
        // With no view there is nothing to read or fill, and in save mode no result is sent
        // either.
        if (getView() == null) {
            return;
        }

        // Resolved once per call and applied to every EditText below.
        final int grayLightColor = ContextCompat.getColor(Startup.getContext(), eu.wellavex.adrtool2023.R.color.gray_light);
        LinearLayout checklistLinearLayout = getView().findViewById(R.id.checklist);

        for (int i = 0; i < checklistLinearLayout.getChildCount(); i++) {
            final View view = checklistLinearLayout.getChildAt(i);
            if (view instanceof EditText) {
                final String editTextName = Utils.getIdAsString(getView(), view.getId());
                if (editTextName != null) {
                    EditText et = (EditText) view;
                    // Every EditText child whose id has a name gets this small gray italic style,
                    // whether or not a case below matches it.
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
                    et.setTypeface(null, Typeface.ITALIC);
                    et.setTextColor(grayLightColor);
                    // Each case passes the current field value in and stores what comes back. In
                    // load mode syncEditText and syncTuple4 return the value they were given; in
                    // save mode the value is replaced by what the form shows.
                    switch (editTextName) {
                        case "et_checklist_place_of_loading" ->
                                checklist.setPlaceOfLoading(syncEditText(et, checklist.getPlaceOfLoading(), isSave));

                        case "et_checklist_place_of_unloading" ->
                                checklist.setPlaceOfUnloading(syncEditText(et, checklist.getPlaceOfUnloading(), isSave));

                        // Boolean-with-note fields pair this EditText, which holds the note, with
                        // a radio group whose first button means yes. A null BooleanWithNote stays
                        // null and its controls are not touched.
                        case "et_checklist_documents_transport_document" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_checklist_documents_transport_document);
                            checklist.setTransportDocument(syncBooleanWithNote(et, checklist.getTransportDocument(), radioGroup, isSave));
                        }

                        case "et_checklist_undertaking_transport" ->
                                checklist.setUndertakingCarryingOutTransportAddress(syncEditText(et, checklist.getUndertakingCarryingOutTransportAddress(), isSave));

                        case "et_checklist_vehicle_nationality_mark" ->
                                checklist.setVehicleNationalityMarkAndRegistrationNumber(syncEditText(et, checklist.getVehicleNationalityMarkAndRegistrationNumber(), isSave));

                        case "et_checklist_trailer_nationality_mark" ->
                                checklist.setTrailerNationalityMarkAndRegistrationNumber(syncEditText(et, checklist.getTrailerNationalityMarkAndRegistrationNumber(), isSave));

                        case "et_checklist_name" -> checklist.setChecklistName(syncEditText(et, checklist.getChecklistName(), isSave));
                        case "et_tank_vehicle_placarding" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_tank_vehicle_placarding);
                            checklist.setTankVehiclePlacarding(syncBooleanWithNote(et, checklist.getTankVehiclePlacarding(), radioGroup, isSave));
                        }

                        case "et_authority_officer_having_carried_out_the_inspections" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_authority_officer_having_carried_out_the_inspections);
                            checklist.setAuthorityOfficerHavingCarriedOutTheInspections(syncBooleanWithNote(et, checklist.getAuthorityOfficerHavingCarriedOutTheInspections(), radioGroup, isSave));
                        }

                        case "et_instructions_in_writing" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_instructions_in_writing);
                            checklist.setInstructionsInWriting(syncBooleanWithNote(et, checklist.getInstructionsInWriting(), radioGroup, isSave));
                        }

                        case "et_drivers_training_certificate" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_drivers_training_certificate);
                            // Tuple4 fields use the button's position in the radio group as the
                            // enum index instead of a yes/no pair.
                            checklist.setDriversTrainingCertificate(syncTuple4(et, checklist.getDriversTrainingCertificate(), radioGroup, isSave));
                        }

                        case "et_fire_extinguishers" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_fire_extinguishers);
                            checklist.setFireExtinguishers(syncTuple4(et, checklist.getFireExtinguishers(), radioGroup, isSave));
                        }

                        case "et_mixed_loading_prohibitions" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_mixed_loading_prohibitions);
                            checklist.setMixedLoadingProhibitions(syncBooleanWithNote(et, checklist.getMixedLoadingProhibitions(), radioGroup, isSave));
                        }

                        case "et_general_purpose_safety_equipment_specified_in_adr" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_general_purpose_safety_equipment_specified_in_adr);
                            checklist.setGeneralPurposeSafetyEquipmentSpecifiedInAdr(syncBooleanWithNote(et, checklist.getGeneralPurposeSafetyEquipmentSpecifiedInAdr(), radioGroup, isSave));
                        }

                        case "et_vehicle_authorised_for_goods_carried" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_vehicle_authorised_for_goods_carried);
                            checklist.setVehicleAuthorisedForGoodsCarried(syncBooleanWithNote(et, checklist.getVehicleAuthorisedForGoodsCarried(), radioGroup, isSave));
                        }

                        case "et_equipment_according_to_the_goods_carried" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_equipment_according_to_the_goods_carried);
                            checklist.setEquipmentAccordingToTheGoodsCarried(syncBooleanWithNote(et, checklist.getEquipmentAccordingToTheGoodsCarried(), radioGroup, isSave));
                        }

                        case "et_vehicle_transport_unit_marking" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_vehicle_transport_unit_marking);
                            checklist.setVehicleTransportUnitMarking(syncTuple4(et, checklist.getVehicleTransportUnitMarking(), radioGroup, isSave));
                        }

                        case "et_provisions_related_to_the_mode_of_transport" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_provisions_related_to_the_mode_of_transport);
                            checklist.setProvisionsRelatedToTheModeOfTransport(syncBooleanWithNote(et, checklist.getProvisionsRelatedToTheModeOfTransport(), radioGroup, isSave));
                        }

                        case "et_other_equipment_specified_in_the_instructions_in_writing" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_other_equipment_specified_in_the_instructions_in_writing);
                            checklist.setOtherEquipmentSpecifiedInTheInstructionsInWriting(syncBooleanWithNote(et, checklist.getOtherEquipmentSpecifiedInTheInstructionsInWriting(), radioGroup, isSave));
                        }

                        case "et_the_most_serious_risk_category" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_the_most_serious_risk_category);
                            checklist.setTheMostSeriousRiskCategory(syncTuple4(et, checklist.getTheMostSeriousRiskCategory(), radioGroup, isSave));
                        }

                        case "et_bilateral_authorisation" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_bilateral_authorisation);
                            checklist.setBilateralAuthorisation(syncBooleanWithNote(et, checklist.getBilateralAuthorisation(), radioGroup, isSave));
                        }

                        case "et_checklist_driver_assistant" ->
                                checklist.setDriverAssistant(syncEditText(et, checklist.getDriverAssistant(), isSave));

                        case "et_certificate_of_approval_for_vehicles" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_certificate_of_approval_for_vehicles);
                            checklist.setCertificateOfApprovalForVehicles(syncBooleanWithNote(et, checklist.getCertificateOfApprovalForVehicles(), radioGroup, isSave));
                        }

                        case "et_un_packaging_marking_tank_marking" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_un_packaging_marking_tank_marking);
                            checklist.setUnPackagingMarkingTankMarking(syncBooleanWithNote(et, checklist.getUnPackagingMarkingTankMarking(), radioGroup, isSave));
                        }

                        case "et_package_marking_and_labelling" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_package_marking_and_labelling);
                            checklist.setPackageMarkingAndLabelling(syncBooleanWithNote(et, checklist.getPackageMarkingAndLabelling(), radioGroup, isSave));
                        }

                        case "et_goods_authorised_for_transport" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_goods_authorised_for_transport);
                            checklist.setGoodsAuthorisedForTransport(syncBooleanWithNote(et, checklist.getGoodsAuthorisedForTransport(), radioGroup, isSave));
                        }

                        case "et_loading_securing_of_the_load_and_handling" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_loading_securing_of_the_load_and_handling);
                            checklist.setLoadingSecuringOfTheLoadAndHandling(syncBooleanWithNote(et, checklist.getLoadingSecuringOfTheLoadAndHandling(), radioGroup, isSave));
                        }

                        case "et_leakage_of_goods_or_damage_to_package" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_leakage_of_goods_or_damage_to_package);
                            checklist.setLeakageOfGoodsOrDamageToPackage(syncBooleanWithNote(et, checklist.getLeakageOfGoodsOrDamageToPackage(), radioGroup, isSave));
                        }

                        case "et_remarks" -> {
                            RadioGroup radioGroup = getView().findViewById(R.id.rg_remarks);
                            checklist.setRemarks(syncBooleanWithNote(et, checklist.getRemarks(), radioGroup, isSave));
                        }

                        // An empty box is saved as an empty string, not null, as with every other
                        // text field.
                        case "et_checklist_total_quantity" -> checklist.setTotalQuantityPerTransportUnit(syncEditText(et, checklist.getTotalQuantityPerTransportUnit(), isSave));
                    }
                }
            }

            // Plain yes/no answers sit directly in the layout as radio groups with no note field.
            if (view instanceof RadioGroup) {
                final String radioGroupName = Utils.getIdAsString(getView(), view.getId());
                if (radioGroupName != null) {
                    RadioGroup rg = (RadioGroup) view;
                    switch (radioGroupName) {
                        // syncBoolean returns null when no button is checked on save, and when the
                        // field is null on load.
                        case "rg_checklist_eq" -> checklist.setEq(syncBoolean(rg, checklist.isEq(), isSave));

                        case "rg_checklist_lq" -> checklist.setLq(syncBoolean(rg, checklist.isLq(), isSave));

                        case "rg_checklist_quantity_limit" -> checklist.setQuantityLimitExceeded(syncBoolean(rg, checklist.isQuantityLimitExceeded(), isSave));
                    }
                }
            }

        }

        // The listener is attached on every call, replacing the previous one, and before the
        // restore loop. Checking the stored button below therefore also fires it and writes the
        // same mode back.
        RadioGroup rg = getView().findViewById(R.id.rg_checklist_mode_of_transport);
        rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Each mode button's tag holds the restriction type string that ModeOfTransportEnum
            // maps back to a mode. A change is written to the checklist immediately, not on save.
            String restrictionType = getView().findViewById(checkedId).getTag().toString();
            ModeOfTransportEnum modeOfTransport = ModeOfTransportEnum.Companion.fromRestrictionType(restrictionType);
            checklist.setModeOfTransport(modeOfTransport);
        });
        // Check the radio button matching the stored mode of transport
        if (checklist.getModeOfTransport() != null) {
            // Checks the first button whose tag maps to the stored mode; if none matches, nothing
            // is checked.
            for (int i = 0; i < rg.getChildCount(); i++) {
                final View rg_child = rg.getChildAt(i);
                if (rg_child instanceof RadioButton) {
                    RadioButton rb = (RadioButton) rg_child;
                    String restrictionType = rb.getTag().toString();
                    ModeOfTransportEnum modeOfTransport = ModeOfTransportEnum.Companion.fromRestrictionType(restrictionType);
                    if (checklist.getModeOfTransport().equals(modeOfTransport)) {
                        rb.setChecked(true);
                        break;
                    }
                }
            }
        }

        // Sending only after the whole loop means every listed field has been read into the
        // checklist first.
        if (isSave) {
            sendBackResult();
        }
    }

    /**
     * In save mode returns the box's current text, so an empty box gives an empty string. In load
     * mode it fills the box only for a non-null value, leaving the layout's text for null, and
     * returns the field unchanged.
     */
    private String syncEditText(EditText et, String field, boolean isSave) {
        if (isSave) {
            return et.getText().toString();
        } else {
            if (field != null) {
                et.setText(field);
            }
        }
        return field;
    }

    /**
     * Treats the first RadioButton child as yes and any later one as no, skipping other views. On
     * save it returns true if the first button is checked, false if a later one is, else null. On
     * load it checks the first button for true or the second for false and returns the field. For
     * a null field nothing is checked and null comes back. Example, load with false and children
     * [rb1, rb2]: rb1 is first but the field is false, firstRb turns false, then rb2 matches, is
     * checked and false is returned.
     */
    private Boolean syncBoolean(RadioGroup rg, Boolean field, boolean isSave) {
        boolean firstRb = true;
        for (int i = 0; i < rg.getChildCount(); i++) {
            View view = rg.getChildAt(i);
            if (view instanceof RadioButton) {
                if (isSave) {
                    if (firstRb && ((RadioButton) view).isChecked()) {
                        return true;
                    }
                    if (!firstRb && ((RadioButton) view).isChecked()) {
                        return false;
                    }
                } else {
                    if (field != null) {
                        if (firstRb && field) {
                            ((RadioButton) view).setChecked(true);
                            return true;
                        }
                        if (!firstRb && !field) {
                            ((RadioButton) view).setChecked(true);
                            return false;
                        }
                    }
                }
                // Only RadioButtons clear the flag, so labels or other views before the first
                // button do not change which button means yes.
                firstRb = false;
            }
        }
        return null;
    }

    /**
     * Updates the given object in place and returns it, so the caller's setter stores the same
     * instance. Note and yes flag are synced separately, and a null object comes back null without
     * touching the form.
     */
    private Checklist.BooleanWithNote syncBooleanWithNote(EditText et, Checklist.BooleanWithNote bwn, RadioGroup rg, boolean isSave) {
        if (bwn != null) {
            bwn.setNote(syncEditText(et, bwn.getNote(), isSave));
            // On save with no button checked, yes becomes null even if it held a value before.
            bwn.setYes(syncBoolean(rg, bwn.isYes(), isSave));
        }
        return bwn;
    }

    /**
     * The note is synced only for a non-null Tuple4, but the radio loop still runs; a null value
     * comes back null in both modes.
     */
    private Checklist.Tuple4 syncTuple4(EditText et, Checklist.Tuple4 tp4, RadioGroup rg, boolean isSave) {
        if (tp4 != null) {
            tp4.setNote(syncEditText(et, tp4.getNote(), isSave));
        }
        // Counts RadioButtons only, so the index lines up with the enum index even when other
        // views sit in the group. Example: children [TextView, rb, rb, rb] with stored index 2
        // check the last button.
        int rbIndex = 0;
        for (int i = 0; i < rg.getChildCount(); i++) {
            View view = rg.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton rb = (RadioButton) view;
                boolean isFieldRbChecked = rb.isChecked();
                if (isSave) {
                    // The first checked button sets the enum from its index. With no button
                    // checked the stored enum is kept, whereas syncBoolean returns null in that
                    // case.
                    if (isFieldRbChecked && tp4 != null) {
                        tp4.setTuple4Enum(Tuple4Enum.Companion.fromIndex(rbIndex));
                        return tp4;
                    }
                } else {
                    // Load checks the button at the stored enum's index; with a null enum, or an
                    // index past the last button, nothing is checked.
                    if (tp4 != null && tp4.getTuple4Enum() != null && tp4.getTuple4Enum().getIndex() == rbIndex) {
                        rb.setChecked(true);
                        return tp4;
                    }
                }
                rbIndex++;
            }
        }
        return tp4;
    }
}
