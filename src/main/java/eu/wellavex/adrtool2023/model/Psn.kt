/*
 * Picks the localized text for an entry, keyed by adrId, in a requested language, then falls back
 * to the default locale and finally to an empty string.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.enums.LanguageEnum

data class Psn(val adrId: Long, val psn: String?, val languageCode: String) {
    companion object {

        fun getPsnText(psnList: List<Psn>, languageCode: String): String {

            // Language codes are matched ignoring case; only the first match is tried, so if its
            // psn is null the lookup moves on to the fallback.
            psnList.firstOrNull { it.languageCode.equals(languageCode, true) }?.psn?.let {
                return it
            }

            psnList.firstOrNull { it.languageCode.equals(LanguageEnum.defaultLocale, true) }?.psn?.let {
                return it
            }

            return ""
        }
    }
}
