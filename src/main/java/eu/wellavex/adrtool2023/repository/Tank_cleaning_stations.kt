/*
 * One tank_cleaning_stations row; only www may be null, matching the table, and toString prints
 * one field per line.
 */
package eu.wellavex.adrtool2023.repository

data class Tank_cleaning_stations(
  val id: Long,
  val country: String,
  val localisation: String,
  val name: String,
  val www: String?
) {
  override fun toString(): String = """
  |Tank_cleaning_stations [
  |  id: $id
  |  country: $country
  |  localisation: $localisation
  |  name: $name
  |  www: $www
  |]
  """.trimMargin()
}
