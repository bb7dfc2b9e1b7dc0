/*
 * Links each transport mode to a lowercase key string and a string resource.
 * getModeOfTransportName turns the resource into a label, and fromRestrictionType maps a key back
 * to its mode.
 */
package eu.wellavex.adrtool2023.enums

import dev.icerock.moko.resources.StringResource
import eu.wellavex.adrtool2023.MR
import eu.wellavex.adrtool2023.Resources

enum class ModeOfTransportEnum(val restrictionType: String, val resource: StringResource) {
    PACKAGES(
        "packages",
        MR.strings.checklist_mode_of_transport_package
    ),
    TANKS(
        "tanks",
        MR.strings.checklist_mode_of_transport_tank
    ),
    BULK(
        "bulk",
        MR.strings.checklist_mode_of_transport_in_bulk
    );

    fun getModeOfTransportName(resources: Resources): String {
        return resources.toString(resource)
    }

    companion object {
        /**
         * The match is exact and case-sensitive, so "Tanks" or an unknown key makes first throw
         * NoSuchElementException.
         */
        fun fromRestrictionType(restrictionType: String): ModeOfTransportEnum {
            return values().first { it.restrictionType == restrictionType }
        }
    }
}
