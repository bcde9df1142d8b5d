/*
 * Inserts one row with CONFLICT_IGNORE: a row that clashes with a unique or primary key is
 * skipped, and the call then returns -1 instead of a row ID.
 */
package diagnostics

import android.database.sqlite.SQLiteDatabase
import database.SqlValues

internal class InsertIgnoreAction(
    private val tableName: String,
    private val nullColumnHack: String?,
    private val values: SqlValues,
) : (SQLiteDatabase) -> Long {
    override fun invoke(db: SQLiteDatabase): Long = db.insertRow()

    private fun SQLiteDatabase.insertRow(): Long =
        insertWithOnConflict(tableName, nullColumnHack, values.toContentValues(), SQLiteDatabase.CONFLICT_IGNORE)
}
