package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplSearchAdrByIdInQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.SearchAdrByIdInQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        query.adr_id.forEachIndexed { index, i ->
            statement.bindLong(index + 1, i.toLong())

        }
        statement.bindString(query.adr_id.size + 1, query.languageCode)
    }

}
