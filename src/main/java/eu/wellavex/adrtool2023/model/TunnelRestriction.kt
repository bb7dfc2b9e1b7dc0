/*
 * Restriction model mapped from a Tunnels_restrictions row: the restriction type becomes a
 * ModeOfTransportEnum and each category column a nullable Boolean.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.enums.ModeOfTransportEnum
import eu.wellavex.adrtool2023.repository.Tunnels_restrictions

data class TunnelRestriction(
    val id: Number,
    val modeOfTransport: ModeOfTransportEnum,
    val tunnelRestriction: String,
    val tunnelRestrictionDesc: String,
    val a: Boolean?,
    val b: Boolean?,
    val c: Boolean?,
    val d: Boolean?,
    val e: Boolean?,
) {
    companion object {
        /**
         * Columns a to e each go through isTunnelCategoryAllowed, so stored values 1, 0 and -1
         * yield true, false and null.
         */
        fun from(it: Tunnels_restrictions): TunnelRestriction {
            return TunnelRestriction(
                it.id,
                ModeOfTransportEnum.fromRestrictionType(it.restriction_type),
                it.tunnel_restriction,
                it.tunnel_restriction_desc,
                it.a.isTunnelCategoryAllowed(),
                it.b.isTunnelCategoryAllowed(),
                it.c.isTunnelCategoryAllowed(),
                it.d.isTunnelCategoryAllowed(),
                it.e.isTunnelCategoryAllowed()
            )
        }

        // A negative value means there is no information for the category.
        private fun Long.isTunnelCategoryAllowed(): Boolean? {
            // Only exactly 1 means allowed; any other non-negative value, such as 2, gives false.
            return if (this > -1) this == 1L else null
        }
    }
}
