/*
 * One tickets row, turned into a display Ticket after decoding violation; only remarks may be
 * null, as in the table.
 */
package eu.wellavex.adrtool2023.repository

data class Tickets(
  val id: Long,
  val country: String,
  val violation: String,
  val penalty_amount: String,
  val remarks: String?
) {
  override fun toString(): String = """
  |Tickets [
  |  id: $id
  |  country: $country
  |  violation: $violation
  |  penalty_amount: $penalty_amount
  |  remarks: $remarks
  |]
  """.trimMargin()
}
