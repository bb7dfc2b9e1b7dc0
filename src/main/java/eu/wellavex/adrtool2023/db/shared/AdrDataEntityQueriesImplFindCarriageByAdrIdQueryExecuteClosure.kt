package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindCarriageByAdrIdQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindCarriageByAdrIdQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, query.adrId.toLong())
    }

}
