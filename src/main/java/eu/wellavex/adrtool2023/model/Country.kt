/*
 * Serializable per-country settings record: boolean flags pick which countries appear in each
 * feature list, a locale set narrows the PSN list, and the language is resolved from the ISO code
 * each time it is read.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.enums.LanguageEnum
import kotlinx.serialization.Serializable

@Serializable
data class Country(
    val iso: String,
    val locale: String,
    val flag: String,
    val name: String,
    val nameAndDescription: String,
    val showPsn: Boolean,
    val tunnels: Boolean,
    val tankCleaningStations: Boolean,
    val tickets: Boolean,
    val instructionsUrl: String,
    val packages: Packages,
    var isLiteVersionPsn: Boolean
) {
    companion object {

        /**
         * Each of these helpers returns a new list in input order, keeping only the countries
         * whose matching flag is true.
         */
        fun getPsnCountries(countries: List<Country>): List<Country> = countries.filter { it.showPsn }

        fun getTankCleaningStationsCountries(countries: List<Country>): List<Country> = countries.filter { it.tankCleaningStations }

        fun getTunnelsCountries(countries: List<Country>): List<Country> = countries.filter { it.tunnels }

        fun getTicketsCountries(countries: List<Country>): List<Country> = countries.filter { it.tickets }

        // An empty filter keeps every country; otherwise locales are matched case-insensitively.
        fun filterPsnCountryList(countries: List<Country>, countryFilter: Set<String>): List<Country> {
            return countries.filter { country ->
                countryFilter.isEmpty() || countryFilter.any { filteredLocale ->
                    filteredLocale.lowercase() == country.locale.lowercase()
                }
            }
        }

    }

    /**
     * Recomputed on every access; the !! throws NullPointerException when fromIso returns null for
     * an unrecognised iso code.
     */
    val language: LanguageEnum
        get() = LanguageEnum.fromIso(iso)!!
}
