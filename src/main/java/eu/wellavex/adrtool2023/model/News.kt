/*
 * Holds a serializable news item and converts it to and from the repository's News type. from
 * copies every field across, and to rebuilds a repository record from this model.
 */
package eu.wellavex.adrtool2023.model

import kotlinx.serialization.Serializable

@Serializable
data class News(
    val id: Long,
    private val language: String,
    val title: String,
    val text: String,
    val startDate: Long,
    private val endDate: Long?,
    private val state: Long?,
) {


    fun isActive(): Boolean{
        // Null state makes the safe call yield null, so only a state of exactly 1 counts as
        // active.
        return state?.compareTo(1) == 0
    }

    companion object {
        fun from(news : eu.wellavex.adrtool2023.repository.News) =
            News(
                id = news.id, language = news.language, title = news.title,
                text = news.text, startDate = news.start_date,
                endDate = news.end_date, state = news.state
            )

        /**
         * read_date is always set to null here, so a from-then-to round trip drops any read date.
         */
        fun to(news : News) =
            eu.wellavex.adrtool2023.repository.News(
                id = news.id,
                language = news.language,
                title = news.title,
                text = news.text,
                start_date = news.startDate,
                end_date = news.endDate,
                read_date = null,
                state = news.state
            )
    }
}
