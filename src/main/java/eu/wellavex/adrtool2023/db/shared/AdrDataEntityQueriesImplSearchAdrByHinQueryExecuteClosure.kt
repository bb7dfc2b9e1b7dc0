package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplSearchAdrByHinQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.SearchAdrByHinQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.hin)
        statement.bindString(2, query.languageCode)
    }

}
