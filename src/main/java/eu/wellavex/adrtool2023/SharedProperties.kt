/*
 * Keeps the app's settings and saved data in one private SharedPreferences file. It holds the
 * locale chosen on four screens, two on/off toggles, the Table A view, quiz progress, the chosen
 * PSN countries, and JSON maps of transports and checklists keyed by their ids. Each accessor
 * looks the preferences up again through appContext, so appContext must be set before the first
 * call. Writes use apply(), which updates the in-memory values at once and reaches disk
 * asynchronously. Transports and checklists are read as a whole map, changed, and written back as
 * a whole.
 */
package eu.wellavex.adrtool2023

import android.content.Context
import android.content.SharedPreferences
import eu.wellavex.adrtool2023.enums.LanguageEnum
import eu.wellavex.adrtool2023.enums.TableAViewEnum
import eu.wellavex.adrtool2023.model.Checklist
import eu.wellavex.adrtool2023.model.Country
import eu.wellavex.adrtool2023.model.TransportSerialized
import eu.wellavex.adrtool2023.repository.appContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Has no instance state; everything lives in the companion, which Java code reaches as
 * SharedProperties.Companion.
 */
class SharedProperties {
    companion object {
        /**
         * Renaming the file leaves any values already saved behind in the old file.
         */
        private const val PREFERENCES_NAME = "adrtool2023_settings"
        /**
         * Each key string is what finds the stored value; changing one makes the getter fall back
         * to its default.
         */
        private const val PSN_SELECTED_LOCALE = "psn_selected_locale"
        private const val TUNNELS_SELECTED_LOCALE = "tunnels_selected_locale"
        private const val TICKETS_SELECTED_LOCALE = "tickets_selected_locale"
        private const val TANK_CLEANING_STATIONS_SELECTED_LOCALE = "tank_cleaning_stations_selected_locale"
        private const val TRANSPORT_MERGE_ACTIVE = "transport_merge_active"
        private const val TRANSPORT_NOTE_ACTIVE = "transport_note_active"
        private const val TABLE_A_VIEW_SELECTED = "table_a_view_selected"
        private const val PSN_COUNTRIES = "psn_countries"
        private const val TRANSPORTS = "transports"
        private const val CHECKLISTS = "checklists"
        private const val QUIZ_LAST_CORRECT_ANSWER = "quiz_last_correct_answer"
        private const val QUIZ_CURRENT_QUESTION = "quiz_current_question"
        private const val NEWS_SYNCHRONIZED = "news_synchronized"

        // The working (unsaved) transport list always exists
        const val TEMPORARY_TRANSPORT_ID = "4de04773-cf0b-45e2-a5b7-0af29efa1350"

        /**
         * ignoreUnknownKeys lets stored JSON that has fields the model no longer has still decode;
         * encodeDefaults writes fields that hold their default values too, so the stored JSON is
         * complete.
         */
        private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        /**
         * Fetched on every call rather than kept; Startup.onCreate sets appContext, so this works
         * only after the application has been created.
         */
        private fun preferences(): SharedPreferences =
            appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        /**
         * The platform getString is nullable in Kotlin, so the elvis keeps the result non-null
         * even if null comes back.
         */
        private fun getString(key: String, default: String): String = preferences().getString(key, default) ?: default

        private fun putString(key: String, value: String) = preferences().edit().putString(key, value).apply()

        /**
         * Each of the four screen locales falls back to LanguageEnum.defaultLocale until something
         * is stored under its key.
         */
        var psnSelectedLocale: String
            get() = getString(PSN_SELECTED_LOCALE, LanguageEnum.defaultLocale)
            set(value) = putString(PSN_SELECTED_LOCALE, value)

        var tunnelsSelectedLocale: String
            get() = getString(TUNNELS_SELECTED_LOCALE, LanguageEnum.defaultLocale)
            set(value) = putString(TUNNELS_SELECTED_LOCALE, value)

        var ticketsSelectedLocale: String
            get() = getString(TICKETS_SELECTED_LOCALE, LanguageEnum.defaultLocale)
            set(value) = putString(TICKETS_SELECTED_LOCALE, value)

        var tankCleaningStationsSelectedLocale: String
            get() = getString(TANK_CLEANING_STATIONS_SELECTED_LOCALE, LanguageEnum.defaultLocale)
            set(value) = putString(TANK_CLEANING_STATIONS_SELECTED_LOCALE, value)

        /**
         * Both toggles read as false until they are first set.
         */
        var isTransportMergeActive: Boolean
            get() = preferences().getBoolean(TRANSPORT_MERGE_ACTIVE, false)
            set(value) = preferences().edit().putBoolean(TRANSPORT_MERGE_ACTIVE, value).apply()

        var isTransportNoteActive: Boolean
            get() = preferences().getBoolean(TRANSPORT_NOTE_ACTIVE, false)
            set(value) = preferences().edit().putBoolean(TRANSPORT_NOTE_ACTIVE, value).apply()

        /**
         * Stored as the enum's index and turned back through TableAViewEnum.fromInt; nothing
         * stored means TABLE_A.
         */
        var tableAViewSelected: TableAViewEnum
            get() = TableAViewEnum.fromInt(preferences().getInt(TABLE_A_VIEW_SELECTED, TableAViewEnum.TABLE_A.index))
            set(value) = preferences().edit().putInt(TABLE_A_VIEW_SELECTED, value.index).apply()

        /**
         * Both quiz counters start at 0 when nothing is stored.
         */
        var quizLastCorrectAnswer: Int
            get() = preferences().getInt(QUIZ_LAST_CORRECT_ANSWER, 0)
            set(value) = preferences().edit().putInt(QUIZ_LAST_CORRECT_ANSWER, value).apply()

        var quizCurrentQuestion: Int
            get() = preferences().getInt(QUIZ_CURRENT_QUESTION, 0)
            set(value) = preferences().edit().putInt(QUIZ_CURRENT_QUESTION, value).apply()

        // Locales of the PSN countries to show; all of them (lite: only the lite ones) until the user chooses
        fun getPsnCountries(countries: List<Country>, isLite: Boolean): MutableSet<String> {
            // In lite mode only countries with isLiteVersionPsn are allowed; otherwise every PSN
            // country is.
            val allowed = Country.getPsnCountries(countries).filter { !isLite || it.isLiteVersionPsn }.map { it.locale }
            // No stored set means the user has never chosen, so every allowed locale counts as
            // selected.
            val stored = preferences().getStringSet(PSN_COUNTRIES, null) ?: allowed
            // Drops stored locales that are no longer allowed, comparing without regard to case
            // and keeping the stored spelling: stored {"pl", "DE"} with allowed ["PL"] gives
            // {"pl"}. The result is a new mutable set, so callers can change it without touching
            // the set getStringSet returned.
            return stored.filter { locale -> allowed.any { it.equals(locale, ignoreCase = true) } }.toMutableSet()
        }

        /**
         * Stores a HashSet copy, so later changes to the caller's set do not reach the stored
         * value.
         */
        fun setPsnCountries(psnCountries: Set<String>) =
            preferences().edit().putStringSet(PSN_COUNTRIES, HashSet(psnCountries)).apply()

        /**
         * A missing key reads as "{}", an empty map; stored text that is not a valid JSON map
         * makes decodeFromString throw.
         */
        private fun getTransports(): MutableMap<String, TransportSerialized> =
            json.decodeFromString<Map<String, TransportSerialized>>(getString(TRANSPORTS, "{}")).toMutableMap()

        private fun setTransports(transports: Map<String, TransportSerialized>) =
            putString(TRANSPORTS, json.encodeToString(transports))

        /**
         * The temporary id always yields a transport, with an empty name when none has been saved
         * under it; any other unknown id gives null.
         */
        fun getTransportSerialized(transportId: String): TransportSerialized? =
            getTransports()[transportId]
                ?: if (transportId == TEMPORARY_TRANSPORT_ID) TransportSerialized(transportId, "") else null

        /**
         * Adds the transport, or replaces the one with the same transportId, and then rewrites the
         * whole map.
         */
        fun setTransportSerialized(transportSerialized: TransportSerialized) =
            setTransports(getTransports().apply { put(transportSerialized.transportId, transportSerialized) })

        /**
         * Matches on the exact name; when names repeat, the first one found wins, and no match
         * gives null.
         */
        fun getTransportSerializedIdByName(transportName: String): String? =
            getTransports().values.firstOrNull { it.transportName == transportName }?.transportId

        /**
         * The temporary id appears here only after a transport has been saved under it.
         */
        fun getAllTransportSerializedIdList(): List<String> = getTransports().keys.toList()

        fun deleteTransportSerialized(transportIds: Set<String>): Boolean {
            val transports = getTransports()
            // Removing through the keys view also removes the entries; the result is true if at
            // least one id was present.
            val removed = transports.keys.removeAll(transportIds)
            // The map is written back even when nothing was removed.
            setTransports(transports)
            return removed
        }

        /**
         * Returns a decoded copy; changes to it are kept only after they are passed to
         * setChecklists.
         */
        fun getChecklists(): MutableMap<String, Checklist> =
            json.decodeFromString<Map<String, Checklist>>(getString(CHECKLISTS, "{}")).toMutableMap()

        fun setChecklists(checklists: Map<String, Checklist>) = putString(CHECKLISTS, json.encodeToString(checklists))

        fun wasNewsSynchronized(): Boolean = preferences().getBoolean(NEWS_SYNCHRONIZED, false)

        /**
         * The flag can only be set to true; nothing in this class clears it.
         */
        fun setNewsSynchronized() = preferences().edit().putBoolean(NEWS_SYNCHRONIZED, true).apply()
    }
}
