package eu.wellavex.adrtool2023.datasource

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import eu.wellavex.adrtool2023.MR
import eu.wellavex.adrtool2023.db.AdrToolDatabase

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        val name = MR.assets.adrtool2023.path
        val file = context.getDatabasePath(name)
        // The prebuilt database ships as an asset: copy it on first use
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            context.assets.open(name).use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
        }
        return AndroidSqliteDriver(AdrToolDatabase.Schema, context, name)
    }
}
