/*
 * Tunnel model built from a Tunnels database row, with only the ADR category decoded using the
 * caller's key and IV.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.repository.Tunnels
import eu.wellavex.adrtool2023.utils.getTextDecoded

data class Tunnel(
    private val id: Long,
    private val country: String,
    val localisation: String,
    val tunnel: String,
    private val tunnelCategoryAdr: String?,
    private val remarks: String?,
    private val www: String?,
) {
    /**
     * These getters, like the two below, turn a null column into an empty string.
     */
    fun getTunnelCategoryAdr() = tunnelCategoryAdr ?: ""

    fun getRemarks() = remarks ?: ""

    fun getWww() = www ?: ""

    companion object {
        /**
         * Remarks and www are copied as stored; a null category stays null and is never decoded.
         */
        fun from(tunnels: Tunnels, key: String, iv: String): Tunnel {
            return Tunnel(
                tunnels.id,
                tunnels.country,
                tunnels.localisation,
                tunnels.tunnel,
                tunnels.tunnel_category_adr?.getTextDecoded(key = key, iv = iv),
                tunnels.remarks,
                tunnels.www
            )
        }
    }
}
