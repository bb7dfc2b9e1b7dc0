/*
 * Implements AdrDataEntityQueries on top of a SqlDriver: each read method builds a SQLDelight
 * Query that runs SQL against the ADR tables and maps each cursor row by column position, either
 * through a caller-supplied mapper or into a generated data class. Each typed overload delegates
 * to its generic twin, passing a lambda that calls the data class constructor. Queries without
 * parameters use the Query factory, while parameterised ones are inner classes overriding execute.
 * Every query kind owns a copy-on-write list of listening Query objects. The three write methods
 * run driver.execute and then call notifyQueries on the lists of queries that read the table they
 * changed, so those queries re-run.
 */
package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import eu.wellavex.adrtool2023.repository.AdrDataEntityQueries
import eu.wellavex.adrtool2023.repository.Adr_data
import eu.wellavex.adrtool2023.repository.Adr_psn
import eu.wellavex.adrtool2023.repository.Carriage
import eu.wellavex.adrtool2023.repository.Config
import eu.wellavex.adrtool2023.repository.FindAllHin
import eu.wellavex.adrtool2023.repository.FindAllHinByHin
import eu.wellavex.adrtool2023.repository.News
import eu.wellavex.adrtool2023.repository.Quiz
import eu.wellavex.adrtool2023.repository.SearchAdrByHin
import eu.wellavex.adrtool2023.repository.SearchAdrByIdIn
import eu.wellavex.adrtool2023.repository.SearchAdrByPsn
import eu.wellavex.adrtool2023.repository.SearchAdrByUnNumber
import eu.wellavex.adrtool2023.repository.Special_provisions
import eu.wellavex.adrtool2023.repository.Tank_cleaning_stations
import eu.wellavex.adrtool2023.repository.Tickets
import eu.wellavex.adrtool2023.repository.Tunnels
import eu.wellavex.adrtool2023.repository.Tunnels_restrictions

/**
 * The driver runs every statement. database is used only inside notifyQueries calls, to reach the
 * listener lists through database.adrDataEntityQueries. TransacterImpl supplies notifyQueries and
 * transaction handling.
 */
