/*
 * Splits one flat, zero-based question index into blocks of MAX_QUESTIONS (10) per level and
 * converts global indices into positions within a level.
 */
package eu.wellavex.adrtool2023.enums

private const val MAX_QUESTIONS = 10

enum class QuizLevelEnum(val level: Int) {
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4);

    /**
     * For LEVEL_3 this is 3 * 10 - 10 = 20.
     */
    val levelStartIndex: Int
        get() = level * MAX_QUESTIONS - MAX_QUESTIONS

    /**
     * One-based for display: LEVEL_3 gives "21".
     */
    val levelStartIndexFormatted: String
        get() = (levelStartIndex + 1).toString()

    /**
     * For LEVEL_3 this is 29, shown as "30".
     */
    val levelEndIndex: Int
        get() = level * MAX_QUESTIONS - 1

    val levelEndIndexFormatted: String
        get() = (levelEndIndex + 1).toString()

    /**
     * For LEVEL_3, question 25 gives 25 - 20 = 5. There is no range check, so indices outside the
     * level give negative results or results of 10 and above.
     */
    fun getLevelIndexFromQuestionIndex(questionIndex: Int): Int {
        return if (level > 1) {
            questionIndex - (MAX_QUESTIONS * (level - 1))
        } else {
            questionIndex
        }
    }

    fun isQuestionIndexInRange(questionIndex: Int): Boolean {
        return questionIndex in levelStartIndex..levelEndIndex
    }

    companion object {
        fun fromLevel(level: Int): QuizLevelEnum {
            // Levels outside 1 to 4 throw NoSuchElementException.
            return values().first { it.level == level }
        }
    }
}
