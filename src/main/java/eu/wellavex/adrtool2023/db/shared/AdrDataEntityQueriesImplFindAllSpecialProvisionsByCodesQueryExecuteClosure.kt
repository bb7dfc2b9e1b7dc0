package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindAllSpecialProvisionsByCodesQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindAllSpecialProvisionsByCodesQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.languageCode)
        query.special_provision_code.forEachIndexed { index, it ->
            statement.bindString(index + 2, it)
        }
    }

}
