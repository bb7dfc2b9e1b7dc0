package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AdrDataEntityQueriesImplFindEquipmentsByEquipmentGroupListQueryExecuteClosure(private val query: AdrDataEntityQueriesImpl.FindEquipmentsByEquipmentGroupListQuery) :
    (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        query.equipment_group.forEachIndexed { index, it ->
            statement.bindString(index + 1, it)

        }
    }

}
