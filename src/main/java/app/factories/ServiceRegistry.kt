/*
 * Hands out services to callers. The report store and uploader come from a name-keyed cache of
 * weak references. Two other services are built once, on first use, by factory functions. The
 * remaining getters fetch or create their value on each call.
 */
package app.factories

import android.content.Context
import anr.AnrReporter
import anrsupport.AnrSupport
import app.lifecycle.AppLifecycleOwner
import com.instabug.library.e_2
import com.instabug.library.networkv2.NetworkManager
import flags.FeatureFlagStore
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ThreadPoolExecutor
import pools.ThreadPools
import reports.ReportStore
import reports.ReportStoreImpl
import threading.CallbackThread
import tracking.Tracker
import upload.Uploader
import upload.UploaderImpl

object ServiceRegistry {

    /**
     * Keys are KClass.toString() strings and values are weakly held, so once no caller keeps a
     * service it may be collected, and the next request builds a fresh one.
     */
    private val cacheMap = mutableMapOf<String, WeakReference<Any?>>()

    /**
     * Each lazy runs its factory function once, on the first read of value, under Kotlin's default
     * synchronized lazy mode.
     */
    private val reporterLazy = lazy(EventFactory.instance)
    private val configLazy = lazy(SessionFactory.instance)

    /**
     * Returns null both when the key is absent and when its referent was collected, so callers
     * treat both cases as a cache miss.
     */
    private fun findCached(s: String): Any? {
        val cache = cacheMap
        val cached = cache.containsKey(s).takeIf { it }
                ?.let { cache[s]?.get() }
        return cached
    }

    private fun putCached(s: String, o: Any) {
        cacheMap[s] = WeakReference<Any?>(o)
    }

    /**
     * Synchronized on the ServiceRegistry object, the same lock getUploader uses, so two threads
     * cannot both miss the cache and each create a ReportStoreImpl.
     */
    @Synchronized
    fun getStore(): ReportStore? {
        val s = ReportStore::class.toString()
        val cached = findCached(s)
        val out = cached ?: ReportStoreImpl().also { putCached(s, it) }
        return out as ReportStore
    }

    @Synchronized
    fun getUploader(): Uploader? {
        val uploaderName = Uploader::class.toString()
        val cached = findCached(uploaderName)
        // On a miss, the new UploaderImpl is stored before it is returned, so later calls reuse it
        // while it stays strongly reachable.
        val out = cached ?: run {
            UploaderImpl().also { putCached(uploaderName, it) }
        }
        return out as Uploader
    }

    fun getContext(): Context? = e_2.i()

    fun getConfig(): FeatureFlagStore? {
        val lazyConfig = configLazy
        return lazyConfig.value
    }

    fun getScheduler(): Tracker {
        val lazyTracker = reporterLazy
        return lazyTracker.value
    }

    fun getExecutor(): ThreadPoolExecutor? {
        val threadPools = ThreadPools.shared()
        val executor = threadPools.executor()
        return executor
    }

    /**
     * Builds a new NetworkManager on every call; nothing is cached.
     */
    fun createNetworkManager(): NetworkManager {
        val threadManager = NetworkManager()
        return threadManager
    }

    fun getReporter(): AnrReporter = AnrSupport.reporter()

    fun toFile(path: String): File {
        return File(path)
    }

    fun getMaxSize(): Int = 100

    fun newThread(callback: (Any?) -> Unit): Thread = CallbackThread(callback)

    fun getDefaultInstance(): AppLifecycleOwner = AppLifecycleOwner.instance()

}
