/*
 * Wraps the generated queries in a repository that turns database rows into model objects. Product
 * names are decoded with the key and iv given at construction, and the same pair is handed to the
 * special provision, tunnel, ticket and tank cleaning station factories. Search results get one
 * extra carriage lookup per row. Settings live in a key/value config table read through getConfig
 * and written by the private setConfig, which insertNews uses to record when news was last synced.
 * The transport helpers combine stored ADR data with TransportItem quantities to compute points
 * and decide whether orange plates are needed.
 */
package eu.wellavex.adrtool2023.repository

import eu.wellavex.adrtool2023.android.models.Ticket
import eu.wellavex.adrtool2023.enums.EquipmentEnum
import eu.wellavex.adrtool2023.enums.LanguageEnum
import eu.wellavex.adrtool2023.model.Adr
import eu.wellavex.adrtool2023.model.AdrSearch
import eu.wellavex.adrtool2023.model.News
import eu.wellavex.adrtool2023.model.Psn
import eu.wellavex.adrtool2023.model.Quiz
import eu.wellavex.adrtool2023.model.SpecialProvision
import eu.wellavex.adrtool2023.model.TankCleaningStation
import eu.wellavex.adrtool2023.model.TransportItem
import eu.wellavex.adrtool2023.model.Tunnel
import eu.wellavex.adrtool2023.model.TunnelRestriction
import eu.wellavex.adrtool2023.model.UN
import eu.wellavex.adrtool2023.model.toText
import eu.wellavex.adrtool2023.utils.getTextDecoded

import kotlinx.datetime.Clock

/**
 * Config key under which insertNews stores, in epoch seconds, the time it last ran.
 */
const val CONFIG_KEY_NEWS_SYNC_TIMESTAMP = "newsSyncTimestamp"

/**
 * key and iv are held for the life of the instance and passed to every decode step; queries is
 * taken from database() once, when the instance is built.
 */
class AdrRepository(private val key: String, private val iv: String) {
    private val queries = database().adrDataEntityQueries

    /**
     * Loads every UN number and filters in memory on unAsString, so an empty filter returns the
     * full list.
     */
    fun findAllUnNumbers(filter: String): List<UN> =
        queries.findAllUnNumbers().executeAsList().map { t -> UN(t) }.filter { it.unAsString.startsWith(filter) }

    /**
     * Each HIN is trimmed, so padding stored in col_20 does not reach the list.
     */
    fun findAllHin(): List<String> = queries.findAllHin().executeAsList().map { row -> row.col_20.toString().trim() }
    fun findAllHinByHin(hin: String): List<String> =
        queries.findAllHinByHin(hin).executeAsList().map { row -> row.col_20.toString().trim() }

    /**
     * Each result row triggers its own carriage query, so 5 matches cost 6 queries in all; psn
     * stays null when the row has none and is decoded otherwise.
     */
    fun searchAdrByUnNumber(un: Long, languageCode: String): List<AdrSearch> =
        queries.searchAdrByUnNumber(un, languageCode).executeAsList().map {
            AdrSearch(
                id = it.adr_id,
                un1 = UN(it.col_1),
                classificationCode3b = it.col_3b,
                packingGroup4 = it.col_4,
                labels5 = it.col_5,
                hin20 = it.col_20,
                psn = it.psn?.let { p -> p.getTextDecoded(key, iv) },
                carriage = findCarriageByAdrId(it.adr_id)
            )
        }

    /**
     * Same mapping as searchAdrByUnNumber, keyed by HIN instead of UN number.
     */
    fun searchAdrByHin(hin: String, languageCode: String): List<AdrSearch> =
        queries.searchAdrByHin(hin, languageCode).executeAsList().map {
            AdrSearch(
                id = it.adr_id,
                un1 = UN(it.col_1),
                classificationCode3b = it.col_3b,
                packingGroup4 = it.col_4,
                labels5 = it.col_5,
                hin20 = it.col_20,
                psn = it.psn?.let { p -> p.getTextDecoded(key, iv) },
                carriage = findCarriageByAdrId(it.adr_id)
            )
        }

