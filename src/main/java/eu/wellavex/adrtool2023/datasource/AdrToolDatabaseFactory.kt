/*
 * Builds an AdrToolDatabase on a new driver from the supplied factory on each call.
 */
package eu.wellavex.adrtool2023.datasource

import eu.wellavex.adrtool2023.db.AdrToolDatabase

class AdrToolDatabaseFactory(private val driverFactory: DatabaseDriverFactory) {
    fun createDatabase(): AdrToolDatabase = AdrToolDatabase(driverFactory.createDriver())
}
