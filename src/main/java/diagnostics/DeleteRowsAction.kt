/*
 * Deletes rows of one table when invoked with a database and returns the count that delete
 * reports; a null whereClause deletes every row.
 */
package diagnostics

import android.database.sqlite.SQLiteDatabase
import database.toStringArray

internal class DeleteRowsAction(
    private val tableName: String,
    private val whereClause: String?,
    private val whereArgs: List<*>,
) : (SQLiteDatabase) -> Int? {
    override fun invoke(db: SQLiteDatabase): Int? = db.deleteRows()

    private fun SQLiteDatabase.deleteRows(): Int? {
        return delete(tableName, whereClause, whereArgs.toStringArray())
    }
}
