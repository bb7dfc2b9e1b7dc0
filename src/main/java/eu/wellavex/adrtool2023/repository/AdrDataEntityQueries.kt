/*
 * Declares the query surface over the ADR data tables and extends SQLDelight's Transacter, so
 * callers can also run these calls inside a transaction. Most reads come in two overloads: one
 * returns a Query of a generated row type, and the other takes a mapper lambda that receives the
 * selected columns in order and builds any non-null T. A Query only describes the statement, and
 * rows are fetched when the caller executes it, for example as a list or as one-or-null. The four
 * search methods share one seven-column projection, while findAdrById and findAdrByIdIn share the
 * full record layout.
 */
package eu.wellavex.adrtool2023.repository

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Extending Transacter adds transaction and transactionWithResult, so several of these reads and
 * writes can run atomically when a caller wraps them.
 */
interface AdrDataEntityQueries : Transacter {
  fun searchAdrByUnNumber(unNumber: Long, languageCode: String): Query<SearchAdrByUnNumber>

  /**
   * The mapper gets the seven projected columns in select order; only adr_id and col_1 are
   * non-null, so the lambda must handle null for the other five.
   */
  fun <T : Any> searchAdrByUnNumber(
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
  ): Query<T>

  /**
   * The parameter allows a null hin, but the repository always passes a non-null String.
   */
  fun searchAdrByHin(hin: String?, languageCode: String): Query<SearchAdrByHin>

  fun <T : Any> searchAdrByHin(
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
  ): Query<T>

  /**
   * The repository decodes the psn column of each result with its key and iv, so this column holds
   * encoded text rather than the readable name.
   */
  fun searchAdrByPsn(searchText: String, languageCode: String): Query<SearchAdrByPsn>

  fun <T : Any> searchAdrByPsn(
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
  ): Query<T>

  /**
   * SQLDelight expands a Collection parameter into one bound value per element, and the repository
   * passes its id list through unchanged.
   */
  fun searchAdrByIdIn(adr_id: Collection<Long>, languageCode: String): Query<SearchAdrByIdIn>

  fun <T : Any> searchAdrByIdIn(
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
  ): Query<T>

  fun findAdrById(adrId: Long): Query<Adr_data>

  /**
   * The mapper order follows the table layout, not numeric order: col_46 sits between col_23 and
   * col_24, col_44 follows col_24, col_45 and col_45b follow col_32, and col_51 is the only
   * nullable Long.
   */
  fun <T : Any> findAdrById(adrId: Long, mapper: (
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
  ) -> T): Query<T>

  /**
   * There is no language parameter, so rows for every stored language come back for the id.
   */
  fun findAllPsnByAdrId(adrId: Long): Query<Adr_psn>

  fun <T : Any> findAllPsnByAdrId(adrId: Long, mapper: (
    adr_id: Long,
    psn: String?,
    psn_search: String?,
    language_code: String
  ) -> T): Query<T>

  /**
   * Returns only the id column; the repository strips non-digits from the UN text before calling.
   */
  fun findAdrIdByUn(unNumber: Long): Query<Long>

  fun findAdrByIdIn(adr_id: Collection<Long>): Query<Adr_data>

  /**
   * Same column order as the findAdrById mapper.
   */
  fun <T : Any> findAdrByIdIn(adr_id: Collection<Long>, mapper: (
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
  ) -> T): Query<T>

  /**
   * The repository reads this with executeAsOneOrNull, which returns null for no row and throws if
   * the query yields more than one.
   */
  fun findCarriageByAdrId(adrId: Long): Query<Carriage>

  fun <T : Any> findCarriageByAdrId(adrId: Long, mapper: (
    adr_id: Long,
    description: String,
    allowed: Long
  ) -> T): Query<T>

  /**
   * The element type allows null, but the repository passes codes split from a string, with the
   * language code upper-cased on the first attempt.
   */
  fun findAllSpecialProvisionsByCodes(
    languageCode: String,
    special_provision_code: Collection<String?>
  ): Query<Special_provisions>

  fun <T : Any> findAllSpecialProvisionsByCodes(
    languageCode: String,
    special_provision_code: Collection<String?>,
    mapper: (
      special_provision_code: String,
      description: String?,
      language_code: String
    ) -> T
  ): Query<T>

