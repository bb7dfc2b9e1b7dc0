/*
 * Builds four fixed, ordered lists of labelled Table A rows for one Adr record and returns one of
 * them for a requested view. Each list is filled once during construction by its own builder. A
 * builder pairs a TableARowEnum key with a label resolved through Resources and a value taken from
 * a field of the Adr; the link rows take their value from another string resource instead.
 * getTableA only chooses among the stored lists, so repeated calls for the same view return the
 * same list object without reading adr or resources again. The views differ in which rows they
 * include and in their order, while the full view follows the column numbering from 1 to 20.
 */
package eu.wellavex.adrtool2023.model

import dev.icerock.moko.resources.StringResource

import eu.wellavex.adrtool2023.MR
import eu.wellavex.adrtool2023.Resources
import eu.wellavex.adrtool2023.enums.TableARowEnum
import eu.wellavex.adrtool2023.enums.TableAViewEnum

/**
 * Holds the record and the resource source that all four builders read. Both are constructor
 * properties, so they are set before any of the list properties below are initialized.
 */
class TableA(
    val adr: Adr,
    val resources: Resources) {

    /**
     * The four lists are built eagerly, in declaration order, while the object is constructed. The
     * builders read only adr and resources, which already exist at that point. Any new property a
     * builder needs must be declared above these lines; otherwise the builder would read it before
     * its initializer has run and would see its default value.
     */
    private var tableAList = createTableAList()
    /**
     * Each list owns its own TableARow objects. Rows with the same key in different lists are
     * separate instances built from the same adr fields.
     */
    private val simplifiedList = createSimplifiedList()
    private val simplifiedDriverList = createSimplifiedDriverList()
    private val simplifiedIncidentList = createSimplifiedIncidentList()


    /**
     * Selects a stored list by view and rebuilds no rows. Any value not matched by the three
     * simplified branches falls through to the full list. For example, SIMPLIFIED_DRIVER yields
     * the 11-row driver list, while every value outside the three named cases gets the 23-row full
     * list.
     */
    fun getTableA(tableAViewEnum: TableAViewEnum) = when (tableAViewEnum) {
        TableAViewEnum.SIMPLIFIED -> simplifiedList
        TableAViewEnum.SIMPLIFIED_DRIVER -> simplifiedDriverList
        TableAViewEnum.SIMPLIFIED_INCIDENT -> simplifiedIncidentList
        else -> tableAList
    }

    /**
     * Overload that takes a StringResource. Its parameter list differs from that of
     * Any.toString(), so it does not override it. The builders call it to resolve each label and
     * link text through resources at build time. The lists store the resulting String, so the text
     * is whatever resources returned when this TableA was constructed.
     */
    private fun toString(stringResource: StringResource)= resources.toString(stringResource)


    /**
     * Builds the full view with one row per Table A column from 1 to 20, splitting 3, 7 and 9 into
     * a and b, which gives 23 rows in column order. Apart from the UN and name rows, each value is
     * the value of the matching adr field.
     */
    private fun createTableAList(): List<TableARow> {
        val resultList = mutableListOf<TableARow>()

        // with makes each add below append to resultList, so the order of the add calls is the
        // order of the rows in the view. Moving a call moves the row.
        with(resultList) {
            // The UN row reads unAsString from un1 instead of value, unlike every other row that
            // is backed by adr.
            add(TableARow(TableARowEnum.TABLE_A_1_UN, toString(MR.strings.table_a_1_un), adr.un1.unAsString))
            // The proper shipping name row takes no adr field. Its value is passed as an empty
            // string in every view that includes it.
            add(TableARow(TableARowEnum.TABLE_A_2_PSN, toString(MR.strings.table_a_2_psn), ""))
            add(TableARow(TableARowEnum.TABLE_A_3A_CLASS, toString(MR.strings.table_a_3_class), adr.class3a.value))
            add(
                TableARow(
                    TableARowEnum.TABLE_A_3B_CLASS_CODE,
                    toString(MR.strings.table_a_3b_class_code),
                    adr.classificationCode3b.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_4_PACKING_GROUP,
                    toString(MR.strings.table_a_4_packing_group),
                    adr.packingGroup4.value
                )
            )
            add(TableARow(TableARowEnum.TABLE_A_5_LABELS, toString(MR.strings.table_a_5_labels), adr.labels5.value))
            add(
                TableARow(
                    TableARowEnum.TABLE_A_6_SPECIAL_PROVISIONS,
                    toString(MR.strings.table_a_6_special_provisions),
                    adr.specialProvisions6.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_7A_LIMITED_QUANTITIES,
                    toString(MR.strings.table_a_7a_limited_quantities),
                    adr.limitedQuantities7a.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_7B_EXCEPTED_QUANTITIES,
                    toString(MR.strings.table_a_7b_excepted_quantities),
                    adr.exceptedQuantities7b.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_8_PACKING_INSTRUCTIONS,
                    toString(MR.strings.table_a_8_packing_instructions),
                    adr.packingInstructions8.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_9A_SPECIAL_PACKING_PROVISIONS,
                    toString(MR.strings.table_a_9a_special_packing_provisions),
                    adr.specialPackingProvisions9a.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_9B_MIXED_PACKING_PROVISIONS,
                    toString(MR.strings.table_a_9b_mixed_packing_provisions),
                    adr.mixedPackingProvisions9b.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_10_PORTABLE_TANKS_AND_BULK_CONTAINERS_INSTRUCTIONS,
                    toString(MR.strings.table_a_10_portable_tanks_and_bulk_containers_instructions),
                    adr.portableTanksAndBulkContainersInstructions10.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_11_PORTABLE_TANKS_AND_BULK_CONTAINERS_SPECIAL_PROVISIONS,
                    toString(MR.strings.table_a_11_portable_tanks_and_bulk_containers_special_provisions),
                    adr.portableTanksAndBulkContainersSpecialProvisions11.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_12_ADR_TANK_CODE,
                    toString(MR.strings.table_a_12_adr_tank_code),
                    adr.adrTankCode12.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_13_ADR_TANK_SPECIAL_PROVISIONS,
                    toString(MR.strings.table_a_13_adr_tank_special_provisions),
                    adr.adrTankSpecialProvisions13.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_14_VEHICLE_FOR_TANK_CARRIAGE,
                    toString(MR.strings.table_a_14_vehicle_for_tank_carriage),
                    adr.vehicleForTankCarriage14.value
                )
            )
            add(TableARow(
                TableARowEnum.TABLE_A_15_TRANSPORT_CATEGORY_TUNNEL_RESTRICTION_CODE,
                toString(MR.strings.table_a_15_transport_category_tunnel_restriction_code),
                adr.transportCategoryTunnelRestrictionCode15.value
            )
            )
            add(TableARow(
                TableARowEnum.TABLE_A_16_SPECIAL_PROVISIONS_FOR_CARRIAGE_PACKAGES,
                toString(MR.strings.table_a_16_special_provisions_for_carriage_packages),
                adr.specialProvisionsForCarriagePackages16.value
            )
            )
            add(TableARow(
                TableARowEnum.TABLE_A_17_SPECIAL_PROVISIONS_FOR_CARRIAGE_BULK,
                toString(MR.strings.table_a_17_special_provisions_for_carriage_bulk),
                adr.specialProvisionsForCarriageBulk17.value
            )
            )
            add(TableARow(
                TableARowEnum.TABLE_A_18_SPECIAL_PROVISIONS_FOR_CARRIAGE_LOADING_UNLOADING_AND_HANDLING,
                toString(MR.strings.table_a_18_special_provisions_for_carriage_loading_unloading_and_handling),
                adr.specialProvisionsForCarriageLoadingUnloadingHandling18.value
            )
            )
            add(TableARow(
                TableARowEnum.TABLE_A_19_SPECIAL_PROVISIONS_FOR_CARRIAGE_OPERATION,
                toString(MR.strings.table_a_19_special_provisions_for_carriage_operation),
                adr.specialProvisionsForCarriageOperation19.value
            )
            )
            add(TableARow(
                TableARowEnum.TABLE_A_20_HAZARD_IDENTIFICATION_NO,
                toString(MR.strings.table_a_20_hazard_identification_no),
                adr.hazardIdentificationNo20.value
            )
            )
        }

        return resultList
    }

    /**
     * Builds the simplified view of 29 rows: carriage restrictions first, then the identity and
     * class rows, the quantity limits, the tunnel rows, the hazard and loading rows, and finally
     * three reference rows. It draws on adr fields numbered above 20 and includes none of the rows
     * for columns 6 to 19 of the full view.
     */
    private fun createSimplifiedList(): List<TableARow> {
        val resultList = mutableListOf<TableARow>()

        with(resultList) {
            // Carriage restrictions (field 21) lead both this view and the driver view, ahead of
            // the UN number.
            add(TableARow(
                TableARowEnum.TABLE_A_21_CARRIAGE_RESTRICTIONS,
                toString(MR.strings.table_a_21_carriage_restrictions),
                adr.carriageRestrictions21.value
            )
            )

            // The UN, name, technical name (22) and class rows form the identity block. The
            // technical name sits between the name row and the class row.
            add(TableARow(TableARowEnum.TABLE_A_1_UN, toString(MR.strings.table_a_1_un), adr.un1.unAsString))
            add(TableARow(TableARowEnum.TABLE_A_2_PSN, toString(MR.strings.table_a_2_psn), ""))
            add(TableARow(
                TableARowEnum.TABLE_A_22_TECHNICAL_NAME_SP_274_318_61_220,
                toString(MR.strings.table_a_22_technical_name_sp_274_318_61_220),
                adr.technicalName22.value
            )
            )

            add(TableARow(TableARowEnum.TABLE_A_3A_CLASS, toString(MR.strings.table_a_3_class), adr.class3a.value))
            add(
                TableARow(
                    TableARowEnum.TABLE_A_3B_CLASS_CODE,
                    toString(MR.strings.table_a_3b_class_code),
                    adr.classificationCode3b.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_4_PACKING_GROUP,
                    toString(MR.strings.table_a_4_packing_group),
                    adr.packingGroup4.value
                )
            )
            add(TableARow(TableARowEnum.TABLE_A_5_LABELS, toString(MR.strings.table_a_5_labels), adr.labels5.value))
            // The quantity block from here through field 29 reads adr fields that the full view
            // does not show. Each row takes the value of its field, as the full-view rows do.
            add(TableARow(TableARowEnum.TABLE_A_46_LIMITED_QUANTITIES_3_4, toString(MR.strings.table_a_46_limited_quantities_3_4), adr.lqLimit46.value))
            add(TableARow(TableARowEnum.TABLE_A_24_EXCEPTED_QUANTITIES_LIMIT_3_5, toString(MR.strings.table_a_24_excepted_quantities_limit_3_5), adr.eqLimit24.value))
            // Transport category 44, limit 25 and multiplier 26 appear in that order. The three
            // limits 27 to 29 follow them, split by packages, bulk and tanks.
            add(TableARow(TableARowEnum.TABLE_A_44_TRANSPORT_CATEGORY_1_1_3_6, toString(MR.strings.table_a_44_transport_category_1_1_3_6), adr.transportCategory44.value))
            add(TableARow(TableARowEnum.TABLE_A_25_LIMIT_1_1_3_6, toString(MR.strings.table_a_25_limit_1_1_3_6), adr.limit25.value))
            add(TableARow(TableARowEnum.TABLE_A_26_MULTIPLIER_1_1_3_6, toString(MR.strings.table_a_26_multiplier_1_1_3_6), adr.multiplier26.value))
            add(TableARow(TableARowEnum.TABLE_A_27_HCDG_LIMIT_PACKAGES_1_10, toString(MR.strings.table_a_27_hcdg_limit_packages_1_10), adr.hcdgLimitPackages27.value))
            add(TableARow(TableARowEnum.TABLE_A_28_HCDG_LIMIT_BULK_1_10, toString(MR.strings.table_a_28_hcdg_limit_bulk_1_10), adr.hcdgLimitBulk28.value))
            add(TableARow(TableARowEnum.TABLE_A_29_HCDG_LIMIT_TANKS_1_10, toString(MR.strings.table_a_29_hcdg_limit_tanks_1_10), adr.hcdgLimitTanks29.value))

            // The tunnel rows are grouped together: the restriction code 45, the categories where
            // passage is forbidden (35) and allowed (36), and the separate restriction field 52.
            add(TableARow(TableARowEnum.TABLE_A_45_TUNNEL_RESTRICTION_CODE_8_6, toString(MR.strings.table_a_45_tunnel_restriction_code_8_6), adr.tunnelRestrictionCode45.value))
            add(TableARow(TableARowEnum.TABLE_A_35_PASSAGE_FORBIDDEN_THROUGH_TUNNELS_OF_CATEGORY, toString(MR.strings.table_a_35_passage_forbidden_through_tunnels_of_category), adr.passageForbiddenThroughTunnelsOfCategory35.value))
            add(TableARow(TableARowEnum.TABLE_A_36_PASSAGE_ALLOWED_THROUGH_TUNNELS_OF_CATEGORY, toString(MR.strings.table_a_36_passage_allowed_through_tunnels_of_category), adr.passageAllowedThroughTunnelsOfCategory36.value))
            add(TableARow(TableARowEnum.TABLE_A_52_EUROTUNNEL_RESTRICTIONS, toString(MR.strings.table_a_52_eurotunnel_restrictions), adr.eurotunnelRestrictions52.value))

            // The hazard identification number (field 20) is followed directly by its meaning
            // (field 38), so the two read together. The incident view keeps the same pair, while
            // the driver view shows only field 38.
            add(TableARow(TableARowEnum.TABLE_A_20_HAZARD_IDENTIFICATION_NO, toString(MR.strings.table_a_20_hazard_identification_no), adr.hazardIdentificationNo20.value))
            add(TableARow(TableARowEnum.TABLE_A_38_HAZARD_IDENTIFICATION_NO_MEANING_5_3_2_3, toString(MR.strings.table_a_38_hazard_identification_no_meaning_5_3_2_3), adr.hazardIdentificationNo38.value))
            add(TableARow(TableARowEnum.TABLE_A_30_FOOD_PRECAUTIONS_7_5_4_CV28, toString(MR.strings.table_a_30_food_precautions_7_5_4_cv28), adr.foodPrecautions30.value))
            add(TableARow(TableARowEnum.TABLE_A_47_MAX_QUANTITY_PER_TRANSPORT_UNIT_CV3_CV15, toString(MR.strings.table_a_47_max_quantity_per_transport_unit_cv3_cv15), adr.maxQuantityPerTransportUnit47.value))
            add(TableARow(TableARowEnum.TABLE_A_48_CLASSIFICATION_CODE_MEANING_2_2_X, toString(MR.strings.table_a_48_classification_code_meaning_2_2_x), adr.classificationCodeMeaning48.value))
            add(TableARow(TableARowEnum.TABLE_A_50_MIXED_LOADING_RESTRICTIONS_7_5_2, toString(MR.strings.table_a_50_mixed_loading_restrictions_7_5_2), adr.mixedLoadingRestrictions50.value))

            // The last three rows take both label and value from string resources, using the url
            // resource as the value, so they show the same text for every Adr record. Here they
            // run in this order: the intervention cards row, the chemical safety cards row, then
            // the guidebook row.
            add(
                TableARow(
                    TableARowEnum.TABLE_A_THE_CEFIC_EMERGENCY_RESPONSE_INTERVENTION_CARDS_ERICARDS,
                    toString(MR.strings.table_a_the_cefic_emergency_response_intervention_cards_ericards),
                    toString(MR.strings.table_a_the_cefic_emergency_response_intervention_cards_ericards_url)
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_INTERNATIONAL_CHEMICAL_SAFETY_CARDS,
                    toString(MR.strings.table_a_international_chemical_safety_cards),
                    toString(MR.strings.table_a_international_chemical_safety_cards_url)
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_x_EMERGENCY_RESPONSE_GUIDEBOOK,
                    toString(MR.strings.table_a_x_emergency_response_guidebook),
                    toString(MR.strings.table_a_x_emergency_response_guidebook_url)
                )
            )

        }

        return resultList
    }

    /**
     * Builds the driver view of 11 rows. Its keys are a subset of the simplified view's keys, in a
     * different order. It has no class, classification code, hazard number 20 or reference rows,
     * so a driver sees the meaning field 38 without the number itself.
     */
    private fun createSimplifiedDriverList(): List<TableARow> {
        val resultList = mutableListOf<TableARow>()

        with(resultList) {
            add(
                TableARow(
                    TableARowEnum.TABLE_A_21_CARRIAGE_RESTRICTIONS,
                    toString(MR.strings.table_a_21_carriage_restrictions),
                    adr.carriageRestrictions21.value
                )
            )

            add(TableARow(TableARowEnum.TABLE_A_1_UN, toString(MR.strings.table_a_1_un), adr.un1.unAsString))
            add(TableARow(TableARowEnum.TABLE_A_2_PSN, toString(MR.strings.table_a_2_psn), ""))
            add(
                TableARow(
                    TableARowEnum.TABLE_A_22_TECHNICAL_NAME_SP_274_318_61_220,
                    toString(MR.strings.table_a_22_technical_name_sp_274_318_61_220),
                    adr.technicalName22.value
                )
            )

            // Labels come before packing group here, the reverse of the order in the other three
            // views.
            add(TableARow(TableARowEnum.TABLE_A_5_LABELS, toString(MR.strings.table_a_5_labels), adr.labels5.value))
            add(
                TableARow(
                    TableARowEnum.TABLE_A_4_PACKING_GROUP,
                    toString(MR.strings.table_a_4_packing_group),
                    adr.packingGroup4.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_45_TUNNEL_RESTRICTION_CODE_8_6,
                    toString(MR.strings.table_a_45_tunnel_restriction_code_8_6),
                    adr.tunnelRestrictionCode45.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_38_HAZARD_IDENTIFICATION_NO_MEANING_5_3_2_3,
                    toString(MR.strings.table_a_38_hazard_identification_no_meaning_5_3_2_3),
                    adr.hazardIdentificationNo38.value
                )
            )
            // Only limit 25 is kept from the quantity block. Its multiplier 26, the transport
            // category 44 and the limits 27 to 29 are left out.
            add(
                TableARow(
                    TableARowEnum.TABLE_A_25_LIMIT_1_1_3_6,
                    toString(MR.strings.table_a_25_limit_1_1_3_6),
                    adr.limit25.value
                )
            )
            // Food precautions and mixed loading restrictions close this view, in the same
            // relative order as in the simplified view.
            add(TableARow(
                TableARowEnum.TABLE_A_30_FOOD_PRECAUTIONS_7_5_4_CV28,
                toString(MR.strings.table_a_30_food_precautions_7_5_4_cv28),
                adr.foodPrecautions30.value
            )
            )
            add(TableARow(
                TableARowEnum.TABLE_A_50_MIXED_LOADING_RESTRICTIONS_7_5_2,
                toString(MR.strings.table_a_50_mixed_loading_restrictions_7_5_2),
                adr.mixedLoadingRestrictions50.value
            )
            )

        }

        return resultList
    }


    /**
     * Builds the incident view of 12 rows. It has the identity rows, class, packing group and
     * labels, then the hazard number with its meaning, the classification code with its meaning,
     * and finally the three reference rows. It starts with the UN row and has no carriage
     * restrictions row.
     */
    private fun createSimplifiedIncidentList(): List<TableARow> {
        val resultList = mutableListOf<TableARow>()

        with(resultList) {
            add(TableARow(TableARowEnum.TABLE_A_1_UN, toString(MR.strings.table_a_1_un), adr.un1.unAsString))
            add(TableARow(TableARowEnum.TABLE_A_2_PSN, toString(MR.strings.table_a_2_psn), ""))

            add(TableARow(TableARowEnum.TABLE_A_3A_CLASS, toString(MR.strings.table_a_3_class), adr.class3a.value))
            add(
                TableARow(
                    TableARowEnum.TABLE_A_4_PACKING_GROUP,
                    toString(MR.strings.table_a_4_packing_group),
                    adr.packingGroup4.value
                )
            )
            add(TableARow(TableARowEnum.TABLE_A_5_LABELS, toString(MR.strings.table_a_5_labels), adr.labels5.value))
            add(
                TableARow(
                    TableARowEnum.TABLE_A_20_HAZARD_IDENTIFICATION_NO,
                    toString(MR.strings.table_a_20_hazard_identification_no),
                    adr.hazardIdentificationNo20.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_38_HAZARD_IDENTIFICATION_NO_MEANING_5_3_2_3,
                    toString(MR.strings.table_a_38_hazard_identification_no_meaning_5_3_2_3),
                    adr.hazardIdentificationNo38.value
                )
            )
            // The classification code comes after the hazard rows here, directly before its
            // meaning field 48. In the full and simplified views it sits next to the class row
            // instead.
            add(
                TableARow(
                    TableARowEnum.TABLE_A_3B_CLASS_CODE,
                    toString(MR.strings.table_a_3b_class_code),
                    adr.classificationCode3b.value
                )
            )
            add(
                TableARow(
                    TableARowEnum.TABLE_A_48_CLASSIFICATION_CODE_MEANING_2_2_X,
                    toString(MR.strings.table_a_48_classification_code_meaning_2_2_x),
                    adr.classificationCodeMeaning48.value
                )
            )

            // The reference rows are built exactly as in the simplified view, with label and value
            // both taken from resources, so they do not depend on adr.
            add(
                TableARow(
                    TableARowEnum.TABLE_A_THE_CEFIC_EMERGENCY_RESPONSE_INTERVENTION_CARDS_ERICARDS,
                    toString(MR.strings.table_a_the_cefic_emergency_response_intervention_cards_ericards),
                    toString(MR.strings.table_a_the_cefic_emergency_response_intervention_cards_ericards_url)
                )
            )

            // The guidebook row comes before the chemical safety cards row here, the reverse of
            // the simplified view, so the two views list the reference rows in different orders.
            add(
                TableARow(
                    TableARowEnum.TABLE_A_x_EMERGENCY_RESPONSE_GUIDEBOOK,
                    toString(MR.strings.table_a_x_emergency_response_guidebook),
                    toString(MR.strings.table_a_x_emergency_response_guidebook_url)
                )
            )

            add(
                TableARow(
                    TableARowEnum.TABLE_A_INTERNATIONAL_CHEMICAL_SAFETY_CARDS,
                    toString(MR.strings.table_a_international_chemical_safety_cards),
                    toString(MR.strings.table_a_international_chemical_safety_cards_url)
                )
            )

        }

        return resultList
    }

}
