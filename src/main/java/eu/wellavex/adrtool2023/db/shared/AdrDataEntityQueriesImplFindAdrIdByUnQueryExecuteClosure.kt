package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindAdrIdByUnQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindAdrIdByUnQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, query.unNumber.toLong())
    }

}
