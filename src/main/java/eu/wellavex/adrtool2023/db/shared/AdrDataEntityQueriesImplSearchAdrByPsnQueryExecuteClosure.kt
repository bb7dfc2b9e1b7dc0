package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplSearchAdrByPsnQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.SearchAdrByPsnQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.searchText)
        statement.bindString(2, query.languageCode)
    }

}
