/*
 * Runs a raw SQL query with selectionArgs bound in order to its ? placeholders, and wraps the
 * cursor in SqlCursor.
 */
package diagnostics

import android.database.sqlite.SQLiteDatabase
import database.SqlCursor
import database.toStringArray

internal class RawQueryAction(
    private val sql: String,
    private val selectionArgs: List<*>,
) : (SQLiteDatabase) -> SqlCursor {
    override fun invoke(db: SQLiteDatabase): SqlCursor = db.rawQueryRows()

    private fun SQLiteDatabase.rawQueryRows(): SqlCursor = SqlCursor(rawQuery(sql, selectionArgs.toStringArray()))
}
