/*
 * Gathers the collaborators the background ANR feature uses in one object. The plain getters ask
 * their provider on every read, so callers always get whatever instance the provider holds at that
 * moment. In contrast, features, stateStore and featureFlags are built once, on first access, by
 * their lazy initializer objects. createMigrator builds a fresh TraceDirResolver from the current
 * tracer and a new DefaultThreadSampler on each call, and both factory functions need Android 11
 * (API R).
 */
package cybenex

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.instabug.library.AppContextProvider
import com.instabug.library.SessionSyncManager
import db.SessionSyncManagerImpl
import di.ServiceLocator
import factories.Config
import flags.FeatureFlagStore
import incidents.AnrReporter
import providers.ConfigProvider
import registry.FeatureRegistry
import reporting.ReportingFeature
import sampling.CrashReporter
import sdk.DefaultThreadSampler
import sdk.ThreadSampler
import trace.StateStore
import trace.TraceSettings

internal object Dependencies {

    /**
     * Nullable, so callers such as the enable and wake paths must skip migration when no context
     * is returned.
     */
    val context: Context? get() = AppContextProvider.getApplicationContext()

    val settings: Config get() = ConfigProvider.getConfig()

    val sessionLogger: SessionSyncManager get() = SessionSyncManagerImpl.getInstance()

    val crashReporter: CrashReporter get() = ServiceLocator.getCrashReporter()

    val features: CybeNexConfigurationProvider by lazy(SessionInfoProvider)

    val tracer: TraceSettings get() = ServiceLocator.getTraceSettings()

    val stateStore: StateStore by lazy(LazyStateStore)

    val sessionStore: ReportingFeature get() = FeatureRegistry.getReportingFeature()

    val anrReporter: AnrReporter get() = ServiceLocator.getAnrReporter()

    val featureFlags: FeatureFlagStore by lazy(LazyFeatureFlags)

    @RequiresApi(Build.VERSION_CODES.R)
    fun createThreadSampler(): ThreadSampler = DefaultThreadSampler()

    @RequiresApi(Build.VERSION_CODES.R)
    fun createMigrator(): AnrMigrator = TraceDirResolver(tracer, createThreadSampler())
}
