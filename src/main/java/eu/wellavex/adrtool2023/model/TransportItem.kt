/*
 * Serializable transport entry holding an ADR id, quantity, points and a note, ordered by its last
 * update time. Points are set from outside, and the companion helpers sum them over a list.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.utils.toString

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
data class TransportItem(val adrId: Long, var quantity: Float) : Comparable<TransportItem> {
    var points: Float = 0f // store points
    var note: String = ""
    /**
     * Defaults to the creation time in epoch milliseconds; setQuantity overwrites it.
     */
    var updateTimestamp = Clock.System.now().toEpochMilliseconds()

    fun setQuantity(quantity: Float, updateTimestamp: Long) {
        this.quantity = quantity
        this.updateTimestamp = updateTimestamp
    }

    fun getQuantityAsString(): String {
        return quantity.toString(2)
    }

    fun getPointsAsString(): String {
        return points.toString(2, true)
    }

    /**
     * Ordering uses only updateTimestamp, so sorting puts older updates first and ignores adrId
     * and quantity.
     */
    override operator fun compareTo(other: TransportItem): Int {
        return updateTimestamp.compareTo(other.updateTimestamp)
    }

    companion object {
        fun getPointsSum(transportList: List<TransportItem>): Float {
            return transportList.map { t: TransportItem -> t.points }.sum()
        }

        fun getPointsSumAsString(transportList: List<TransportItem>): String {
            return getPointsSum(transportList).toString(2, true)
        }
    }
}
