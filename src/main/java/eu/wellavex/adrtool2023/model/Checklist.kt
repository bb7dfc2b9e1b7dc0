/*
 * Holds one serializable, mutable checklist record. It has header fields such as the date, places
 * and registration numbers, followed by check items. Each item is either a BooleanWithNote (yes/no
 * plus note) or a Tuple4 (a Tuple4Enum choice plus note). Only checklistId is required at
 * construction, and every other property starts unanswered or at its default.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.enums.ModeOfTransportEnum
import eu.wellavex.adrtool2023.enums.Tuple4Enum
import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
class Checklist (
    val checklistId: String,
)
{
    var checklistName: String? = null
    /**
     * Defaults to the system clock's time in epoch milliseconds when the object is built, so two
     * checklists made at different moments get different dates.
     */
    var date: Long? = Clock.System.now().toEpochMilliseconds()
    var placeOfCheck: String? = null
    var vehicleNationalityMarkAndRegistrationNumber: String? = null
    var trailerNationalityMarkAndRegistrationNumber: String? = null
    var undertakingCarryingOutTransportAddress: String? = null
    var driverAssistant: String? = null
    var placeOfLoading: String? = null
    var placeOfUnloading: String? = null
    var modeOfTransport: ModeOfTransportEnum? = null
    var totalQuantityPerTransportUnit: String? = null
    /**
     * These three flags are tri-state, where null means not yet answered rather than false.
     */
    var isQuantityLimitExceeded: Boolean? = null
    var isLq: Boolean? = null
    var isEq: Boolean? = null

    /**
     * Each item gets its own instance because the nested objects are mutable, so a shared instance
     * would make editing one item change another.
     */
    var transportDocument: BooleanWithNote = BooleanWithNote();
    var instructionsInWriting: BooleanWithNote = BooleanWithNote()
    var bilateralAuthorisation: BooleanWithNote = BooleanWithNote()

    var certificateOfApprovalForVehicles: BooleanWithNote = BooleanWithNote()
    /**
     * Tuple4 is used where the answer is a Tuple4Enum value instead of yes/no.
     */
    var driversTrainingCertificate: Tuple4 = Tuple4();
    var goodsAuthorisedForTransport: BooleanWithNote = BooleanWithNote()
    var vehicleAuthorisedForGoodsCarried: BooleanWithNote = BooleanWithNote();
    var provisionsRelatedToTheModeOfTransport: BooleanWithNote = BooleanWithNote()
    var mixedLoadingProhibitions: BooleanWithNote = BooleanWithNote()
    var loadingSecuringOfTheLoadAndHandling: BooleanWithNote = BooleanWithNote()
    var leakageOfGoodsOrDamageToPackage: BooleanWithNote = BooleanWithNote()
    var unPackagingMarkingTankMarking: BooleanWithNote = BooleanWithNote()
    var packageMarkingAndLabelling: BooleanWithNote = BooleanWithNote()
    var tankVehiclePlacarding: BooleanWithNote = BooleanWithNote()
    var vehicleTransportUnitMarking: Tuple4 = Tuple4();
    var generalPurposeSafetyEquipmentSpecifiedInAdr: BooleanWithNote = BooleanWithNote()
    var equipmentAccordingToTheGoodsCarried: BooleanWithNote = BooleanWithNote()
    var otherEquipmentSpecifiedInTheInstructionsInWriting: BooleanWithNote = BooleanWithNote()
    var fireExtinguishers: Tuple4 = Tuple4()

    var theMostSeriousRiskCategory: Tuple4 = Tuple4()
    var remarks: BooleanWithNote = BooleanWithNote()
    var authorityOfficerHavingCarriedOutTheInspections: BooleanWithNote = BooleanWithNote()

    @Serializable
    class BooleanWithNote() {
        var isYes: Boolean? = null
        var note: String? = null
    }

    @Serializable
    class Tuple4() {
        var tuple4Enum: Tuple4Enum? = null
        /**
         * Unlike BooleanWithNote.note, this note is non-null and starts empty.
         */
        var note: String = ""
    }

    companion object {
        /**
         * Sets only the id, so the date is the call time and all items start unanswered.
         */
        fun getDefaultChecklist(uuid: String): Checklist {
            return Checklist(uuid)
        }
    }
}
