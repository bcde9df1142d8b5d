/*
 * Runs a structured query over one table when invoked with a database and wraps the resulting
 * cursor in SqlCursor. columns and each clause string may be null to leave that part out.
 */
package diagnostics

import android.database.sqlite.SQLiteDatabase
import database.SqlCursor
import database.toStringArray

internal class QueryAction(
    private val tableName: String,
    private val columns: Array<String>?,
    private val selection: String?,
    private val selectionArgs: List<*>,
    private val groupBy: String?,
    private val having: String?,
    private val orderBy: String?,
    private val limit: String?,
) : (SQLiteDatabase) -> SqlCursor {
    override fun invoke(db: SQLiteDatabase): SqlCursor = db.queryRows()

    private fun SQLiteDatabase.queryRows(): SqlCursor {
        return SqlCursor(
            query(
                tableName,
                columns,
                selection,
                selectionArgs.toStringArray(),
                groupBy,
                having,
                orderBy,
                limit,
            ),
        )
    }
}