  /**
   * Returns only the restriction codes as strings, not full Tunnels_restrictions rows.
   */
  fun findAllTunnelRestrictions(): Query<String>

  fun findTunnelRestrictionsByTunnelRestrictions(tunnelRestriction: String):
      Query<Tunnels_restrictions>

  fun <T : Any> findTunnelRestrictionsByTunnelRestrictions(tunnelRestriction: String, mapper: (
    id: Long,
    restriction_type: String,
    tunnel_restriction: String,
    tunnel_restriction_desc: String,
    a: Long,
    b: Long,
    c: Long,
    d: Long,
    e: Long
  ) -> T): Query<T>

  fun findTunnelsByCountry(country: String): Query<Tunnels>

  fun <T : Any> findTunnelsByCountry(country: String, mapper: (
    id: Long,
    country: String,
    localisation: String,
    tunnel: String,
    tunnel_category_adr: String?,
    remarks: String?,
    www: String?
  ) -> T): Query<T>

  /**
   * Filtered by country; remarks is the only nullable column in the row.
   */
  fun findTicketsByCountry(country: String): Query<Tickets>

  fun <T : Any> findTicketsByCountry(country: String, mapper: (
    id: Long,
    country: String,
    violation: String,
    penalty_amount: String,
    remarks: String?
  ) -> T): Query<T>

  fun findTankCleaningStationsByCountry(country: String): Query<Tank_cleaning_stations>

  fun <T : Any> findTankCleaningStationsByCountry(country: String, mapper: (
    id: Long,
    country: String,
    localisation: String,
    name: String,
    www: String?
  ) -> T): Query<T>

  /**
   * The repository only calls this after findConfigByParam returned null for the key, so an
   * existing key goes through updateConfigByParam instead.
   */
  fun inserConfig(config: Config)

  /**
   * The value comes first and the key second, the reverse of the repository's setConfig signature.
   */
  fun updateConfigByParam(value: String, key: String)

  /**
   * Returns the value column only; a null from executeAsOneOrNull is how the repository detects a
   * missing key.
   */
  fun findConfigByParam(key: String): Query<String>

  fun findNewsById(id: Long): Query<News>

  fun <T : Any> findNewsById(id: Long, mapper: (
    id: Long,
    language: String,
    title: String,
    text: String,
    start_date: Long,
    end_date: Long?,
    read_date: Long?,
    state: Long?
  ) -> T): Query<T>

  /**
   * The repository passes currentEpoch in seconds from Clock.System.now().epochSeconds; start_date
   * is a non-null Long and end_date may be null.
   */
  fun findAllNews(currentEpoch: Long): Query<News>

  fun <T : Any> findAllNews(currentEpoch: Long, mapper: (
    id: Long,
    language: String,
    title: String,
    text: String,
    start_date: Long,
    end_date: Long?,
    read_date: Long?,
    state: Long?
  ) -> T): Query<T>

  fun findAllQuiz(): Query<Quiz>

  fun <T : Any> findAllQuiz(mapper: (
    id: Long,
    question_no: Long,
    question: String,
    a: String,
    b: String,
    c: String,
    answer: String
  ) -> T): Query<T>

  /**
   * Returns icon-name strings, which the repository converts with EquipmentEnum.fromIconName; the
   * repository never calls it with an empty collection.
   */
  fun findEquipmentsByEquipmentGroupList(equipment_group: Collection<String?>): Query<String>

  /**
   * Every UN number as a Long; the repository does prefix filtering in memory.
   */
  fun findAllUnNumbers(): Query<Long>

  /**
   * Projects only col_20, which may be null.
   */
  fun findAllHin(): Query<FindAllHin>

  fun <T : Any> findAllHin(mapper: (col_20: String?) -> T): Query<T>

  /**
   * Takes the generated News row; the repository converts its model with News.to before inserting.
   */
  fun insertNews(news: News)

  /**
   * Returns col_20 rows for the given HIN; the repository trims each value after turning it into a
   * string.
   */
  fun findAllHinByHin(hin: String): Query<FindAllHinByHin>

  fun <T : Any> findAllHinByHin(hin: String, mapper: (col_20: String?) -> T): Query<T>
}
