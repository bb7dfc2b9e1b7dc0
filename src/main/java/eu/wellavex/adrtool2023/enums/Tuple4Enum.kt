/*
 * Four constants with zero-based indices; fromIndex throws for any index outside 0 to 3.
 */
package eu.wellavex.adrtool2023.enums

enum class Tuple4Enum(val index: Int) {
    T1(0),
    T2(1),
    T3(2),
    T4(3);

    companion object {
        fun fromIndex(index: Int): Tuple4Enum {
            return values().first { it.index == index }
        }
    }
}
