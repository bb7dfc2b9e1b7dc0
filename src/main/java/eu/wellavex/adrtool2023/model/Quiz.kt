/*
 * Quiz question built from the repository row by from, which copies each column across; the
 * getters expose only the question, the three options and the answer.
 */
package eu.wellavex.adrtool2023.model

data class Quiz(
    private var id: Long,
    private var questionNo: Long,
    private var question: String,
    private var a: String,
    private var b: String,
    private var c: String,
    private var answer: String
) {
    fun getQuestion(): String
    {
        return question
    }

    fun getA(): String
    {
        return a
    }

    fun getB(): String
    {
        return b
    }

    fun getC(): String
    {
        return c
    }

    fun getAnswer(): String
    {
        return answer
    }

    companion object
    {
        // Arguments are positional and all but two are Strings, so their order must follow the
        // constructor; question_no maps to questionNo.
        fun from(quiz: eu.wellavex.adrtool2023.repository.Quiz): Quiz
        {
            return Quiz(quiz.id,
                quiz.question_no,
                quiz.question,
                quiz.a,
                quiz.b,
                quiz.c,
                quiz.answer)
        }
    }
}
