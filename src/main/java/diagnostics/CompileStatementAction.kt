/*
 * Turns one SQL string into a function of a database: invoking it compiles the statement and
 * returns whatever the callback produces from it.
 */
package diagnostics

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

internal class CompileStatementAction(
    private val sql: String,
    private val callback: (SQLiteStatement) -> Any?,
) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? = db.compileAndApply()

    private fun SQLiteDatabase.compileAndApply(): Any? {
        return compileStatement(sql)?.let {
            callback(it)
        }
    }
}
