/*
 * Supplies the lazy initializer for ScreenOffMonitor's handler. It builds the use case through
 * UseCaseProvider and returns null when e_2.i() gives no context.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import errors.UseCaseProvider

internal object SessionTimerFactory : () -> IsDriverAtCustomerLocationUseCase? {

    override fun invoke(): IsDriverAtCustomerLocationUseCase? {
        val context = getApplicationContext() ?: return null
        // The cast requires the context to be an Application; any other Context throws
        // ClassCastException.
        return UseCaseProvider.provideUseCase(context as Application)
    }

    private fun getApplicationContext(): Context? {
        return com.instabug.library.e_2.i()
    }
}
