/*
 * Creates a new AdrToolDatabase from appContext on each call to database().
 */
package eu.wellavex.adrtool2023.repository

import android.content.Context
import eu.wellavex.adrtool2023.datasource.AdrToolDatabaseFactory
import eu.wellavex.adrtool2023.datasource.DatabaseDriverFactory
import eu.wellavex.adrtool2023.db.AdrToolDatabase

/**
 * Must be set before database() runs, or reading this lateinit property throws.
 */
lateinit var appContext: Context

fun database(): AdrToolDatabase {
  return AdrToolDatabaseFactory(DatabaseDriverFactory(appContext)).createDatabase()
}
