package eu.wellavex.adrtool2023.android.database

import eu.wellavex.adrtool2023.repository.AdrRepository

object DatabaseHelper {
    private const val KEY = "adrtool2023-lite-data-key-32byte"
    private const val IV = "adrtool2023-iv16"

    // Created on first use, after Startup has set the application context
    val adrRepository: AdrRepository by lazy { AdrRepository(KEY, IV) }
}
