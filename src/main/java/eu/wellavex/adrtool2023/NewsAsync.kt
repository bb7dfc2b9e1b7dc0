package eu.wellavex.adrtool2023

import eu.wellavex.adrtool2023.model.News
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/** Address of the news server; the system property "adrtool.news.url" points it elsewhere. */
private fun newsServerUrl(): String = System.getProperty("adrtool.news.url", "http://127.0.0.1:8765/news")

private val json = Json { ignoreUnknownKeys = true }

/** The news of the app's year and edition in the language, newer than the last synchronization (epoch seconds). */
fun getNewsAsync(year: Int, edition: String, language: String, lastSyncTimestamp: Long): Future<List<News>> =
    CompletableFuture.supplyAsync {
        val query = "year=$year&edition=${URLEncoder.encode(edition, "UTF-8")}" +
                "&language=${URLEncoder.encode(language, "UTF-8")}&since=$lastSyncTimestamp"
        val connection = URL("${newsServerUrl()}?$query").openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            json.decodeFromString<List<News>>(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }
