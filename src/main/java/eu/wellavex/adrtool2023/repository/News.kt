/*
 * Immutable news entry with id, language, title, text and start_date; end_date, read_date and
 * state may be null.
 */
package eu.wellavex.adrtool2023.repository

data class News(
  val id: Long,
  val language: String,
  val title: String,
  val text: String,
  val start_date: Long,
  val end_date: Long?,
  val read_date: Long?,
  val state: Long?
) {
  /**
   * Null fields appear as the text null in this output.
   */
  override fun toString(): String = """
  |News [
  |  id: $id
  |  language: $language
  |  title: $title
  |  text: $text
  |  start_date: $start_date
  |  end_date: $end_date
  |  read_date: $read_date
  |  state: $state
  |]
  """.trimMargin()
}
