/*
 * Ties each piece of equipment to an icon name, a display order, a localized label and up to two
 * optional info icons. The order field differs from declaration order: WHEEL_CHOCK is declared
 * last but has order 1. Labels are resolved through Resources.toString with MR string keys that
 * share their spelling with the icon names. fromIconName turns a stored icon name back into its
 * constant.
 */
package eu.wellavex.adrtool2023.enums

import eu.wellavex.adrtool2023.MR
import eu.wellavex.adrtool2023.Resources

/**
 * The order values 1 to 11 are each used exactly once, so sorting by order gives one fixed
 * sequence.
 */
enum class EquipmentEnum(val iconName: String, val order: Int) {
    CONTAINER("ic_equipment_container", 10),
    DRAIN_SEAL("ic_equipment_drain_seal", 9),
    ESCAPE_MASK("ic_equipment_escape_mask", 11),
    EYE_PROTECTION("ic_equipment_eye_protection", 6),
    EYE_RINSING("ic_equipment_eye_rinsing", 7),
    FLASHLIGHT("ic_equipment_flashlight", 4),
    PROTECTIVE_GLOVES("ic_equipment_protective_gloves", 5),
    SHOVEL("ic_equipment_shovel", 8),
    WARNING_SIGNS("ic_equipment_warning_signs", 2),
    WARNING_VEST("ic_equipment_warning_vest", 3),
    WHEEL_CHOCK("ic_equipment_wheel_chock", 1);

    /**
     * The when has no else branch, so adding a constant fails compilation until it gets a label
     * here.
     */
    fun getEquipmentName(resources: Resources): String {
        return when (this) {
            CONTAINER -> resources.toString(MR.strings.ic_equipment_container)
            DRAIN_SEAL -> resources.toString(MR.strings.ic_equipment_drain_seal)
            ESCAPE_MASK -> resources.toString(MR.strings.ic_equipment_escape_mask)
            EYE_PROTECTION -> resources.toString(MR.strings.ic_equipment_eye_protection)
            EYE_RINSING -> resources.toString(MR.strings.ic_equipment_eye_rinsing)
            FLASHLIGHT -> resources.toString(MR.strings.ic_equipment_flashlight)
            PROTECTIVE_GLOVES -> resources.toString(MR.strings.ic_equipment_protective_gloves)
            SHOVEL -> resources.toString(MR.strings.ic_equipment_shovel)
            WARNING_SIGNS -> resources.toString(MR.strings.ic_equipment_warning_signs)
            WARNING_VEST -> resources.toString(MR.strings.ic_equipment_warning_vest)
            WHEEL_CHOCK -> resources.toString(MR.strings.ic_equipment_wheel_chock)
        }
    }

    fun getEquipmentIconName(): String {
        return iconName
    }

    /**
     * Five items get the human icon, EYE_RINSING gets the calendar icon, and all others return
     * null, which callers must handle.
     */
    fun getInfoIconName(): String? {
        return when (this) {
            ESCAPE_MASK, EYE_PROTECTION, PROTECTIVE_GLOVES, FLASHLIGHT, WARNING_VEST -> "ic_equipment_icon_human"
            EYE_RINSING -> "ic_equipment_icon_calendar"
            else -> null
        }
    }

    /**
     * Only ESCAPE_MASK has a second info icon, so it is the one item that shows both the human and
     * the calendar icon.
     */
    fun getInfoIconName2(): String? {
        return when (this) {
            ESCAPE_MASK -> "ic_equipment_icon_calendar"
            else -> null
        }
    }

    companion object {
        fun fromIconName(iconName: String): EquipmentEnum {
            // The match is exact and case-sensitive; an unknown name makes first throw
            // NoSuchElementException.
            return values().first { it.iconName == iconName }
        }
    }
}
