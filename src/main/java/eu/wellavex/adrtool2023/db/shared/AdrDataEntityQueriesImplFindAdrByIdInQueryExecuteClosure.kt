package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindAdrByIdInQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindAdrByIdInQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        query.adr_id.forEachIndexed { index, i ->
            statement.bindLong(index + 1, i.toLong())

        }
    }
}
