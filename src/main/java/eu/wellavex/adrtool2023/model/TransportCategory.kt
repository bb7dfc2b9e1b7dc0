/*
 * Totals points and quantities of transport items per transport category. getTransportCategoryMap
 * creates one empty accumulator for each of five categories. It then looks up each item's ADR
 * record, maps its transportCategory44 value to an enum and adds the item's figures to that
 * accumulator.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.enums.TransportCategoryEnum
import eu.wellavex.adrtool2023.repository.AdrRepository
import eu.wellavex.adrtool2023.utils.toString

class TransportCategory {
    var points: Float = 0f // store points
    var quantity: Float = 0f

    fun getPointsAsString(): String { return points.toString(2, true)}
    fun getQuantityAsString(): String { return quantity.toString(2, true)}

    /**
     * Adds to the running totals rather than replacing them, so repeated calls accumulate.
     */
    fun addPointsAndQuantity(points: Float, quantity: Float) {
        this.points += points
        this.quantity += quantity
    }

    companion object {
        /**
         * Items with no record, an empty category, or an enum outside the five seeded keys are
         * skipped. All five keys are always present and stay at zero when nothing matches. For
         * example, two category-2 items with points 10 and 5 give CATEGORY_2 a total of 15 points.
         */
        fun getTransportCategoryMap(transportList: List<TransportItem>, adrRepository: AdrRepository): Map<TransportCategoryEnum, TransportCategory> {

            val output: MutableMap<TransportCategoryEnum, TransportCategory> = mutableMapOf()
            output[TransportCategoryEnum.CATEGORY_0] = TransportCategory()
            output[TransportCategoryEnum.CATEGORY_1] = TransportCategory()
            output[TransportCategoryEnum.CATEGORY_2] = TransportCategory()
            output[TransportCategoryEnum.CATEGORY_3] = TransportCategory()
            output[TransportCategoryEnum.CATEGORY_4] = TransportCategory()


            transportList.forEach { transport ->
                val adr = adrRepository.findAdrById(transport.adrId)

                if (adr != null && adr.transportCategory44.isNotEmpty) {
                    val adrValue = adr.transportCategory44.value
                    val tce = TransportCategoryEnum.fromAdrCategory(adrValue)
                    if (output.containsKey(tce)) {
                        output[tce]?.addPointsAndQuantity(transport.points, transport.quantity)
                    }
                }

            }


            return output

        }
    }
}
