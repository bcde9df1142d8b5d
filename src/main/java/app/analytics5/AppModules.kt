/*
 * Defines a Koin module that provides one shared Segment Analytics instance, built from the
 * Android context and the dependency named ENVIRONMENT.
 */
package app.analytics5

import com.segment.analytics.kotlin.core.Analytics

import app.analytics2.AnalyticsManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val analyticsModule = module {
    single<Analytics> {
        AnalyticsManager.createAnalytics(
            androidContext(),
            get(named("ENVIRONMENT"))
        )
    }
}
