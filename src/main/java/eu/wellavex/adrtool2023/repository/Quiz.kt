/*
 * Immutable quiz question holding its number, text, three options a, b and c, and an answer
 * string.
 */
package eu.wellavex.adrtool2023.repository

data class Quiz(
  val id: Long,
  val question_no: Long,
  val question: String,
  val a: String,
  val b: String,
  val c: String,
  val answer: String
) {
  /**
   * Each field is printed on its own line inside the brackets.
   */
  override fun toString(): String = """
  |Quiz [
  |  id: $id
  |  question_no: $question_no
  |  question: $question
  |  a: $a
  |  b: $b
  |  c: $c
  |  answer: $answer
  |]
  """.trimMargin()
}
