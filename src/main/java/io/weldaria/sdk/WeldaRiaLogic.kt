/*
 * Adds the plugin-install check to WeldaRiaLogicBase and passes every constructor value straight
 * through to it. checkPluginInstalled opens GoogleInstallActivity with a listener that supplies
 * the locale, the plugin package and whether installing is mandatory. It then suspends until that
 * listener hands back the outcome through a channel.
 */
package io.weldaria.sdk

import android.content.Context
import app.weldaria.logic.WeldaRiaLogicBase
import app.ui.util.PaymentUiLayout
import installation.InstallListener2
import io.weldaria.sdk.install.GoogleInstallActivity
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk_internal.data.DataEnvironments
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow

internal class WeldaRiaLogic(
    private val context: Context,
    private val authenticationData: AuthenticationData,
    private val locale: Locale,
    private val dataEnvironment: DataEnvironments,
    private val uiConfiguration: PaymentUiLayout,
    private val debugMode: Boolean,
    private val networkConfiguration: NetworkConfiguration,
    private val devApi: DevApi
) : WeldaRiaLogicBase(
    context,
    authenticationData,
    locale,
    dataEnvironment,
    uiConfiguration,
    debugMode,
    networkConfiguration,
    devApi
){
    override suspend fun checkPluginInstalled(): Boolean {
        // The install screen reports its result through this channel
        val installResult = Channel<Boolean>()
        GoogleInstallActivity.startInstall(
            context,
            uiConfiguration,
            object : InstallListener2 {
                override val locale: Locale get() = this@WeldaRiaLogic.locale
                override val paymentPluginName: String get() = getPluginPackage()
                // Installing is mandatory only while the base class reports the plugin as not
                // installed.
                override val isMustInstall: Boolean get() = !isPluginInstalled
                override suspend fun onInstallCompleted(installed: Boolean) {
                    installResult.send(installed)
                }
            })
        // Suspends the caller until the install screen reports, then returns the first reported
        // Boolean and stops collecting.
        return installResult.receiveAsFlow().first()
    }
}
