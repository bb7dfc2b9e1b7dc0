/*
 * Maps the category digit strings "0" to "4" to constants. The lookup is an exact string match, so
 * inputs such as " 1" or "5" throw.
 */
package eu.wellavex.adrtool2023.enums

enum class TransportCategoryEnum(val numericCategory: String) {
    CATEGORY_0("0"),
    CATEGORY_1("1"),
    CATEGORY_2("2"),
    CATEGORY_3("3"),
    CATEGORY_4("4");

    companion object {
        fun fromAdrCategory(numericCategory: String): TransportCategoryEnum {
            return values().first { it.numericCategory == numericCategory }
        }
    }
}
