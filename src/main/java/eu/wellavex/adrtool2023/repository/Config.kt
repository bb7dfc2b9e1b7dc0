/*
 * Immutable key/value pair of strings; toString renders both fields in a bracketed, multi-line
 * block.
 */
package eu.wellavex.adrtool2023.repository

data class Config(
  val config_key: String,
  val config_value: String
) {
  override fun toString(): String = """
  |Config [
  |  config_key: $config_key
  |  config_value: $config_value
  |]
  """.trimMargin()
}
