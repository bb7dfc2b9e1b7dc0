/*
 * Pairs each constant with an upper-case locale code and a free-version flag, and looks constants
 * up either by that code or by the constant name. Name and locale often differ, e.g. CZ has "CS"
 * and SE has "SV". The flag is true for every constant listed.
 */
package eu.wellavex.adrtool2023.enums

enum class LanguageEnum(val locale: String, val isFreeVersion: Boolean) {
    CZ("CS", true),
    DK("DA", true),
    GB("EN", true),
    DE("DE", true),
    FI("FI", true),
    FR("FR", true),
    ES("ES", true),
    HU("HU", true),
    IT("IT", true),
    NL("NL", true),
    NO("NO", true),
    PL("PL", true),
    PT("PT", true),
    RO("RO", true),
    RU("RU", true),
    SK("SK", true),
    SE("SV", true),
    TR("TR", true),
    HR("HR", true),
    SI("SL", true),
    GR("EL", true),
    EE("ET", true),
    IS("IS", true),
    LT("LT", true),
    LV("LV", true),
    TH("TH", true),
    RS("SR", true),
    BG("BG", true),
    MK("MK", true),
    BE("BE", true),
    CH("CH", true),
    AT("AT", true),
    UA("UK", true),
    IE("IE", true),
    LU("LB", true),
    BY("BY", true);

    /**
     * Returns the constant name, not the locale, so CZ.iso is "CZ" while CZ.locale is "CS".
     */
    val iso: String
        get() = name

    companion object {
        fun fromLocale(locale: String): LanguageEnum? {
            // Ignores case and returns null when nothing matches, e.g. "cz" finds nothing because
            // no locale is "CZ".
            return values().filter { it.locale.equals(locale, ignoreCase = true) }.firstOrNull()
        }

        fun fromIso(iso: String): LanguageEnum? {
            // Matches the constant name ignoring case, so "cz" gives CZ here even though
            // fromLocale("cz") is null.
            return values().filter { it.name.equals(iso, ignoreCase = true) }.firstOrNull()
        }

        /**
         * Falls back to GB's locale, "EN".
         */
        val defaultLocale: String
            get() = GB.locale
    }
}
