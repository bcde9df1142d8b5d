/*
 * Static helpers for Java callers. They build helper objects and preferences and hand work to the
 * CORE thread pool.
 */
package app.utils

import android.content.Context
import com.instabug.library.internal.utils.a_2
import pools.ThreadPools

object InstabugUtils {

    @JvmStatic
    fun createHelper() = GetNotFullyPickedUpProductsUseCase()

    @JvmStatic
    fun getDefaultHelper(): CoreHelper {
        return DefaultCoreHelper
    }

    @JvmStatic
    fun createPreferences(context: Context): a_2 = a_2(context, "instabug")


    @JvmStatic
    fun runOnCore(runnable: Runnable): Void? {
        val executor = ThreadPools.forName("CORE")
        executor.execute(runnable)
        return null
    }
}
