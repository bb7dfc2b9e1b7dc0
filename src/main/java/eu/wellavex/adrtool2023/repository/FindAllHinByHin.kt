/*
 * Same single nullable col_20 shape as FindAllHin, differing only in type name and toString label.
 */
package eu.wellavex.adrtool2023.repository

data class FindAllHinByHin(
  val col_20: String?
) {
  override fun toString(): String = """
  |FindAllHinByHin [
  |  col_20: $col_20
  |]
  """.trimMargin()
}
