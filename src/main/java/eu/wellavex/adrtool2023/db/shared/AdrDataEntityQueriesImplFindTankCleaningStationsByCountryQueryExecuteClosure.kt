package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindTankCleaningStationsByCountryQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindTankCleaningStationsByCountryQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.country)
    }

}
