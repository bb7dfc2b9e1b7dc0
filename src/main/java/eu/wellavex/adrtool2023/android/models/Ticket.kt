/*
 * Display model built from a Tickets row: from decodes the violation with the given key and IV,
 * while penalty amount and remarks pass through unchanged.
 */
package eu.wellavex.adrtool2023.android.models

import eu.wellavex.adrtool2023.repository.Tickets
import eu.wellavex.adrtool2023.utils.getTextDecoded

data class Ticket(
    val violation: String,
    val penaltyAmount: String,
    private val remarks: String?,
) {
    /**
     * Null remarks read as an empty string.
     */
    fun getRemarks() = remarks ?: ""

    companion object {
        fun from(tickets: Tickets, key: String, iv: String): Ticket {
            return Ticket(
                tickets.violation.getTextDecoded(key = key, iv = iv),
                tickets.penalty_amount,
                tickets.remarks
            )
        }
    }
}