    fun searchAdrByPsn(psn: String, languageCode: String): List<AdrSearch> =
        queries.searchAdrByPsn(psn, languageCode).executeAsList().map {
            AdrSearch(
                id = it.adr_id,
                un1 = UN(it.col_1),
                classificationCode3b = it.col_3b,
                packingGroup4 = it.col_4,
                labels5 = it.col_5,
                hin20 = it.col_20,
                psn = it.psn?.let { d -> d.getTextDecoded(key, iv) },
                carriage = findCarriageByAdrId(it.adr_id)
            )
        }

    /**
     * Takes a LanguageEnum rather than a raw code and sends its locale string to the query.
     */
    fun searchAdrByIdIn(idList: List<Long>, language: LanguageEnum): List<AdrSearch> =
        queries.searchAdrByIdIn(idList, language.locale).executeAsList().map {
            AdrSearch(
                id = it.adr_id,
                un1 = UN(it.col_1),
                classificationCode3b = it.col_3b,
                packingGroup4 = it.col_4,
                labels5 = it.col_5,
                hin20 = it.col_20,
                psn = it.psn?.let { p -> p.getTextDecoded(key, iv) },
                carriage = findCarriageByAdrId(it.adr_id)
            )
        }


    /**
     * Builds the full Adr from one row plus its carriage and the equipment derived from col_39;
     * returns null when the id has no row.
     */
    fun findAdrById(id: Long): Adr? =
        queries.findAdrById(id).executeAsOneOrNull()?.let {
            Adr.from(
                it,
                findCarriageByAdrId(it.adr_id),
                findEquipmentsByEquipmentGroupList(listOf(it.col_39))
            )
        }

    /**
     * Result order follows the query, not idList, and ids without a row are absent, so callers
     * must match results by id, as transportIsOrangePlateRequired does.
     */
    fun findAllAdrByIdIn(idList: List<Long>): List<Adr> =
        queries.findAdrByIdIn(idList).executeAsList().map {
            Adr.from(
                it,
                findCarriageByAdrId(it.adr_id),
                findEquipmentsByEquipmentGroupList(listOf(it.col_39))
            )
        }

    /**
     * Every non-digit is dropped before parsing, so "UN 1203" becomes 1203; text with no digits
     * leaves an empty string, and toLong then throws NumberFormatException.
     */
    fun findAdrIdByUn(un: String): Long? = queries.findAdrIdByUn(
        un.replace("[^\\d]".toRegex(), "").toLong()
    ).executeAsOneOrNull()

    /**
     * Returns the name in every stored language, each decoded, with languageCode left for the
     * caller to choose by.
     */
    fun findAllPsnByAdrId(id: Long): List<Psn> =
        queries.findAllPsnByAdrId(id).executeAsList().map {
            Psn(
                adrId = it.adr_id,
                psn = it.psn?.let { p -> p.getTextDecoded(key, iv) },
                languageCode = it.language_code
            )
        }

    /**
     * Codes arrive separated by spaces, so "274 635" becomes ["274", "635"]; blank input returns
     * an empty string without running a query.
     */
    fun findAllSpecialProvisionsByCodes(codes: String, languageCode: String): String {
        if (codes.trim().isEmpty()) return ""
        val codList = codes.split(" ")
        // The first lookup upper-cases the language code, while the fallback passes
        // LanguageEnum.defaultLocale as it is.
        var pspList: List<SpecialProvision> =
            queries.findAllSpecialProvisionsByCodes(languageCode.uppercase(), codList)
                .executeAsList().map { SpecialProvision.from(it, key, iv) }
        // Nothing in the requested language: fall back to the default locale
        if (pspList.isEmpty())
            pspList =
                queries.findAllSpecialProvisionsByCodes(LanguageEnum.defaultLocale, codList)
                    .executeAsList().map { SpecialProvision.from(it, key, iv) }
        return pspList
            .toText()
    }

    fun findAllTunnelRestrictions(): List<String> =
        queries.findAllTunnelRestrictions().executeAsList()

    fun findAllTunnelRestrictionsByTunnelRestriction(tunnelRestriction: String): List<TunnelRestriction> =
        queries.findTunnelRestrictionsByTunnelRestrictions(tunnelRestriction).executeAsList()
            .map { TunnelRestriction.from(it) }

