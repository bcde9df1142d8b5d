package diagnostics

import android.database.sqlite.SQLiteDatabase

/**
 * Executes [sql] on the database it is invoked with, returning nothing.
 *
 * @property sql required statement to be executed.
 */
internal class ExecSqlAction(
    private val sql: String,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) = db.execSql()

    /**
     * For statements that return no rows; throws SQLException if the SQL is invalid.
     */
    private fun SQLiteDatabase.execSql() = execSQL(sql)
}
