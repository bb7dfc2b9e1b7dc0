/*
 * Immutable row tying an adr_id to psn, psn_search and language_code, where both psn fields may be
 * null.
 */
package eu.wellavex.adrtool2023.repository

data class Adr_psn(
  val adr_id: Long,
  val psn: String?,
  val psn_search: String?,
  val language_code: String
) {
  /**
   * trimMargin removes everything up to and including each leading pipe.
   */
  override fun toString(): String = """
  |Adr_psn [
  |  adr_id: $adr_id
  |  psn: $psn
  |  psn_search: $psn_search
  |  language_code: $language_code
  |]
  """.trimMargin()
}
