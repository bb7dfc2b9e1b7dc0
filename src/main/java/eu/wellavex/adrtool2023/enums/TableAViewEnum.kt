/*
 * Declares four views indexed 0 to 3, each with a free flag and a label resource; only TABLE_A is
 * free. tableAViewNext steps through the views by index and resolves each through fromInt.
 */
package eu.wellavex.adrtool2023.enums

import dev.icerock.moko.resources.StringResource
import eu.wellavex.adrtool2023.MR

enum class TableAViewEnum(val index: Int, val isFree: Boolean, val resource: StringResource) {
    TABLE_A(
        0,
        true,
        MR.strings.view_table_a_3_2
    ),
    SIMPLIFIED(
        1,
        false,
        MR.strings.view_simplified
    ),
    SIMPLIFIED_DRIVER(
        2,
        false,
        MR.strings.view_simplified_driver
    ),
    SIMPLIFIED_INCIDENT(
        3,
        false,
        MR.strings.view_simplified_incident
    );

    // Cycles to the next view, wrapping back to the first after the last
    fun tableAViewNext(): TableAViewEnum {
        // The 3 is the highest index: SIMPLIFIED_INCIDENT gives 4 > 3, so it becomes 0 and yields
        // TABLE_A. Adding a view means raising this bound.
        val index = if (this.index + 1 > 3) {
            0
        } else {
            this.index + 1
        }
        return TableAViewEnum.fromInt(index)
    }

    companion object {
        /**
         * An index outside 0 to 3 throws NoSuchElementException.
         */
        fun fromInt(index: Int): TableAViewEnum {
            return values().first { it.index == index }
        }
    }
}
