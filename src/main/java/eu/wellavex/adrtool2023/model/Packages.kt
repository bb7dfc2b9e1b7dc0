/*
 * Serializable record holding one packaging text for each of nine packaging kinds, with a check
 * for whether all of them are empty.
 */
package eu.wellavex.adrtool2023.model

import kotlinx.serialization.Serializable

@Serializable data class Packages(
    val drum: String,
    val jerrican: String,
    val box: String,
    val bag: String,
    val compositePackaging: String,
    val lightGaugeMetalPackaging: String,
    val ibc: String,
    val largePackaging: String,
    val overpack: String
) {
    /**
     * Returns true only when all nine strings are empty, so one non-empty kind makes it false; the
     * fields are non-null Strings, so only emptiness is tested.
     */
    fun isEmptyOrNull(): Boolean {
        return drum.isEmpty() && jerrican.isEmpty() && box.isEmpty() &&
                bag.isEmpty() && compositePackaging.isEmpty() && lightGaugeMetalPackaging.isEmpty() &&
                ibc.isEmpty() && largePackaging.isEmpty() && overpack.isEmpty()
    }
}
