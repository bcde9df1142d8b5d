/*
 * Opens the diagnostics SQLite file at schema version 3 and turns on foreign key enforcement for
 * each connection. Creation, upgrade and downgrade are handed to the schema helpers.
 */
package diagnostics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.WorkerThread
import schema.createTables
import schema.dropTables
import schema.migrate

internal class DiagnosticsDatabaseHelper(context: Context) : SQLiteOpenHelper(
    context,
    "ibg_diagnostics.db",
    null,
    DATABASE_VERSION,
) {

    override fun onConfigure(db: SQLiteDatabase?) {
        super.onConfigure(db)

        // Set in onConfigure so the constraints already hold while onCreate or onUpgrade run.
        db?.setForeignKeyConstraintsEnabled(true)
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db.createTables()
    }

    @WorkerThread
    override fun onDowngrade(
        db: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int,
    ) {
        // Runs when the stored version is above 3, for example a file at version 4, and drops the
        // tables.
        db.dropTables()
    }

    @WorkerThread
    override fun onUpgrade(
        db: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int,
    ) {
        // Only the old version is passed, for example 2 for a version 2 file, so migrate picks the
        // steps itself.
        db.migrate(oldVersion)
    }

    companion object {
        private const val DATABASE_VERSION = 3
    }
}
