/*
 * Wraps a nullable string and reads it trimmed (null as empty), as an integer, or as an emptiness
 * test.
 */
package eu.wellavex.adrtool2023.model

class AdrValue(private val rawValue: String?) {

    val value: String get() = (rawValue ?: "").trim()

    val valueAsInt: Int
        get() {
            // Stays 0 when the value is blank or unparsable: " 12 " gives 12, "1.5" gives 0.
            var output = 0
            if (value.isNotEmpty()) {
                try {
                    output = value.toInt()
                } catch (e: NumberFormatException) { }
            }
            return output
        }

    // "n/a" and "unlimited" count as no value
    val isEmpty: Boolean
        get() = value.isEmpty() || value.lowercase().trim() == "n/a" || value.lowercase().trim() == "unlimited"

    val isNotEmpty: Boolean get() = !isEmpty
}
