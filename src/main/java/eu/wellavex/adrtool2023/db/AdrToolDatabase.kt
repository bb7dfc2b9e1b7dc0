/*
 * Database interface over SQLDelight's Transacter; its companion hands out the schema and, through
 * invoke, an implementation bound to a driver.
 */
package eu.wellavex.adrtool2023.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import eu.wellavex.adrtool2023.db.shared.AdrToolDatabaseImpl
import eu.wellavex.adrtool2023.repository.AdrDataEntityQueries

interface AdrToolDatabase : Transacter {
  val adrDataEntityQueries: AdrDataEntityQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = AdrToolDatabaseImpl.Schema

    /**
     * Lets callers write AdrToolDatabase(driver) like a constructor call.
     */
    operator fun invoke(driver: SqlDriver): AdrToolDatabase = AdrToolDatabaseImpl(driver)
  }
}