internal class AdrDataEntityQueriesImpl(
  private val database: AdrToolDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), AdrDataEntityQueries {
  /**
   * Each list holds the Query objects of one kind that currently have listeners. A Query adds
   * itself when its first listener is attached, and notifyQueries walks the list to make them
   * re-execute. Copy-on-write lets a notification iterate while listeners are being added or
   * removed.
   */
  internal val findAdrById: MutableList<Query<*>> = copyOnWriteList()

  internal val findAdrByIdIn: MutableList<Query<*>> = copyOnWriteList()

  internal val findAdrIdByUn: MutableList<Query<*>> = copyOnWriteList()

  internal val findAllPsnByAdrId: MutableList<Query<*>> = copyOnWriteList()

  internal val findAllUnNumbers: MutableList<Query<*>> = copyOnWriteList()

  internal val findAllHin: MutableList<Query<*>> = copyOnWriteList()

  internal val findAllHinByHin: MutableList<Query<*>> = copyOnWriteList()

  internal val searchAdrByUnNumber: MutableList<Query<*>> = copyOnWriteList()

  internal val searchAdrByHin: MutableList<Query<*>> = copyOnWriteList()

  internal val searchAdrByPsn: MutableList<Query<*>> = copyOnWriteList()

  internal val searchAdrByIdIn: MutableList<Query<*>> = copyOnWriteList()

  internal val findAllTunnelRestrictions: MutableList<Query<*>> = copyOnWriteList()

  internal val findTunnelRestrictionsByTunnelRestrictions: MutableList<Query<*>> =
      copyOnWriteList()

  internal val findTunnelsByCountry: MutableList<Query<*>> = copyOnWriteList()

  internal val findEquipmentsByEquipmentGroupList: MutableList<Query<*>> = copyOnWriteList()

  internal val findCarriageByAdrId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * insertNews notifies this list together with findNewsById, so a news list that is being
   * observed refreshes after every insert.
   */
  internal val findAllNews: MutableList<Query<*>> = copyOnWriteList()

  internal val findNewsById: MutableList<Query<*>> = copyOnWriteList()

  internal val findAllSpecialProvisionsByCodes: MutableList<Query<*>> = copyOnWriteList()

  internal val findTicketsByCountry: MutableList<Query<*>> = copyOnWriteList()

  internal val findTankCleaningStationsByCountry: MutableList<Query<*>> = copyOnWriteList()

  internal val findAllQuiz: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Both config write methods notify this list, and no other list is told about config changes.
   */
  internal val findConfigByParam: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Maps a SELECT * row purely by index. Indexes 0 and 1 are read with !!, so a NULL there throws.
   * Index 49 is the only other integer column, and all the rest are nullable strings. The order
   * follows the table's column order, not the digits in the names: col_20 sits at index 23, col_46
   * at 27 and col_51 at 49. Adding or moving a column in adr_data shifts every later index.
   */
  override fun <T : Any> findAdrById(adrId: Long, mapper: (
    adr_id: Long,
    col_1: Long,
    col_3a: String?,
    col_3b: String?,
    col_4: String?,
    col_5: String?,
    col_5b: String?,
    col_6: String?,
    col_7a: String?,
    col_7b: String?,
    col_8: String?,
    col_9a: String?,
    col_9b: String?,
    col_10: String?,
    col_11: String?,
    col_12: String?,
    col_13: String?,
    col_14: String?,
    col_15: String?,
    col_16: String?,
    col_17: String?,
    col_18: String?,
    col_19: String?,
    col_20: String?,
    col_21: String?,
    col_22: String?,
    col_23: String?,
    col_46: String?,
    col_24: String?,
    col_44: String?,
    col_25: String?,
    col_26: String?,
    col_27: String?,
    col_28: String?,
    col_29: String?,
    col_30: String?,
    col_31: String?,
    col_32: String?,
    col_45: String?,
    col_45b: String?,
    col_35: String?,
    col_36: String?,
    col_38: String?,
    col_39: String?,
    col_43b: String?,
    col_47: String?,
    col_48: String?,
    col_49: String?,
    col_50: String?,
    col_51: Long?,
    col_52: String?
  ) -> T): Query<T> = FindAdrByIdQuery(adrId) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getString(34),
      cursor.getString(35),
      cursor.getString(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39),
      cursor.getString(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
      cursor.getString(46),
      cursor.getString(47),
      cursor.getString(48),
      cursor.getLong(49),
      cursor.getString(50)
    )
  }

  /**
   * Passes the 51 mapped values straight into Adr_data in the same order, so this lambda and the
   * Adr_data constructor must keep the same parameter order.
   */
  override fun findAdrById(adrId: Long): Query<Adr_data> = findAdrById(adrId) { adr_id, col_1,
      col_3a, col_3b, col_4, col_5, col_5b, col_6, col_7a, col_7b, col_8, col_9a, col_9b,
      col_10, col_11, col_12, col_13, col_14, col_15, col_16, col_17, col_18, col_19, col_20,
      col_21, col_22, col_23, col_46, col_24, col_44, col_25, col_26, col_27, col_28, col_29,
      col_30, col_31, col_32, col_45, col_45b, col_35, col_36, col_38, col_39, col_43b, col_47,
      col_48, col_49, col_50, col_51, col_52 ->
    Adr_data(
      adr_id,
      col_1,
      col_3a,
      col_3b,
      col_4,
      col_5,
      col_5b,
      col_6,
      col_7a,
      col_7b,
      col_8,
      col_9a,
      col_9b,
      col_10,
      col_11,
      col_12,
      col_13,
      col_14,
      col_15,
      col_16,
      col_17,
      col_18,
      col_19,
      col_20,
      col_21,
      col_22,
      col_23,
      col_46,
      col_24,
      col_44,
      col_25,
      col_26,
      col_27,
      col_28,
      col_29,
      col_30,
      col_31,
      col_32,
      col_45,
      col_45b,
      col_35,
      col_36,
      col_38,
      col_39,
      col_43b,
      col_47,
      col_48,
      col_49,
      col_50,
      col_51,
      col_52
    )
  }

  /**
   * Uses the same column mapping as findAdrById but matches any id in the collection. Ids with no
   * row are simply absent, and the query imposes no result order, so rows need not follow the
   * collection's order.
   */
  override fun <T : Any> findAdrByIdIn(adr_id: Collection<Long>, mapper: (
    adr_id: Long,
    col_1: Long,
    col_3a: String?,
    col_3b: String?,
    col_4: String?,
    col_5: String?,
    col_5b: String?,
    col_6: String?,
    col_7a: String?,
    col_7b: String?,
    col_8: String?,
    col_9a: String?,
    col_9b: String?,
    col_10: String?,
    col_11: String?,
    col_12: String?,
    col_13: String?,
    col_14: String?,
    col_15: String?,
    col_16: String?,
    col_17: String?,
    col_18: String?,
    col_19: String?,
    col_20: String?,
    col_21: String?,
    col_22: String?,
    col_23: String?,
    col_46: String?,
    col_24: String?,
    col_44: String?,
    col_25: String?,
    col_26: String?,
    col_27: String?,
    col_28: String?,
    col_29: String?,
    col_30: String?,
    col_31: String?,
    col_32: String?,
    col_45: String?,
    col_45b: String?,
    col_35: String?,
    col_36: String?,
    col_38: String?,
    col_39: String?,
    col_43b: String?,
    col_47: String?,
    col_48: String?,
    col_49: String?,
    col_50: String?,
    col_51: Long?,
    col_52: String?
  ) -> T): Query<T> = FindAdrByIdInQuery(adr_id) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getString(34),
      cursor.getString(35),
      cursor.getString(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39),
      cursor.getString(40),
      cursor.getString(41),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
      cursor.getString(46),
      cursor.getString(47),
      cursor.getString(48),
      cursor.getLong(49),
      cursor.getString(50)
    )
  }

  /**
   * The lambda's first parameter is named adr_id_ because adr_id already names this method's
   * collection parameter.
   */
  override fun findAdrByIdIn(adr_id: Collection<Long>): Query<Adr_data> = findAdrByIdIn(adr_id)
      { adr_id_, col_1, col_3a, col_3b, col_4, col_5, col_5b, col_6, col_7a, col_7b, col_8,
      col_9a, col_9b, col_10, col_11, col_12, col_13, col_14, col_15, col_16, col_17, col_18,
      col_19, col_20, col_21, col_22, col_23, col_46, col_24, col_44, col_25, col_26, col_27,
      col_28, col_29, col_30, col_31, col_32, col_45, col_45b, col_35, col_36, col_38, col_39,
      col_43b, col_47, col_48, col_49, col_50, col_51, col_52 ->
    Adr_data(
      adr_id_,
      col_1,
      col_3a,
      col_3b,
      col_4,
      col_5,
      col_5b,
      col_6,
      col_7a,
      col_7b,
      col_8,
      col_9a,
      col_9b,
      col_10,
      col_11,
      col_12,
      col_13,
      col_14,
      col_15,
      col_16,
      col_17,
      col_18,
      col_19,
      col_20,
      col_21,
      col_22,
      col_23,
      col_46,
      col_24,
      col_44,
      col_25,
      col_26,
      col_27,
      col_28,
      col_29,
      col_30,
      col_31,
      col_32,
      col_45,
      col_45b,
      col_35,
      col_36,
      col_38,
      col_39,
      col_43b,
      col_47,
      col_48,
      col_49,
      col_50,
      col_51,
      col_52
    )
  }

  /**
   * Yields at most one id because the SQL ends with LIMIT 1. When several adr_data rows share the
   * same col_1, the query does not fix which adr_id comes back.
   */
  override fun findAdrIdByUn(unNumber: Long): Query<Long> = FindAdrIdByUnQuery(unNumber) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * One row comes back per adr_psn entry for the id, so an entry with names in several languages
   * yields several rows. psn and psn_search may be NULL, while a NULL language_code throws on !!.
   */
  override fun <T : Any> findAllPsnByAdrId(adrId: Long, mapper: (
    adr_id: Long,
    psn: String?,
    psn_search: String?,
    language_code: String
  ) -> T): Query<T> = FindAllPsnByAdrIdQuery(adrId) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)!!
    )
  }

  /**
   * Wraps each adr_psn row in Adr_psn, with the columns in select order.
   */
  override fun findAllPsnByAdrId(adrId: Long): Query<Adr_psn> = findAllPsnByAdrId(adrId) { adr_id,
      psn, psn_search, language_code ->
    Adr_psn(
      adr_id,
      psn,
      psn_search,
      language_code
    )
  }

  /**
   * Has no parameters, so it uses the Query factory with a fixed identifier and the
   * findAllUnNumbers listener list instead of an inner class. DISTINCT returns each col_1 value
   * once. Without ORDER BY the order is whatever SQLite produces, and a NULL col_1 would throw on
   * !!.
   */
  override fun findAllUnNumbers(): Query<Long> = Query(-1314135086, findAllUnNumbers, driver,
      "AdrDataEntity.sq", "findAllUnNumbers", """
  |SELECT DISTINCT col_1
  |FROM adr_data""".trimMargin(), { cursor ->
    cursor.getLong(0)!!
  })

  /**
   * The mapper's argument is nullable because DISTINCT keeps a single NULL when rows lack col_20,
   * and SQLite's ORDER BY places that NULL before every string.
   */
  override fun <T : Any> findAllHin(mapper: (col_20: String?) -> T): Query<T> =
      Query(299494062, findAllHin, driver, "AdrDataEntity.sq", "findAllHin", """
  |SELECT DISTINCT col_20
  |FROM adr_data
  |ORDER BY col_20""".trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)
    )
  })

  override fun findAllHin(): Query<FindAllHin> = findAllHin { col_20 ->
    FindAllHin(
      col_20
    )
  }

  /**
   * Returns the distinct col_20 values that begin with hin. The matching itself happens in
   * FindAllHinByHinQuery.
   */
  override fun <T : Any> findAllHinByHin(hin: String, mapper: (col_20: String?) -> T): Query<T> =
      FindAllHinByHinQuery(hin) { cursor ->
    mapper( 
      cursor.getString(0)
    )
  }

  /**
   * Wraps each distinct value in FindAllHinByHin.
   */
  override fun findAllHinByHin(hin: String): Query<FindAllHinByHin> = findAllHinByHin(hin) { col_20
      ->
    FindAllHinByHin(
      col_20
    )
  }

  /**
   * Joins each adr_data row with its names in the requested language, so a UN number with two
   * names in that language gives two rows. A row with no name in that language gives none, because
   * the join is inner. Here col_20 is at index 5, unlike its index 23 in findAdrById.
   */
  override fun <T : Any> searchAdrByUnNumber(
    unNumber: Long,
    languageCode: String,
    mapper: (
      adr_id: Long,
      col_1: Long,
      col_3b: String?,
      col_4: String?,
      col_5: String?,
      col_20: String?,
      psn: String?
    ) -> T
  ): Query<T> = SearchAdrByUnNumberQuery(unNumber, languageCode) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * Builds SearchAdrByUnNumber with the seven selected columns in select order.
   */
  override fun searchAdrByUnNumber(unNumber: Long, languageCode: String): Query<SearchAdrByUnNumber>
      = searchAdrByUnNumber(unNumber, languageCode) { adr_id, col_1, col_3b, col_4, col_5, col_20,
      psn ->
    SearchAdrByUnNumber(
      adr_id,
      col_1,
      col_3b,
      col_4,
      col_5,
      col_20,
      psn
    )
  }

  /**
   * This is the only search that accepts a null hin. SearchAdrByHinQuery changes its SQL so that
   * null finds rows whose col_20 is NULL.
   */
  override fun <T : Any> searchAdrByHin(
    hin: String?,
    languageCode: String,
    mapper: (
      adr_id: Long,
      col_1: Long,
      col_3b: String?,
      col_4: String?,
      col_5: String?,
      col_20: String?,
      psn: String?
    ) -> T
  ): Query<T> = SearchAdrByHinQuery(hin, languageCode) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  override fun searchAdrByHin(hin: String?, languageCode: String): Query<SearchAdrByHin> =
      searchAdrByHin(hin, languageCode) { adr_id, col_1, col_3b, col_4, col_5, col_20, psn ->
    SearchAdrByHin(
      adr_id,
      col_1,
      col_3b,
      col_4,
      col_5,
      col_20,
      psn
    )
  }

  /**
   * The prefix match runs against psn_search, not psn. searchText therefore has to match the
   * stored form of psn_search, which may differ from the displayed name.
   */
  override fun <T : Any> searchAdrByPsn(
    searchText: String,
    languageCode: String,
    mapper: (
      adr_id: Long,
      col_1: Long,
      col_3b: String?,
      col_4: String?,
      col_5: String?,
      col_20: String?,
      psn: String?
    ) -> T
  ): Query<T> = SearchAdrByPsnQuery(searchText, languageCode) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * Builds SearchAdrByPsn with the seven selected columns in select order.
   */
  override fun searchAdrByPsn(searchText: String, languageCode: String): Query<SearchAdrByPsn> =
      searchAdrByPsn(searchText,
      languageCode) { adr_id, col_1, col_3b, col_4, col_5, col_20, psn ->
    SearchAdrByPsn(
      adr_id,
      col_1,
      col_3b,
      col_4,
      col_5,
      col_20,
      psn
    )
  }

  /**
   * Combines an id list with a language filter. SearchAdrByIdInQuery numbers the ids first and the
   * language last.
   */
  override fun <T : Any> searchAdrByIdIn(
    adr_id: Collection<Long>,
    languageCode: String,
    mapper: (
      adr_id: Long,
      col_1: Long,
      col_3b: String?,
      col_4: String?,
      col_5: String?,
      col_20: String?,
      psn: String?
    ) -> T
  ): Query<T> = SearchAdrByIdInQuery(adr_id, languageCode) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * adr_id_ avoids clashing with the collection parameter adr_id inside the lambda.
   */
  override fun searchAdrByIdIn(adr_id: Collection<Long>, languageCode: String):
      Query<SearchAdrByIdIn> = searchAdrByIdIn(adr_id,
      languageCode) { adr_id_, col_1, col_3b, col_4, col_5, col_20, psn ->
    SearchAdrByIdIn(
      adr_id_,
      col_1,
      col_3b,
      col_4,
      col_5,
      col_20,
      psn
    )
  }

  /**
   * Returns each restriction code once, sorted. A NULL tunnel_restriction in any row would throw
   * on !! during mapping.
   */
  override fun findAllTunnelRestrictions(): Query<String> = Query(-1557180050,
      findAllTunnelRestrictions, driver, "AdrDataEntity.sq", "findAllTunnelRestrictions", """
  |SELECT DISTINCT tunnel_restriction
  |FROM tunnels_restrictions ORDER BY tunnel_restriction""".trimMargin(), { cursor ->
    cursor.getString(0)!!
  })

  /**
   * All nine columns are read with !!, so a NULL anywhere in a matching tunnels_restrictions row
   * throws. a to e are integer columns.
   */
  override fun <T : Any> findTunnelRestrictionsByTunnelRestrictions(
    tunnelRestriction: String,
    mapper: (
      id: Long,
      restriction_type: String,
      tunnel_restriction: String,
      tunnel_restriction_desc: String,
      a: Long,
      b: Long,
      c: Long,
      d: Long,
      e: Long
    ) -> T
  ): Query<T> = FindTunnelRestrictionsByTunnelRestrictionsQuery(tunnelRestriction) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!
    )
  }

  override fun findTunnelRestrictionsByTunnelRestrictions(tunnelRestriction: String):
      Query<Tunnels_restrictions> = findTunnelRestrictionsByTunnelRestrictions(tunnelRestriction)
      { id, restriction_type, tunnel_restriction, tunnel_restriction_desc, a, b, c, d, e ->
    Tunnels_restrictions(
      id,
      restriction_type,
      tunnel_restriction,
      tunnel_restriction_desc,
      a,
      b,
      c,
      d,
      e
    )
  }

  /**
   * Columns 0 to 3 are required. tunnel_category_adr, remarks and www may be NULL.
   */
  override fun <T : Any> findTunnelsByCountry(
    country: String,
    mapper: (
      id: Long,
      country: String,
      localisation: String,
      tunnel: String,
      tunnel_category_adr: String?,
      remarks: String?,
      www: String?
    ) -> T
  ): Query<T> = FindTunnelsByCountryQuery(country) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * country_ is renamed so it does not shadow the method's country parameter.
   */
  override fun findTunnelsByCountry(country: String): Query<Tunnels> = findTunnelsByCountry(country)
      { id, country_, localisation, tunnel, tunnel_category_adr, remarks, www ->
    Tunnels(
      id,
      country_,
      localisation,
      tunnel,
      tunnel_category_adr,
      remarks,
      www
    )
  }

  /**
   * Returns distinct equipment_icon values, so several groups sharing one icon yield it once. A
   * null element is bound as NULL, and because NULL never compares equal under IN, it matches no
   * row.
   */
  override fun findEquipmentsByEquipmentGroupList(equipment_group: Collection<String?>): Query<String> =
      FindEquipmentsByEquipmentGroupListQuery(equipment_group) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Returns one row per carriage entry of the adrId. description and allowed are read with !!, so
   * NULLs there throw.
   */
  override fun <T : Any> findCarriageByAdrId(adrId: Long, mapper: (
    adr_id: Long,
    description: String,
    allowed: Long
  ) -> T): Query<T> = FindCarriageByAdrIdQuery(adrId) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  /**
   * Wraps each carriage row in Carriage.
   */
  override fun findCarriageByAdrId(adrId: Long): Query<Carriage> = findCarriageByAdrId(adrId) {
      adr_id, description, allowed ->
    Carriage(
      adr_id,
      description,
      allowed
    )
  }

  /**
   * FindAllNewsQuery does the state and date filtering. This mapper only converts the columns,
   * with end_date, read_date and state left nullable.
   */
  override fun <T : Any> findAllNews(currentEpoch: Long, mapper: (
    id: Long,
    language: String,
    title: String,
    text: String,
    start_date: Long,
    end_date: Long?,
    read_date: Long?,
    state: Long?
  ) -> T): Query<T> = FindAllNewsQuery(currentEpoch) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  /**
   * Builds News from the eight columns in table order.
   */
  override fun findAllNews(currentEpoch: Long): Query<News> = findAllNews(currentEpoch) { id,
      language, title, text, start_date, end_date, read_date, state ->
    News(
      id,
      language,
      title,
      text,
      start_date,
      end_date,
      read_date,
      state
    )
  }

  /**
   * Uses the same column layout as findAllNews but applies no state or date filter, so it also
   * returns news that findAllNews hides.
   */
  override fun <T : Any> findNewsById(id: Long, mapper: (
    id: Long,
    language: String,
    title: String,
    text: String,
    start_date: Long,
    end_date: Long?,
    read_date: Long?,
    state: Long?
  ) -> T): Query<T> = FindNewsByIdQuery(id) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  /**
   * id_ avoids shadowing the id parameter inside the lambda.
   */
  override fun findNewsById(id: Long): Query<News> = findNewsById(id) { id_, language, title,
      text, start_date, end_date, read_date, state ->
    News(
      id_,
      language,
      title,
      text,
      start_date,
      end_date,
      read_date,
      state
    )
  }

  /**
   * languageCode comes first in both the signature and the SQL.
   * FindAllSpecialProvisionsByCodesQuery binds it at position 1 and the codes after it.
   */
  override fun <T : Any> findAllSpecialProvisionsByCodes(
    languageCode: String,
    special_provision_code: Collection<String?>,
    mapper: (
      special_provision_code: String,
      description: String?,
      language_code: String
    ) -> T
  ): Query<T> = FindAllSpecialProvisionsByCodesQuery(languageCode, special_provision_code) { cursor
      ->
    mapper( 
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!
    )
  }

  override fun findAllSpecialProvisionsByCodes(languageCode: String, special_provision_code:
      Collection<String?>): Query<Special_provisions> = findAllSpecialProvisionsByCodes(languageCode,
      special_provision_code) { special_provision_code_, description, language_code ->
    Special_provisions(
      special_provision_code_,
      description,
      language_code
    )
  }

  /**
   * penalty_amount is text and read with !!. Only remarks may be NULL.
   */
  override fun <T : Any> findTicketsByCountry(
    country: String,
    mapper: (
      id: Long,
      country: String,
      violation: String,
      penalty_amount: String,
      remarks: String?
    ) -> T
  ): Query<T> = FindTicketsByCountryQuery(country) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)
    )
  }

  override fun findTicketsByCountry(country: String): Query<Tickets> = findTicketsByCountry(country)
      { id, country_, violation, penalty_amount, remarks ->
    Tickets(
      id,
      country_,
      violation,
      penalty_amount,
      remarks
    )
  }

  /**
   * Only www may be NULL. A NULL in any of the other four columns throws.
   */
  override fun <T : Any> findTankCleaningStationsByCountry(
    country: String,
    mapper: (
      id: Long,
      country: String,
      localisation: String,
      name: String,
      www: String?
    ) -> T
  ): Query<T> = FindTankCleaningStationsByCountryQuery(country) { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)
    )
  }

  override fun findTankCleaningStationsByCountry(country: String): Query<Tank_cleaning_stations> =
      findTankCleaningStationsByCountry(country) { id, country_, localisation, name, www ->
    Tank_cleaning_stations(
      id,
      country_,
      localisation,
      name,
      www
    )
  }

  /**
   * SELECT * depends on quiz's column order matching the mapper, and all seven columns are
   * non-null. There is no ORDER BY, so questions are not guaranteed to come back sorted by
   * question_no.
   */
  override fun <T : Any> findAllQuiz(mapper: (
    id: Long,
    question_no: Long,
    question: String,
    a: String,
    b: String,
    c: String,
    answer: String
  ) -> T): Query<T> = Query(694660948, findAllQuiz, driver, "AdrDataEntity.sq", "findAllQuiz",
      "SELECT *\nFROM quiz", { cursor ->
    mapper( 
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!
    )
  })

  /**
   * Builds Quiz from the seven columns in table order.
   */
  override fun findAllQuiz(): Query<Quiz> = findAllQuiz { id, question_no, question, a,
      b, c, answer ->
    Quiz(
      id,
      question_no,
      question,
      a,
      b,
      c,
      answer
    )
  }

  /**
   * A key with no row gives an empty result rather than an error. A stored NULL config_value
   * throws on !! when the row is mapped.
   */
  override fun findConfigByParam(key: String): Query<String> = FindConfigByParamQuery(key) { cursor
      ->
    cursor.getString(0)!!
  }

  /**
   * Binds all eight News fields by position, so the News properties must follow the news table's
   * column order.
   */
  override fun insertNews(news: News) {
    // With OR REPLACE, a row that clashes on a unique or primary key is replaced instead of making
    // the insert fail.
    driver.execute(1683587733, """INSERT OR REPLACE INTO news VALUES (?, ?, ?, ?, ?, ?, ?, ?)""", 8) {
          bindLong(1, news.id)
          bindString(2, news.language)
          bindString(3, news.title)
          bindString(4, news.text)
          bindLong(5, news.start_date)
          // end_date, read_date and state may be null and are then stored as NULL.
          // FindAllNewsQuery treats a NULL end_date as open-ended and excludes a NULL state.
          bindLong(6, news.end_date)
          bindLong(7, news.read_date)
          bindLong(8, news.state)
        }
    // Runs after the write so both news query lists re-execute. Inside a transaction,
    // TransacterImpl holds the notification until the transaction completes.
    notifyQueries(1683587733, {
      // The two lists are fetched through database.adrDataEntityQueries and joined with +, so one
      // call reaches the listeners of both queries.
      database.adrDataEntityQueries.findNewsById +
      database.adrDataEntityQueries.findAllNews
    })
  }

  /**
   * A plain INSERT without OR REPLACE, so unlike insertNews it does not overwrite an existing row.
   * What a duplicate key does depends on the config table's constraints.
   */
  override fun inserConfig(config: Config) {
    driver.execute(-720488460, """INSERT INTO config VALUES (?, ?)""", 2) {
          bindString(1, config.config_key)
          bindString(2, config.config_value)
        }
    // Only findConfigByParam reads config in this class, so only its listeners are told.
    notifyQueries(-720488460, {
      database.adrDataEntityQueries.findConfigByParam
    })
  }

  /**
   * value fills the SET placeholder and key the WHERE placeholder, so swapping the arguments at a
   * call site updates the wrong row. When no row has the key, nothing changes and no row is
   * created.
   */
  override fun updateConfigByParam(value: String, key: String) {
    driver.execute(-902559934, """
    |UPDATE config
    |SET config_value = ?
    |WHERE config_key = ?""".trimMargin(), 2) {
          bindString(1, value)
          bindString(2, key)
        }
    // The notification fires even when zero rows matched, so listeners re-query regardless.
    notifyQueries(-902559934, {
      database.adrDataEntityQueries.findConfigByParam
    })
  }

  /**
   * Passing findAdrById to the Query constructor is what makes listeners of this query land in
   * that list. Being an inner class gives execute access to driver.
   */
  private inner class FindAdrByIdQuery<out T : Any>(
    val adrId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findAdrById, mapper) {
    /**
     * The fixed identifier lets the driver reuse the prepared statement across executions.
     */
    override fun execute(): SqlCursor = driver.executeQuery(470724831, """
    |SELECT *
    |FROM adr_data
    |WHERE adr_id = ?""".trimMargin(), 1) {
      bindLong(1, adrId)
    }

    /**
     * Labels the query with its .sq file and query name, for example in logs.
     */
    override fun toString(): String = "AdrDataEntity.sq:findAdrById"
  }

  private inner class FindAdrByIdInQuery<out T : Any>(
    val adr_id: Collection<Long>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findAdrByIdIn, mapper) {
    /**
     * The identifier is null because the SQL text changes with the collection size, so no prepared
     * statement is cached. createArguments emits one placeholder per id: three ids give three
     * placeholders, bound at 1, 2 and 3.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
        |SELECT *
        |FROM adr_data
        |WHERE adr_id IN ${createArguments(adr_id.size)}
        """.trimMargin(), adr_id.size) {
      adr_id.forEachIndexed { index, adr_id_ ->
        bindLong(index + 1, adr_id_)
      }
    }

    override fun toString(): String = "AdrDataEntity.sq:findAdrByIdIn"
  }

  private inner class FindAdrIdByUnQuery<out T : Any>(
    val unNumber: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findAdrIdByUn, mapper) {
    /**
     * Compares col_1, the column the UN-number queries work on, with the bound number.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1575821016, """
    |SELECT adr_id
    |FROM adr_data
    |WHERE col_1 = ?
    |LIMIT 1""".trimMargin(), 1) {
      bindLong(1, unNumber)
    }

    override fun toString(): String = "AdrDataEntity.sq:findAdrIdByUn"
  }

  private inner class FindAllPsnByAdrIdQuery<out T : Any>(
    val adrId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findAllPsnByAdrId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(682098823, """
    |SELECT *
    |FROM adr_psn
    |WHERE adr_id = ?""".trimMargin(), 1) {
      bindLong(1, adrId)
    }

    override fun toString(): String = "AdrDataEntity.sq:findAllPsnByAdrId"
  }

  private inner class FindAllHinByHinQuery<out T : Any>(
    val hin: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findAllHinByHin, mapper) {
    /**
     * Adds '%' in SQL, so hin "33" also matches "336". Any '%' or '_' inside hin acts as a
     * wildcard, and SQLite's LIKE ignores ASCII case.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1467105880, """
    |SELECT DISTINCT col_20
    |FROM adr_data
    |WHERE col_20 LIKE (? || '%')
    |ORDER BY col_20""".trimMargin(), 1) {
      bindString(1, hin)
    }

    override fun toString(): String = "AdrDataEntity.sq:findAllHinByHin"
  }

  private inner class SearchAdrByUnNumberQuery<out T : Any>(
    val unNumber: Long,
    val languageCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(searchAdrByUnNumber, mapper) {
    /**
     * COLLATE NOCASE makes the language comparison ignore ASCII case, so "EN" matches a stored
     * "en".
     */
    override fun execute(): SqlCursor = driver.executeQuery(27060919, """SELECT adr_data.adr_id, col_1, col_3b, col_4, col_5, col_20, psn
    |FROM adr_data, adr_psn
    |WHERE adr_psn.adr_id = adr_data.adr_id
    |AND col_1 = ?
    |AND adr_psn.language_code = ? COLLATE NOCASE""".trimMargin(), 2) {
      bindLong(1, unNumber)
      bindString(2, languageCode)
    }

    override fun toString(): String = "AdrDataEntity.sq:searchAdrByUnNumber"
  }

  private inner class SearchAdrByHinQuery<out T : Any>(
    val hin: String?,
    val languageCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(searchAdrByHin, mapper) {
    /**
     * The identifier is null because the operator depends on hin. With null the SQL uses IS, since
     * col_20 = NULL is never true, while IS NULL matches rows without col_20.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
        |SELECT adr_data.adr_id, col_1, col_3b, col_4, col_5, col_20, psn
        |FROM adr_data, adr_psn
        |WHERE adr_psn.adr_id = adr_data.adr_id
        |AND col_20 ${if (hin == null) "IS" else "="} ?
        |AND adr_psn.language_code = ? COLLATE NOCASE
        """.trimMargin(), 2) {
      // A null hin is bound as NULL, which pairs with the IS form chosen above.
      bindString(1, hin)
      bindString(2, languageCode)
    }

    override fun toString(): String = "AdrDataEntity.sq:searchAdrByHin"
  }

  private inner class SearchAdrByPsnQuery<out T : Any>(
    val searchText: String,
    val languageCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(searchAdrByPsn, mapper) {
    /**
     * Prefix match on psn_search with the same wildcard and case rules as the HIN prefix query.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1800368694,
        """SELECT adr_data.adr_id, col_1, col_3b, col_4, col_5, col_20, psn
    |FROM adr_data, adr_psn
    |WHERE adr_psn.adr_id = adr_data.adr_id
    |AND adr_psn.psn_search LIKE (? || '%')
    |AND adr_psn.language_code = ? COLLATE NOCASE""".trimMargin(), 2) {
      bindString(1, searchText)
      bindString(2, languageCode)
    }

    override fun toString(): String = "AdrDataEntity.sq:searchAdrByPsn"
  }

  private inner class SearchAdrByIdInQuery<out T : Any>(
    val adr_id: Collection<Long>,
    val languageCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(searchAdrByIdIn, mapper) {
    /**
     * The parameter count is the id count plus one. The ids take positions 1 to n and the language
     * takes n + 1: for ids [5, 9], 5 binds at 1, 9 at 2 and the language at 3.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
        |SELECT adr_data.adr_id, col_1, col_3b, col_4, col_5, col_20, psn
        |FROM adr_data, adr_psn
        |WHERE adr_psn.adr_id = adr_data.adr_id
        |AND adr_data.adr_id IN ${createArguments(adr_id.size)}
        |AND adr_psn.language_code = ? COLLATE NOCASE
        """.trimMargin(), adr_id.size + 1) {
      adr_id.forEachIndexed { index, adr_id_ ->
        bindLong(index + 1, adr_id_)
      }
      bindString(adr_id.size + 1, languageCode)
    }

    override fun toString(): String = "AdrDataEntity.sq:searchAdrByIdIn"
  }

  private inner class FindTunnelRestrictionsByTunnelRestrictionsQuery<out T : Any>(
    val tunnelRestriction: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findTunnelRestrictionsByTunnelRestrictions, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-480963273, """
    |SELECT *
    |FROM tunnels_restrictions
    |WHERE tunnel_restriction = ?""".trimMargin(), 1) {
      bindString(1, tunnelRestriction)
    }

    override fun toString(): String =
        "AdrDataEntity.sq:findTunnelRestrictionsByTunnelRestrictions"
  }

  private inner class FindTunnelsByCountryQuery<out T : Any>(
    val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findTunnelsByCountry, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(184041590, """
    |SELECT *
    |FROM tunnels
    |WHERE country = ?""".trimMargin(), 1) {
      bindString(1, country)
    }

    override fun toString(): String = "AdrDataEntity.sq:findTunnelsByCountry"
  }

  private inner class FindEquipmentsByEquipmentGroupListQuery<out T : Any>(
    val equipment_group: Collection<String?>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findEquipmentsByEquipmentGroupList, mapper) {
    /**
     * The identifier is null because the number of IN placeholders varies with the group list.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
        |SELECT DISTINCT equipment_icon
        |FROM equipment
        |WHERE equipment_group IN ${createArguments(equipment_group.size)}
        """.trimMargin(), equipment_group.size) {
      equipment_group.forEachIndexed { index, equipment_group_ ->
        bindString(index + 1, equipment_group_)
      }
    }

    override fun toString(): String =
        "AdrDataEntity.sq:findEquipmentsByEquipmentGroupList"
  }

  private inner class FindCarriageByAdrIdQuery<out T : Any>(
    val adrId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findCarriageByAdrId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1472456931, """
    |SELECT *
    |FROM carriage
    |WHERE adr_id = ?""".trimMargin(), 1) {
      bindLong(1, adrId)
    }

    override fun toString(): String = "AdrDataEntity.sq:findCarriageByAdrId"
  }

  private inner class FindAllNewsQuery<out T : Any>(
    val currentEpoch: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findAllNews, mapper) {
    /**
     * currentEpoch is bound twice, once per comparison. For start_date 100 and currentEpoch 150, a
     * NULL end_date is kept but end_date 120 is dropped. Only state 1 passes, and the highest ids
     * come first.
     */
    override fun execute(): SqlCursor = driver.executeQuery(694556626, """
    |SELECT *
    |FROM news
    |WHERE state = 1
    |AND start_date <= ?
    |AND (end_date >= ? OR end_date IS NULL)
    |ORDER BY id DESC""".trimMargin(), 2) {
      bindLong(1, currentEpoch)
      bindLong(2, currentEpoch)
    }

    override fun toString(): String = "AdrDataEntity.sq:findAllNews"
  }

  private inner class FindNewsByIdQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findNewsById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-331392697, """
    |SELECT *
    |FROM news
    |WHERE id = ?""".trimMargin(), 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "AdrDataEntity.sq:findNewsById"
  }

  private inner class FindAllSpecialProvisionsByCodesQuery<out T : Any>(
    val languageCode: String,
    val special_provision_code: Collection<String?>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findAllSpecialProvisionsByCodes, mapper) {
    /**
     * The language is bound first and the codes from position 2, so codes ["A", "B"] bind the
     * language at 1, A at 2 and B at 3. This language comparison has no COLLATE NOCASE clause,
     * unlike the searches.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
        |SELECT *
        |FROM special_provisions
        |WHERE language_code = ?
        |AND special_provision_code IN ${createArguments(special_provision_code.size)}
        """.trimMargin(), special_provision_code.size + 1) {
      // The language must be bound before the loop because the codes' positions are offset by one
      // to leave position 1 free.
      bindString(1, languageCode)
      special_provision_code.forEachIndexed { index, special_provision_code_ ->
        bindString(index + 2, special_provision_code_)
      }
    }

    override fun toString(): String =
        "AdrDataEntity.sq:findAllSpecialProvisionsByCodes"
  }

  private inner class FindTicketsByCountryQuery<out T : Any>(
    val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findTicketsByCountry, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-71033318, """
    |SELECT *
    |FROM tickets
    |WHERE country = ?""".trimMargin(), 1) {
      bindString(1, country)
    }

    override fun toString(): String = "AdrDataEntity.sq:findTicketsByCountry"
  }

  private inner class FindTankCleaningStationsByCountryQuery<out T : Any>(
    val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findTankCleaningStationsByCountry, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(625082299, """
    |SELECT *
    |FROM tank_cleaning_stations
    |WHERE country = ?""".trimMargin(), 1) {
      bindString(1, country)
    }

    override fun toString(): String =
        "AdrDataEntity.sq:findTankCleaningStationsByCountry"
  }

  private inner class FindConfigByParamQuery<out T : Any>(
    val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findConfigByParam, mapper) {
    /**
     * Selects only config_value, which is why the result is a plain String instead of a Config.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1546022382, """
    |SELECT config_value
    |FROM config
    |WHERE config_key = ?""".trimMargin(), 1) {
      bindString(1, key)
    }

    override fun toString(): String = "AdrDataEntity.sq:findConfigByParam"
  }
}
