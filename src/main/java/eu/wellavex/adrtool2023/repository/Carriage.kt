/*
 * Immutable row giving a description and a numeric allowed value for an adr_id.
 */
package eu.wellavex.adrtool2023.repository

data class Carriage(
  val adr_id: Long,
  val description: String,
  val allowed: Long
) {
  override fun toString(): String = """
  |Carriage [
  |  adr_id: $adr_id
  |  description: $description
  |  allowed: $allowed
  |]
  """.trimMargin()
}
