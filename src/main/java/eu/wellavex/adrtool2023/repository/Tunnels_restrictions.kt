/*
 * One tunnels_restrictions row; every column in the table is NOT NULL, so each field is non-null,
 * with the INTEGER columns held as Long.
 */
package eu.wellavex.adrtool2023.repository

data class Tunnels_restrictions(
  val id: Long,
  val restriction_type: String,
  val tunnel_restriction: String,
  val tunnel_restriction_desc: String,
  val a: Long,
  val b: Long,
  val c: Long,
  val d: Long,
  val e: Long
) {
  /**
   * Multi-line dump of every field; trimMargin removes the indentation up to each |.
   */
  override fun toString(): String = """
  |Tunnels_restrictions [
  |  id: $id
  |  restriction_type: $restriction_type
  |  tunnel_restriction: $tunnel_restriction
  |  tunnel_restriction_desc: $tunnel_restriction_desc
  |  a: $a
  |  b: $b
  |  c: $c
  |  d: $d
  |  e: $e
  |]
  """.trimMargin()
}
