package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindTunnelRestrictionsByTunnelRestrictionsQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindTunnelRestrictionsByTunnelRestrictionsQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.tunnelRestriction)
    }

}
