/*
 * Immutable record of two required strings and one nullable string, with generated equality over
 * all three.
 */
package eu.wellavex.adrtool2023.repository

data class Special_provisions(
    val special_provision_code: String,
    val special_provision: String?,
    val language_code: String
) {
    /**
     * trimMargin removes each line's margin up to "|"; a null special_provision prints as "null".
     */
    override fun toString(): String = """
  |Special_provisions [
  |  special_provision_code: $special_provision_code
  |  special_provision: $special_provision
  |  language_code: $language_code
  |]
  """.trimMargin()
}
