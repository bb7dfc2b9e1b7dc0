/*
 * Maps a Tank_cleaning_stations record into this model, decoding only the name with the supplied
 * key and iv and passing the other fields through unchanged.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.repository.Tank_cleaning_stations
import eu.wellavex.adrtool2023.utils.getTextDecoded

data class TankCleaningStation(private var id: Long,
                               private val country: String,
                               val localisation: String,
                               val name: String,
                               private val www: String?) {
    companion object {
        fun from(tcs: Tank_cleaning_stations, key: String, iv: String) = TankCleaningStation(
            tcs.id, tcs.country, tcs.localisation, tcs.name.getTextDecoded(key, iv), tcs.www)
    }

    /**
     * Returns an empty string when www is null, so callers never receive null.
     */
    fun getWww(): String {
        return www ?: ""
    }
}
