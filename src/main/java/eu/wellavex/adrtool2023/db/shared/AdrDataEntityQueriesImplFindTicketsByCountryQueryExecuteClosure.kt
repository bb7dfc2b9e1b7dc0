package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindTicketsByCountryQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindTicketsByCountryQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.country)
    }

}
