/*
 * Immutable record of two Long values and five nullable strings; the generated equality and
 * hashing compare all seven.
 */
package eu.wellavex.adrtool2023.repository

data class SearchAdrByIdIn(
    val adr_id: Long,
    val col_1: Long,
    val col_3b: String?,
    val col_4: String?,
    val col_5: String?,
    val col_20: String?,
    val psn: String?
) {
    /**
     * trimMargin strips everything up to each line's "|", leaving fields two-space indented; a
     * null field prints as "null".
     */
    override fun toString(): String = """
  |SearchAdrByIdIn [
  |  adr_id: $adr_id
  |  col_1: $col_1
  |  col_3b: $col_3b
  |  col_4: $col_4
  |  col_5: $col_5
  |  col_20: $col_20
  |  psn: $psn
  |]
  """.trimMargin()
}
