/*
 * Cuts one flat quiz list into per-level slices using each QuizLevelEnum's inclusive start and end
 * indexes, then maps a global question index to a position inside a level's slice; build levels
 * first, then query questions.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.enums.QuizLevelEnum

class QuizLevel (val quizLevelEnum: QuizLevelEnum, private val quizLevelList: List<Quiz>) {



	fun getQuizQuestion(questionIndex: Int): Quiz {
		val levelQuestionIndex = quizLevelEnum.getLevelIndexFromQuestionIndex(questionIndex)
		return quizLevelList[levelQuestionIndex]
	}

	companion object {

		/**
		 * The +1 makes levelEndIndex inclusive, since subList's end is exclusive; indexes past the
		 * list size throw.
		 */
		private fun getLevelQuestionsList(quizLevelEnum: QuizLevelEnum, quizList: List<Quiz>): List<Quiz> =
			quizList.subList(quizLevelEnum.levelStartIndex, quizLevelEnum.levelEndIndex+1)

		fun getQuizLevelListFromAll(quizList: List<Quiz>): List<QuizLevel> =
			mutableListOf<QuizLevel>()
			.apply {
				for(qle in QuizLevelEnum.values()) {
					val levelQuestionsList = getLevelQuestionsList(qle,quizList)
					// Empty slices are dropped, so the result can hold fewer levels than the enum
					// has.
					if(levelQuestionsList.isNotEmpty()) {
						add(QuizLevel(qle, levelQuestionsList))
					}
				}
			}



	}
}
