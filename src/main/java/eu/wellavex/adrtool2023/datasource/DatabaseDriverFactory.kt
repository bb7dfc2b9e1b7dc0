package eu.wellavex.adrtool2023.datasource

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import eu.wellavex.adrtool2023.MR
import eu.wellavex.adrtool2023.db.AdrToolDatabase
import java.io.File

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        val name = MR.assets.adrtool2023.path
        val file = context.getDatabasePath(name)
        // The prebuilt database ships as an asset: copy it on first use, beside it first, so that an
        // interrupted copy never stands at the database's own path
        if (!file.exists()) {
            // The databases directory may not exist yet on a fresh install.
            file.parentFile?.mkdirs()
            // A copy left over from an interrupted run is simply overwritten.
            val copy = File(file.path + ".copy")
            context.assets.open(name).use { input ->
                copy.outputStream().use { output -> input.copyTo(output) }
            }
            // A failed rename throws IllegalStateException and no driver is made.
            check(copy.renameTo(file)) { "Could not move $copy to $file" }
        }
        // Once the file exists the asset is not read again.
        return AndroidSqliteDriver(AdrToolDatabase.Schema, context, name)
    }
}