    fun findTunnelsByCountry(country: String): List<Tunnel> =
        queries.findTunnelsByCountry(country).executeAsList().map { Tunnel.from(it, key, iv) }

    /**
     * executeAsOneOrNull returns null when there is no carriage row and throws if the query yields
     * more than one.
     */
    fun findCarriageByAdrId(id: Long): Carriage? = queries.findCarriageByAdrId(id).executeAsOneOrNull()

    fun findEquipmentsByEquipmentGroupList(equipmentGroupList: List<String?>): List<EquipmentEnum> {
        // Null groups are dropped first, and an empty result returns emptyList without a query, so
        // the query only ever receives a non-empty collection.
        val list = equipmentGroupList.filterNotNull().toList()
        return if (list.isNotEmpty()) queries.findEquipmentsByEquipmentGroupList(list).executeAsList()
            .map { p -> EquipmentEnum.fromIconName(p) } else emptyList()
    }

    /**
     * The current time is passed in epoch seconds, the same unit insertNews stores for the sync
     * timestamp.
     */
    fun findAllNews(): List<News> =
        queries.findAllNews(Clock.System.now().epochSeconds).executeAsList().map { News.from(it) }

    fun findNewsById(id: Long): News? = queries.findNewsById(id).executeAsOneOrNull()?.let { News.from(it) }

    /**
     * Inserts items in list order and returns the id of the last one, or 0 for an empty list; the
     * sync timestamp is written even when nothing was inserted.
     */
    fun insertNews(news: List<News>): Long {
        var id = 0L
        news.forEach {
            queries.insertNews(News.to(it))
            id = it.id
        }
        setConfig(CONFIG_KEY_NEWS_SYNC_TIMESTAMP, Clock.System.now().epochSeconds.toString())
        return id
    }

    fun findTicketsByCountry(country: String): List<Ticket> =
        queries.findTicketsByCountry(country).executeAsList().map { Ticket.from(it, key, iv) }

    fun findTankCleaningStationsByCountry(country: String): List<TankCleaningStation> =
        queries.findTankCleaningStationsByCountry(country).executeAsList()
            .map { TankCleaningStation.from(it, key, iv) }

    fun findAllQuiz(): List<Quiz> = queries.findAllQuiz().executeAsList().map { Quiz.from(it) }

    /**
     * Returns null when the key has no row, which setConfig uses to choose between update and
     * insert.
     */
    fun getConfig(key: String): String? = queries.findConfigByParam(key).executeAsOneOrNull()

    private fun setConfig(key: String, value: String) {
        if (getConfig(key) != null)
            queries.updateConfigByParam(value, key)
        else
            queries.inserConfig(Config(config_key = key, config_value = value))
    }

    /**
     * Records the new quantity with a millisecond timestamp, then recomputes points from the ADR
     * row; if the ADR id has no row, points keep their previous value.
     */
    fun transportUpdateQuantity(transportItem: TransportItem, quantity: Float) {
        with(transportItem) {
            setQuantity(quantity, Clock.System.now().toEpochMilliseconds())
            findAdrById(adrId)?.let {
                points = it.get1136Points(quantity)
            }
        }

    }

    /**
     * A total above 1000 points decides at once, so items worth 600 and 500 sum to 1100 and give
     * true without loading any ADR row; otherwise each item's ADR row is asked whether that item's
     * points alone require plates.
     */
    fun transportIsOrangePlateRequired(transportList: List<TransportItem>): Boolean {
        var required = TransportItem.getPointsSum(transportList) > 1000F
        if (!required) {
            val idList = transportList.map { it.adrId }
            // One batched query loads every ADR row, and firstOrNull matches items back by id,
            // which also covers duplicate ids in transportList.
            val adrList = findAllAdrByIdIn(idList)
            for (transportItem in transportList) {
                adrList.firstOrNull { it.id == transportItem.adrId }?.let {
                    if (it.orangePlatesRequired(transportItem.points))
                        return true
                }

            }
        }
        // This returns true only when the points sum passed 1000; a true from a single item has
        // already returned inside the loop.
        return required
    }
}
