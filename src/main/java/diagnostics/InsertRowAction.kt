/*
 * Inserts one row with plain insert, which returns the new row ID or -1 on error. nullColumnHack
 * names the column that takes null when values is empty.
 */
package diagnostics

import android.database.sqlite.SQLiteDatabase
import database.SqlValues

internal class InsertRowAction(
    private val tableName: String,
    private val nullColumnHack: String?,
    private val values: SqlValues,
) : (SQLiteDatabase) -> Long {
    override fun invoke(db: SQLiteDatabase): Long = db.insertRow()

    private fun SQLiteDatabase.insertRow(): Long = insert(tableName, nullColumnHack, values.toContentValues())
}
