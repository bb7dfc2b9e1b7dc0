/*
 * Serializable transport record holding its items and an epoch-millisecond timestamp.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.utils.formattedDate
import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
class TransportSerialized(
    val transportId: String,
    var transportName: String,
) {
    var transportItemList: List<TransportItem> = arrayListOf()

    /**
     * Set at construction and serialized with the object; private, so only resetTimestamp changes
     * it and readers go through timestampFormatted.
     */
    private var timestamp = Clock.System.now().toEpochMilliseconds()

    val timestampFormatted: String
        get() = timestamp.formattedDate()

    fun resetTimestamp() {
        timestamp = Clock.System.now().toEpochMilliseconds()
    }
}
