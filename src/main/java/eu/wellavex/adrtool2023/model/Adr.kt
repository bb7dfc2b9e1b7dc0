/*
 * Holds one row of the ADR dangerous goods table as typed values, together with an optional
 * carriage and a list of equipment. The companion factory builds it from a repository row,
 * wrapping each column in AdrValue except the id and column 51. The derived checks read only a few
 * columns: 26 for points, 25 and 44 for orange plates, and 27 to 29 with 51 for the HCDG result.
 * getHcdg depends on getHcdgLimit, which picks the smallest non-empty limit among 27, 28 and 29.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.enums.EquipmentEnum
import eu.wellavex.adrtool2023.repository.Adr_data
import eu.wellavex.adrtool2023.repository.Carriage

/**
 * Column 51 (hcdgId51) stays a raw nullable Long and is the only table column not wrapped in
 * AdrValue, so it is compared as a number in getHcdg.
 */
data class Adr(
    val id: Long,
    // 1
    val un1: UN,
    // 3a
    val class3a: AdrValue,
    // 3b
    val classificationCode3b: AdrValue,
    // 4
    val packingGroup4: AdrValue,
    // 5
    val labels5: AdrValue,
    // 5b
    val labels5b: AdrValue,
    // 6
    val specialProvisions6: AdrValue,
    // 7a
    val limitedQuantities7a: AdrValue,
    // 7b
    val exceptedQuantities7b: AdrValue,
    // 8
    val packingInstructions8: AdrValue,
    // 9a
    val specialPackingProvisions9a: AdrValue,
    // 9b
    val mixedPackingProvisions9b: AdrValue,
    // 10
    val portableTanksAndBulkContainersInstructions10: AdrValue,
    // 11
    val portableTanksAndBulkContainersSpecialProvisions11: AdrValue,
    // 12
    val adrTankCode12: AdrValue,
    // 13
    val adrTankSpecialProvisions13: AdrValue,
    // 14
    val vehicleForTankCarriage14: AdrValue,
    // 15
    val transportCategoryTunnelRestrictionCode15: AdrValue,
    // 16
    val specialProvisionsForCarriagePackages16: AdrValue,
    // 17
    val specialProvisionsForCarriageBulk17: AdrValue,
    // 18
    val specialProvisionsForCarriageLoadingUnloadingHandling18: AdrValue,
    // 19
    val specialProvisionsForCarriageOperation19: AdrValue,
    // 20
    val hazardIdentificationNo20: AdrValue,
    // 21
    val carriageRestrictions21: AdrValue,
    // 22
    val technicalName22: AdrValue,
    // 23
    val alternativeName23: AdrValue,
    // 46
    val lqLimit46: AdrValue,
    // 24
    val eqLimit24: AdrValue,
    // 44
    val transportCategory44: AdrValue,
    // 25
    val limit25: AdrValue,
    // 26
    val multiplier26: AdrValue,
    // 27
    val hcdgLimitPackages27: AdrValue,
    // 28
    val hcdgLimitBulk28: AdrValue,
    // 29
    val hcdgLimitTanks29: AdrValue,
    // 30
    val foodPrecautions30: AdrValue,
    // 31
    val label31: AdrValue,
    // 32
    val supervisionOfVehicles32: AdrValue,
    // 45
    val tunnelRestrictionCode45: AdrValue,
    // 45b
    val tunnelRestrictionCode45b: AdrValue,
    // 35
    val passageForbiddenThroughTunnelsOfCategory35: AdrValue,
    // 36
    val passageAllowedThroughTunnelsOfCategory36: AdrValue,
    // 38
    val hazardIdentificationNo38: AdrValue,
    // 39
    val vehicleAndPersonalEquipmentForCrew39: AdrValue,
    // 43b
    val hcdgSpecialProvisions43b: AdrValue,
    // 47
    val maxQuantityPerTransportUnit47: AdrValue,
    // 48
    val classificationCodeMeaning48: AdrValue,
    // 49
    val additionalRemarks49: AdrValue,
    // 50
    val mixedLoadingRestrictions50: AdrValue,
    // 51
    val hcdgId51: Long?,
    // 52
    val eurotunnelRestrictions52: AdrValue,
    //NOT IN ADR TABLE
    val carriage: Carriage?,
    val equipmentList: List<EquipmentEnum>,
) {

    companion object {
        fun from(
            adr: Adr_data,
            carriage: Carriage?,
            equipmentList: List<EquipmentEnum>
        ): Adr {
            // Arguments are positional and almost all are AdrValue, so the compiler cannot catch a
            // swapped column. This list must follow the constructor's declaration order, including
            // col_46 between col_23 and col_24 and col_44 between col_24 and col_25.
            return Adr(
                adr.adr_id,
                UN(adr.col_1),
                AdrValue(adr.col_3a),
                AdrValue(adr.col_3b),
                AdrValue(adr.col_4),
                AdrValue(adr.col_5),
                AdrValue(adr.col_5b),
                AdrValue(adr.col_6),
                AdrValue(adr.col_7a),
                AdrValue(adr.col_7b),
                AdrValue(adr.col_8),
                AdrValue(adr.col_9a),
                AdrValue(adr.col_9b),
                AdrValue(adr.col_10),
                AdrValue(adr.col_11),
                AdrValue(adr.col_12),
                AdrValue(adr.col_13),
                AdrValue(adr.col_14),
                AdrValue(adr.col_15),
                AdrValue(adr.col_16),
                AdrValue(adr.col_17),
                AdrValue(adr.col_18),
                AdrValue(adr.col_19),
                AdrValue(adr.col_20),
                AdrValue(adr.col_21),
                AdrValue(adr.col_22),
                AdrValue(adr.col_23),
                AdrValue(adr.col_46),
                AdrValue(adr.col_24),
                AdrValue(adr.col_44),
                AdrValue(adr.col_25),
                AdrValue(adr.col_26),
                AdrValue(adr.col_27),
                AdrValue(adr.col_28),
                AdrValue(adr.col_29),
                AdrValue(adr.col_30),
                AdrValue(adr.col_31),
                AdrValue(adr.col_32),
                AdrValue(adr.col_45),
                AdrValue(adr.col_45b),
                AdrValue(adr.col_35),
                AdrValue(adr.col_36),
                AdrValue(adr.col_38),
                AdrValue(adr.col_39),
                AdrValue(adr.col_43b),
                AdrValue(adr.col_47),
                AdrValue(adr.col_48),
                AdrValue(adr.col_49),
                AdrValue(adr.col_50),
                adr.col_51,
                AdrValue(adr.col_52),
                carriage,
                equipmentList,
            )
        }
    }

    // Returns the smallest value among the non-empty columns 27, 28 and 29, or null when all three
    // are empty. For example, 27 = 3000, 28 empty and 29 = 1000 gives 1000.
    private fun calculateHcdgLimit(): Int? {
        var hcdgLimit: Int? = null

        if (hcdgLimitPackages27.isNotEmpty) {
            hcdgLimit = hcdgLimitPackages27.valueAsInt
        }
        // The null check lets a bulk limit stand on its own when column 27 was empty; otherwise it
        // replaces the current value only if it is strictly smaller.
        if (hcdgLimitBulk28.isNotEmpty && (hcdgLimit == null || hcdgLimit > hcdgLimitBulk28.valueAsInt)) {
            hcdgLimit = hcdgLimitBulk28.valueAsInt
        }
        if (hcdgLimitTanks29.isNotEmpty && (hcdgLimit == null || hcdgLimit > hcdgLimitTanks29.valueAsInt)) {
            hcdgLimit = hcdgLimitTanks29.valueAsInt
        }

        return hcdgLimit
    }

    fun getHcdgLimit(): Int? {
        return calculateHcdgLimit()
    }

    // Multiplies the column 26 multiplier by the quantity, for example 3 × 200 = 600 points.
    fun get1136Points(quantity: Float): Float {
        return multiplier26.valueAsInt * quantity
    }

    // True in either of two cases: columns 44 and 25 are both non-empty and both read 0, or column
    // 25 is non-empty and the points are strictly above 1000. For example, 1200 points with any
    // non-empty column 25 gives true, while exactly 1000 does not.
    fun orangePlatesRequired(points: Float): Boolean {
        return (transportCategory44.isNotEmpty && limit25.isNotEmpty && transportCategory44.valueAsInt == 0 && limit25.valueAsInt == 0)
                ||
                (!limit25.isEmpty && points > 1000)
    }

    fun getHcdg(quantity: Float): String {
        // This check runs before any limit or quantity test, so id 10 always returns this message.
        // A null id is treated as 0 and never matches it.
        if ((hcdgId51?.toInt() ?: 0) == 10) {
            return "Check an activity of radionuclide and transport security threshold"
        }

        val limit = getHcdgLimit()
        // The quantity must be strictly greater than the limit, so a quantity equal to it returns
        // "-". With no limit, any quantity returns "-".
        if (limit != null && limit < quantity) {
            // For example, limit 500, quantity 600 and id 5 give "PACKAGES". A null id or any id
            // outside 1 to 9 falls to "-".
            return when (hcdgId51?.toInt()) {
                1 -> "ADR TANKS >3000L"
                2 -> "ADR TANKS & PORTABLE TANKS >3000L"
                3 -> "BULK & ADR TANKS & PORTABLE TANKS >3000L"
                4 -> "BULK & PORTABLE TANKS >3000L"
                5 -> "PACKAGES"
                6 -> "PACKAGES & ADR TANKS"
                7 -> "PACKAGES & ADR TANKS & PORTABLE TANKS"
                8 -> "PACKAGES & PORTABLE TANKS"
                9 -> "PORTABLE TANKS >3000L"
                else -> "-"
            }
        }

        return "-"
    }
}
