package eu.wellavex.adrtool2023.repository

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

import kotlin.jvm.functions.FunctionN

interface AdrDataEntityQueries : Transacter {
  fun searchAdrByUnNumber(unNumber: Long, languageCode: String): Query<SearchAdrByUnNumber>

  fun <T : Any> searchAdrByUnNumber(
    unNumber: Long,
    languageCode: String,
    mapper: (
      adr_id: Long,
      col_1: Long,
      col_3b: String,
      col_4: String,
      col_5: String,
      col_20: String,
      psn: String?
    ) -> T
  ): Query<T>

  fun searchAdrByHin(hin: String, languageCode: String): Query<SearchAdrByHin>

  fun <T : Any> searchAdrByHin(
    hin: String,
    languageCode: String,
    mapper: (
      adr_id: Long,
      col_1: Long,
      col_3b: String,
      col_4: String,
      col_5: String,
      col_20: String,
      psn: String?
    ) -> T
  ): Query<T>

  fun searchAdrByPsn(searchText: String?, languageCode: String): Query<SearchAdrByPsn>

  fun <T : Any> searchAdrByPsn(
    searchText: String?,
    languageCode: String,
    mapper: (
      adr_id: Long,
      col_1: Long,
      col_3b: String,
      col_4: String,
      col_5: String,
      col_20: String,
      psn: String?
    ) -> T
  ): Query<T>

  fun searchAdrByIdIn(adr_id: Collection<Long>, languageCode: String): Query<SearchAdrByIdIn>

  fun <T : Any> searchAdrByIdIn(
    adr_id: Collection<Long>,
    languageCode: String,
    mapper: (
      adr_id: Long,
      col_1: Long,
      col_3b: String,
      col_4: String,
      col_5: String,
      col_20: String,
      psn: String?
    ) -> T
  ): Query<T>

  fun findAdrById(adrId: Long): Query<Adr_data>

  fun <T : Any> findAdrById(adrId: Long, mapper: FunctionN<T>): Query<T>

  fun findAllPsnByAdrId(adrId: Long): Query<Adr_psn>

  fun <T : Any> findAllPsnByAdrId(adrId: Long, mapper: (
    adr_id: Long,
    language_code: String,
    psn_id: String,
    psn: String?
  ) -> T): Query<T>

  fun findAdrIdByUn(unNumber: Long): Query<Long>

  fun findAdrByIdIn(adr_id: Collection<Long>): Query<Adr_data>

  fun <T : Any> findAdrByIdIn(adr_id: Collection<Long>, mapper: FunctionN<T>): Query<T>

  fun findCarriageByAdrId(adrId: Long): Query<Carriage>

  fun <T : Any> findCarriageByAdrId(adrId: Long, mapper: (
    adr_id: Long,
    language_code: String,
    indices: Long
  ) -> T): Query<T>

  fun findAllSpecialProvisionsByCodes(
    languageCode: String,
    special_provision_code: Collection<String>
  ): Query<Special_provisions>

  fun <T : Any> findAllSpecialProvisionsByCodes(
    languageCode: String,
    special_provision_code: Collection<String>,
    mapper: (
      special_provision_id: String,
      language_code: String,
      text: String?
    ) -> T
  ): Query<T>

  fun findAllTunnelRestrictions(): Query<String>

  fun findTunnelRestrictionsByTunnelRestrictions(tunnelRestriction: String):
      Query<Tunnels_restrictions>

  fun <T : Any> findTunnelRestrictionsByTunnelRestrictions(tunnelRestriction: String, mapper: (
    tunnel_code: Long,
    language_code: String,
    tunnel_restriction_code: String,
    text: String?,
    sort: Long,
    color: Long,
    text_color: Long,
    visible_default: Long,
    visible_premium: Long
  ) -> T): Query<T>

  fun findTunnelsByCountry(country: String): Query<Tunnels>

  fun <T : Any> findTunnelsByCountry(country: String, mapper: (
    id: Long,
    tunnel_code: String,
    country: String,
    destination: String?,
    restriction_code: String,
    name: String?,
    categories: String,
    latitude: Double,
    longitude: Double
  ) -> T): Query<T>

  fun findTicketsByCountry(country: String): Query<Tickets>

  fun <T : Any> findTicketsByCountry(country: String, mapper: (
    ticket_code: Long,
    country: String,
    region: String?,
    type: String,
    text: String
  ) -> T): Query<T>

  fun findTankCleaningStationsByCountry(country: String): Query<Tank_cleaning_stations>

  fun <T : Any> findTankCleaningStationsByCountry(country: String, mapper: (
    id: Long,
    country: String,
    station_name: String,
    address: String,
    classcode: String,
    longitude: Double,
    latitude: Double
  ) -> T): Query<T>

  fun inserConfig(config: Config)

  fun updateConfigByParam(value: String, key: String)

  fun findConfigByParam(key: String): Query<String>

  fun findNewsById(id: Long): Query<News>

  fun <T : Any> findNewsById(id: Long, mapper: (
    id: Long,
    title: String,
    description: String,
    link: String?,
    published_at: Long,
    valid_from: Long?,
    valid_until: Long?,
    updated_at: Long
  ) -> T): Query<T>

  fun findAllNews(currentEpoch: Long): Query<News>

  fun <T : Any> findAllNews(currentEpoch: Long, mapper: (
    id: Long,
    title: String,
    description: String,
    link: String?,
    published_at: Long,
    valid_from: Long?,
    valid_until: Long?,
    updated_at: Long
  ) -> T): Query<T>

  fun findAllQuiz(): Query<Quiz>

  fun <T : Any> findAllQuiz(mapper: (
    id: Long,
    col_1: Long,
    language_code: String,
    question: String,
    answer_a: String,
    answer_b: String,
    answer_correct: String
  ) -> T): Query<T>

  fun findEquipmentsByEquipmentGroupList(equipment_group: Collection<String>): Query<String>

  fun findAllUnNumbers(): Query<Long>

  fun findAllHin(): Query<FindAllHin>

  fun <T : Any> findAllHin(mapper: (col_20: String?) -> T): Query<T>

  fun insertNews(news: News)

  fun findAllHinByHin(hin: String): Query<FindAllHinByHin>

  fun <T : Any> findAllHinByHin(hin: String, mapper: (col_20: String?) -> T): Query<T>
}
