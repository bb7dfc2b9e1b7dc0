package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindAllHinByHinQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindAllHinByHinQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.hin)
    }

}
