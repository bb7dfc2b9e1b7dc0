/*
 * Immutable pair of an equipment_group and its equipment_icon string, printed field by field in
 * toString.
 */
package eu.wellavex.adrtool2023.repository

data class Equipment(
  val equipment_group: String,
  val equipment_icon: String
) {
  override fun toString(): String = """
  |Equipment [
  |  equipment_group: $equipment_group
  |  equipment_icon: $equipment_icon
  |]
  """.trimMargin()
}
