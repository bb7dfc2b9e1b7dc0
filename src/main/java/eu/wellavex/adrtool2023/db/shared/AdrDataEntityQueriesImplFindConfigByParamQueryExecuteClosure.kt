package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindConfigByParamQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindConfigByParamQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.key)
    }

}
