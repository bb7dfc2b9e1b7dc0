/*
 * Wraps a single nullable col_20 value; toString prints it in a bracketed block.
 */
package eu.wellavex.adrtool2023.repository

data class FindAllHin(
  val col_20: String?
) {
  override fun toString(): String = """
  |FindAllHin [
  |  col_20: $col_20
  |]
  """.trimMargin()
}
