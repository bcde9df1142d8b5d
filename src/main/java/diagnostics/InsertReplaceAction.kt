/*
 * Inserts one row with CONFLICT_REPLACE: rows that clash on a unique or primary key are deleted
 * before the new row goes in, and the new row ID is returned.
 */
package diagnostics

import android.database.sqlite.SQLiteDatabase
import database.SqlValues

internal class InsertReplaceAction(
    private val tableName: String,
    private val nullColumnHack: String?,
    private val values: SqlValues,
) : (SQLiteDatabase) -> Long {
    override fun invoke(db: SQLiteDatabase): Long = db.insertRow()

    private fun SQLiteDatabase.insertRow(): Long =
        insertWithOnConflict(tableName, nullColumnHack, values.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)
}
