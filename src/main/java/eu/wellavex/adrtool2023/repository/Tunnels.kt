/*
 * One tunnels row; tunnel_category_adr, remarks and www may be null, matching the table, while id,
 * country, localisation and tunnel are always present.
 */
package eu.wellavex.adrtool2023.repository

data class Tunnels(
  val id: Long,
  val country: String,
  val localisation: String,
  val tunnel: String,
  val tunnel_category_adr: String?,
  val remarks: String?,
  val www: String?
) {
  override fun toString(): String = """
  |Tunnels [
  |  id: $id
  |  country: $country
  |  localisation: $localisation
  |  tunnel: $tunnel
  |  tunnel_category_adr: $tunnel_category_adr
  |  remarks: $remarks
  |  www: $www
  |]
  """.trimMargin()
}
