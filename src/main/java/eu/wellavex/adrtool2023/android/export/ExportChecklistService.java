/*
 * Builds a Word checklist report from a bundled template. For each Checklist, the entity's fields
 * become four lists of localized label/value pairs. Each list, with a section heading, goes to
 * ApachePoiDocHelper.generateTable along with the template's first table and its second row, and
 * page breaks separate consecutive checklists. Once every checklist is processed, the {dateTime}
 * placeholder is filled and the template table is removed before the document is returned. Private
 * formatters turn nullable booleans, yes/no-with-note pairs and four-state tuples into display
 * text, returning null when there is nothing to show.
 */
package eu.wellavex.adrtool2023.android.export;

import android.content.Context;

import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.android.Startup;
import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.android.enums.RiskCategoryEnum;
import eu.wellavex.adrtool2023.android.enums.VerificationEnum;
import eu.wellavex.adrtool2023.android.lite.R;
import eu.wellavex.adrtool2023.enums.ModeOfTransportEnum;
import eu.wellavex.adrtool2023.model.Checklist;
import eu.wellavex.adrtool2023.model.LabelValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportChecklistService {

    private static final Logger log = LoggerFactory.getLogger(ExportChecklistService.class);

    /**
     * Used for the label and yes/no string lookups in this class; the template stream and the
     * mode-of-transport text use Startup.getContext() instead.
     */
    private final Context context;

    /**
     * Passed to ExportTypeEnum.DOCX.getFilename to build the export file name.
     */
    private static final String DOCUMENT_PREFIX = "adr-tool-checklist";

    public ExportChecklistService(Context context) {
        this.context = context;
    }

    /**
     * An empty list produces no sections and no page breaks; the date is still filled in and the
     * template table is still removed. Each checklist contributes up to four sections, handed to
     * generateTable in the order equipment on board, transport operation, documents on board, then
     * general checklist data.
     */
    public XWPFDocument generateChecklistDocument(List<Checklist> checklists) throws IOException, XmlException {
        log.debug("start to create checklist word document");
        XWPFDocument document;
        // Try-with-resources closes the raw resource stream as soon as the XWPFDocument
        // constructor has read the package from it.
        try (InputStream inputStream = Startup.getContext().getResources().openRawResource(R.raw.checklist_doc_template)) {
            document = new XWPFDocument(inputStream);
        }
        // The template table and its row at index 1 are given to every generateTable call, so they
        // must stay in the document until all sections are built.
        XWPFTable table = document.getTables().get(0);
        XWPFTableRow rowTemplate = table.getRow(1);

        // Counts processed checklists so a page break is added only between checklists, not after
        // the last one.
        int index = 0;
        for (Checklist checklist : checklists) {
            List<LabelValue> checklistRows = getChecklistRows(checklist);
            List<LabelValue> checklistDocumentsOnBoardRows = getChecklistDocumentsOnBoardRows(checklist);
            List<LabelValue> checklistTransportOperation = getChecklistTransportOperation(checklist);
            List<LabelValue> checklistEquipmentOnboard = getChecklistEquipmentOnboard(checklist);

            // Each section is emitted only when its list has entries.
            if (checklistEquipmentOnboard.size() > 0) {
                ApachePoiDocHelper.generateTable(checklistEquipmentOnboard, context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_equipment_on_board), document, table, rowTemplate);
            }
            if (checklistTransportOperation.size() > 0) {
                ApachePoiDocHelper.generateTable(checklistTransportOperation, context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_transport_operation), document, table, rowTemplate);
            }
            if (checklistDocumentsOnBoardRows.size() > 0) {
                ApachePoiDocHelper.generateTable(checklistDocumentsOnBoardRows, context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_documents_on_board), document, table, rowTemplate);
            }
            if (checklistRows.size() > 0) {
                ApachePoiDocHelper.generateTable(checklistRows, context.getString(eu.wellavex.adrtool2023.android.R.string.checklist), document, table, rowTemplate);
            }

            index++;
            // Example with three checklists: after the first index is 1 and after the second 2,
            // both below 3, so two breaks are added; after the third index is 3 and no break
            // follows.
            if (index < checklists.size()) {
                XWPFParagraph pageBreakParagraph = document.createParagraph();
                pageBreakParagraph.setPageBreak(true);
            }
        }

        // Replaced once, after every section has been generated, with a single current date-time
        // string.
        ApachePoiDocHelper.replaceText(document, "{dateTime}", DateUtils.getCurrentDateTimeString());
        // Removes the first table of the document body, the template table read above; this must
        // come last because every generateTable call used that table and its row as input.
        document.getDocument().getBody().removeTbl(0);
        log.debug("checklist word document created ok");
        return document;
    }

    public static String getFilename() {
        return ExportTypeEnum.DOCX.getFilename(ExportChecklistService.DOCUMENT_PREFIX);
    }

    /**
     * Thirteen general rows in fixed order. The date is formatted, the mode of transport is
     * localized, and the three flags go through getBooleanValue. Null values are passed into
     * LabelValue unchanged.
     */
    private List<LabelValue> getChecklistRows(Checklist checklist) {
        List<LabelValue> checklistRows = new ArrayList<>();
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_place_of_check), checklist.getChecklistName()));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.column_date), DateUtils.getDateTimeString(checklist.getDate())));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_vehicle_nationality_mark), checklist.getVehicleNationalityMarkAndRegistrationNumber()));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_trailer_nationality_mark), checklist.getTrailerNationalityMarkAndRegistrationNumber()));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_undertaking_transport), checklist.getUndertakingCarryingOutTransportAddress()));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_driver_assistant), checklist.getDriverAssistant()));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_place_of_loading), checklist.getPlaceOfLoading()));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_place_of_unloading), checklist.getPlaceOfUnloading()));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_mode_of_transport), getModeOfTransportAsString(checklist.getModeOfTransport())));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_total_quantity), checklist.getTotalQuantityPerTransportUnit()));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_quantity_limit), getBooleanValue(checklist.isQuantityLimitExceeded())));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_lq), getBooleanValue(checklist.isLq())));
        checklistRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_eq), getBooleanValue(checklist.isEq())));
        return checklistRows;
    }

    /**
     * Builds a Resources wrapper from the startup context to localize the enum's resource. A null
     * mode yields null, so the enum is never dereferenced.
     */
    private String getModeOfTransportAsString(ModeOfTransportEnum modeOfTransport) {
        if (modeOfTransport != null) {
            return new Resources(Startup.getContext()).toString(modeOfTransport.getResource());
        } else {
            return null;
        }
    }

    /**
     * Five rows: four yes/no-with-note entries, then the driver's training certificate, which uses
     * the four-state verification format.
     */
    private List<LabelValue> getChecklistDocumentsOnBoardRows(Checklist checklist) {
        List<LabelValue> checklistDocumentsOnBoardRows = new ArrayList<>();
        checklistDocumentsOnBoardRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_documents_transport_document), getBooleanWithNoteValue(checklist.getTransportDocument())));
        checklistDocumentsOnBoardRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_instructions_in_writing), getBooleanWithNoteValue(checklist.getInstructionsInWriting())));
        checklistDocumentsOnBoardRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_bilateral_authorisation), getBooleanWithNoteValue(checklist.getBilateralAuthorisation())));
        checklistDocumentsOnBoardRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_certificate_of_approval_for_vehicles), getBooleanWithNoteValue(checklist.getCertificateOfApprovalForVehicles())));
        checklistDocumentsOnBoardRows.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_drivers_training_certificate), getVerificationValue(checklist.getDriversTrainingCertificate())));
        return checklistDocumentsOnBoardRows;
    }

    /**
     * Ten rows: nine yes/no-with-note entries, then the vehicle/transport unit marking in
     * verification format.
     */
    private List<LabelValue> getChecklistTransportOperation(Checklist checklist) {
        List<LabelValue> checklistTransportOperation = new ArrayList<>();
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_goods_authorised_for_transport), getBooleanWithNoteValue(checklist.getGoodsAuthorisedForTransport())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_vehicle_authorised_for_goods_carried), getBooleanWithNoteValue(checklist.getVehicleAuthorisedForGoodsCarried())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_provisions_related_to_the_mode_of_transport), getBooleanWithNoteValue(checklist.getProvisionsRelatedToTheModeOfTransport())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_mixed_loading_prohibitions), getBooleanWithNoteValue(checklist.getMixedLoadingProhibitions())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_loading_securing_of_the_load_and_handling), getBooleanWithNoteValue(checklist.getLoadingSecuringOfTheLoadAndHandling())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_leakage_of_goods_or_damage_to_package), getBooleanWithNoteValue(checklist.getLeakageOfGoodsOrDamageToPackage())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_un_packaging_marking_tank_marking), getBooleanWithNoteValue(checklist.getUnPackagingMarkingTankMarking())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_package_marking_and_labelling), getBooleanWithNoteValue(checklist.getPackageMarkingAndLabelling())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_tank_vehicle_placarding), getBooleanWithNoteValue(checklist.getTankVehiclePlacarding())));
        checklistTransportOperation.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_vehicle_transport_unit_marking), getVerificationValue(checklist.getVehicleTransportUnitMarking())));
        return checklistTransportOperation;
    }

    /**
     * Seven rows. Fire extinguishers use the verification format and the most serious risk
     * category uses the risk-category labels. Remarks and the inspecting officer are also
     * yes/no-with-note values, so they only produce text when their yes flag is set.
     */
    private List<LabelValue> getChecklistEquipmentOnboard(Checklist checklist) {
        List<LabelValue> checklistEquipmentOnboard = new ArrayList<>();
        checklistEquipmentOnboard.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_general_purpose_safety_equipment_specified_in_adr), getBooleanWithNoteValue(checklist.getGeneralPurposeSafetyEquipmentSpecifiedInAdr())));
        checklistEquipmentOnboard.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_equipment_according_to_the_goods_carried), getBooleanWithNoteValue(checklist.getEquipmentAccordingToTheGoodsCarried())));
        checklistEquipmentOnboard.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_other_equipment_specified_in_the_instructions_in_writing), getBooleanWithNoteValue(checklist.getOtherEquipmentSpecifiedInTheInstructionsInWriting())));
        checklistEquipmentOnboard.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_fire_extinguishers), getVerificationValue(checklist.getFireExtinguishers())));
        checklistEquipmentOnboard.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_the_most_serious_risk_category), getRiskCategoryValue(checklist.getTheMostSeriousRiskCategory())));
        checklistEquipmentOnboard.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_remarks), getBooleanWithNoteValue(checklist.getRemarks())));
        checklistEquipmentOnboard.add(new LabelValue(context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_authority_officer_having_carried_out_the_inspections), getBooleanWithNoteValue(checklist.getAuthorityOfficerHavingCarriedOutTheInspections())));
        return checklistEquipmentOnboard;
    }

    /**
     * Three-way mapping: null gives null, true gives the localized yes text, false gives the
     * localized no text.
     */
    private String getBooleanValue(Boolean value) {
        if (value == null) {
            return null;
        } else {
            if (value) {
                return context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_yes);
            } else {
                return context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_no);
            }
        }
    }

    /**
     * Returns null when the object or its yes flag is null, even if a note is present. Example:
     * yes flag true with note "seal broken" gives the localized yes text + " / seal broken"; yes
     * flag false with an empty note gives only the localized no text.
     */
    private String getBooleanWithNoteValue(Checklist.BooleanWithNote booleanWithNote) {
        if (booleanWithNote == null || booleanWithNote.isYes() == null) {
            return null;
        } else {
            String bool;
            if (Boolean.TRUE.equals(booleanWithNote.isYes())) {
                bool = context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_yes);
            } else {
                bool = context.getString(eu.wellavex.adrtool2023.android.R.string.checklist_no);
            }
            // The note is appended only when it is non-null and non-empty, so no dangling " / "
            // appears.
            if (booleanWithNote.getNote() != null && !booleanWithNote.getNote().isEmpty()) {
                return bool.concat(" / ").concat(booleanWithNote.getNote());
            } else {
                return bool;
            }
        }
    }

    /**
     * Maps the tuple's enum through VerificationEnum.fromTuple4 to a localized label and appends "
     * / " plus the note when the note is non-empty. Expects getNote() to return a non-null string
     * whenever the enum is set, because isEmpty is called on it directly.
     */
    private String getVerificationValue(Checklist.Tuple4 verification) {
        if (verification == null || verification.getTuple4Enum() == null) {
            return null;
        } else {
            String value = VerificationEnum.fromTuple4(verification.getTuple4Enum()).getLabel(context);
            if (!verification.getNote().isEmpty()) {
                return value.concat(" / ").concat(verification.getNote());
            } else {
                return value;
            }
        }
    }

    /**
     * Same shape as getVerificationValue, but the label comes from RiskCategoryEnum; a null tuple
     * or null enum gives null.
     */
    private String getRiskCategoryValue(Checklist.Tuple4 riskCategory) {
        if (riskCategory == null || riskCategory.getTuple4Enum() == null) {
            return null;
        } else {
            String value = RiskCategoryEnum.fromTuple4(riskCategory.getTuple4Enum()).getLabel(context);
            if (!riskCategory.getNote().isEmpty()) {
                return value.concat(" / ").concat(riskCategory.getNote());
            } else {
                return value;
            }
        }
    }

}
