package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindAllNewsQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindAllNewsQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, query.currentEpoch)
        statement.bindLong(2, query.currentEpoch)
    }

}
