/*
 * Pairs a label with an optional value, empty when null or zero-length.
 */
package eu.wellavex.adrtool2023.model

data class LabelValue(val label: String, val value: String?) {
    fun isEmpty() = value == null || value.isEmpty()
}
