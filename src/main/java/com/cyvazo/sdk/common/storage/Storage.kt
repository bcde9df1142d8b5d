/*
 * Persists SDK state in two ways. Small typed settings are stored under fixed string keys in a
 * Preferences instance backed by a file cache in the cache directory. Per-session files (records,
 * metrics, video configs, frames, wireframes) and the identification and internal-log files sit at
 * paths supplied by StoragePathProvider. File reads and writes are wrapped in runCatching, so I/O
 * exceptions come back as null or false results instead of propagating, and most outcomes are
 * logged. Two quota checks compare the internal-log directory and the sessions root with limits
 * derived from free space under the root directory, and callers obtain the single instance through
 * attach.
 */
package com.cyvazo.sdk.common.storage

import android.content.Context
import android.graphics.Bitmap
import com.cyvazo.sdk.common.logger.Logger
import com.cyvazo.sdk.common.storage.preferences.FilePermanentCache
import com.cyvazo.sdk.common.storage.preferences.Preferences
import com.cyvazo.sdk.common.utils.runOnBackgroundThread
import java.io.File
import java.io.FilenameFilter
import kotlin.math.min

/**
 * Implements IStorage with a private constructor, so instances come only from attach in the
 * companion object.
 */
internal class Storage private constructor(context: Context) : IStorage {

    /**
     * Source of the session, record, log, cache and root paths that the methods below read, write,
     * measure or delete.
     */
    private val storagePaths = StoragePathProvider(context)

    /**
     * Key/value store for every typed setting read and written below, backed by a
     * FilePermanentCache rooted at storagePaths.cacheDir().
     */
    private var preferences: Preferences =
        Preferences(
            permanentCache = FilePermanentCache(storagePaths.cacheDir()),
        )

    override fun isInternalLogStorageFull(): Boolean {
        // Internal logs may grow to at most 50 MB, and at least 50 MB of free space must remain
        // under the root directory.
        val quota = StorageQuota(
            storagePaths.internalLogDir(),
            maxSize = SizeUnits.mbToBytes(50),
            minSpace = SizeUnits.mbToBytes(50),
        )
        // Full unless the directory stays under its size limit and enough free space remains.
        val isFull = !(DirectorySizeCache.sizeOf(quota.directory) <
            min(quota.maxSize, (quota.freeSpaceRatio * getFreeSpace()).toLong()) &&
            getFreeSpace() > quota.minSpace)
        Logger.privateV(32768L, "Storage", { "isInternalLogStorageFull: $isFull" })
        return isFull
    }

    override fun isSessionStorageFull(): Boolean {
        // Sessions share the same formula with a 1000 MB cap and the same 50 MB free-space floor,
        // so whenever the ratio term is below 1000 MB it sets the cap.
        val quota = StorageQuota(
            storagePaths.sessionsRoot(),
            maxSize = SizeUnits.mbToBytes(1000),
            minSpace = SizeUnits.mbToBytes(50),
        )
        // Full unless the directory stays under its size limit and enough free space remains.
        val isFull = !(DirectorySizeCache.sizeOf(quota.directory) <
            min(quota.maxSize, (quota.freeSpaceRatio * getFreeSpace()).toLong()) &&
            getFreeSpace() > quota.minSpace)
        Logger.privateV(32768L, "Storage", { "isSessionStorageFull: $isFull" })
        return isFull
    }

    /**
     * Runs the path through prepare() before returning it; getOtelDataFile returns the same path
     * without that step.
     */
    override fun createOtelDataFile(id: String): File =
        storagePaths.otelDataFile(id).prepare()

    /**
     * Returns the same path as getVideoFile, but runs it through prepare() first, whereas
     * getVideoFile only returns the path.
     */
    override fun createVideoFile(sessionId: String, recordIndex: Int): File =
        getVideoFile(sessionId, recordIndex).prepare()

    /**
     * Removes only entries ending in .jpg from the record's frame directory and leaves any other
     * files there. If the directory is missing or cannot be listed, listFiles returns null, the
     * loop never runs and the result stays true.
     */
    override fun deleteAllVideoFrames(sessionId: String, recordIndex: Int): Boolean {
        var success = true
        storagePaths.videoImageDir(sessionId, recordIndex)
            .listFiles(FilenameFilter { _, name -> name.endsWith(".jpg") })?.forEach {
                // A thrown exception marks the whole call as failed, but the loop still goes on to
                // the remaining frames.
                runCatching { it.delete() }.onFailure { success = false }
            }
        Logger.privateD(32768L, "Storage", { "deleteAllVideoFrames(): sessionId = $sessionId, recordIndex = $recordIndex, success = $success" })
        return success
    }

    /**
     * Each delete method of this shape removes one key from preferences and ends with apply() on
     * the value that remove returns.
     */
    override fun deleteApplicationDurationInBackground() = preferences
        .remove(APPLICATION_DURATION_IN_BACKGROUND)
        .apply()

    override fun deleteApplicationStartTimestamp() = preferences
        .remove(APPLICATION_START_TIMESTAMP)
        .apply()

    /**
     * Deletes the visitor's whole identification directory. The result is true unless
     * deleteRecursively throws, and the trailing Kotlin apply block logs that Boolean and hands
     * back the same value.
     */
    override fun deleteIdentification(visitorId: String): Boolean =
        storagePaths.identificationDir(visitorId).let {
            runCatching { it.deleteRecursively(); true }.getOrDefault(false)
        }.apply {
            Logger.privateD(32768L, "Storage", { "deleteIdentification(): visitorId = $visitorId, success = $this" })
        }

    /**
     * Takes a caller-supplied path rather than one from storagePaths and deletes it recursively on
     * a background thread. The call returns before the deletion finishes, so callers get no result
     * and the outcome appears only in the warning log.
     */
    override fun deleteInconsistentPath(path: String) {
        File(path).let {
            runOnBackgroundThread {
                runCatching { it.deleteRecursively(); true }.getOrDefault(false).let { success ->
                    Logger.w(32768L, "Storage") { "deleteInconsistentPath(): path = $path, success = $success" }
                }
            }
        }
    }

    /**
     * Removes the whole internal-log directory, which is the directory that
     * isInternalLogStorageFull measures.
     */
    override fun deleteInternalLog(): Boolean =
        storagePaths.internalLogDir().let {
            runCatching { it.deleteRecursively(); true }.getOrDefault(false)
        }.apply {
            Logger.privateD(32768L, "Storage", { "deleteInternalLog(): success = $this" })
        }

    override fun deleteLastApplicationSettleTimestamp() = preferences
        .remove(LAST_APPLICATION_SETTLE_TIMESTAMP)
        .apply()

    override fun deleteLastStorageDirPath() = preferences
        .remove(LAST_STORAGE_DIR_PATH)
        .apply()

    override fun deleteLastVisitorId() = preferences
        .remove(LAST_VISITOR_ID)
        .apply()

    override fun deleteMaxVideoHeight() = preferences
        .remove(SERVER_MAX_VIDEO_HEIGHT)
        .apply()

    /**
     * Takes the entry that FileUtils.oldestEntry reports for the sessions root, treats its name as
     * a session id and deletes it through deleteSession. Returns that id, or null when the root
     * has no entry, the oldest entry is excludeSessionId, or deleteSession returns false. Only one
     * candidate is tried: with sessions A (oldest) and B and excludeSessionId = A, nothing is
     * deleted and null comes back.
     */
    override fun deleteOldestSession(excludeSessionId: String): String? {
        val oldestSessionId = FileUtils.oldestEntry(storagePaths.sessionsRoot())?.name
        var deletedSessionId: String? = null
        var successfulDelete = false
        // The && chain runs deleteSession only after both the null check and the exclusion check
        // pass.
        if (oldestSessionId != null && oldestSessionId != excludeSessionId && deleteSession(oldestSessionId)) {
            deletedSessionId = oldestSessionId
            successfulDelete = true
        }
        Logger.privateD(32768L, "Storage", { "deleteOldestSession(): deletedSessionId = $deletedSessionId, successfulDelete = $successfulDelete" })
        return deletedSessionId
    }

    /**
     * Removes one record directory and all of its contents; the session's other records stay.
     */
    override fun deleteRecord(sessionId: String, recordIndex: Int): Boolean =
        storagePaths.recordDir(sessionId, recordIndex).let {
            runCatching { it.deleteRecursively(); true }.getOrDefault(false)
        }.apply {
            Logger.privateD(32768L, "Storage", { "deleteRecord(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" })
        }

    override fun deleteServerAnalytics() = preferences
        .remove(SERVER_ANALYTICS)
        .apply()

    override fun deleteServerBitRate() = preferences
        .remove(SERVER_BITRATE)
        .apply()

    override fun deleteServerCheckTimeout() = preferences
        .remove(SERVER_CHECK_TIMEOUT)
        .apply()

    override fun deleteServerFrameRate() = preferences
        .remove(SERVER_FRAMERATE)
        .apply()

    override fun deleteServerInternalRenderingMode() =
        preferences.remove(SERVER_INTERNAL_RENDERING_MODE).apply()

    override fun deleteServerIsAllowedRecording() = preferences
        .remove(SERVER_IS_ALLOWED_RECORDING)
        .apply()

    override fun deleteServerIsSensitive() = preferences
        .remove(SERVER_IS_SENSITIVE)
        .apply()

    override fun deleteServerMaxRecordDuration() = preferences
        .remove(SERVER_MAX_RECORD_DURATION)
        .apply()

    override fun deleteServerMaxSessionDuration() = preferences
        .remove(SERVER_MAX_SESSION_DURATION)
        .apply()

    override fun deleteServerMobileData() = preferences
        .remove(SERVER_MOBILE_DATA)
        .apply()

    override fun deleteServerRecordNetwork() = preferences
        .remove(SERVER_RECORD_NETWORK)
        .apply()

    override fun deleteServerSessionTimeout() = preferences
        .remove(SERVER_SESSION_TIMEOUT)
        .apply()

    override fun deleteServerSessionUrlPattern() = preferences
        .remove(SERVER_SESSION_URL_PATTERN)
        .apply()

    override fun deleteServerStoreGroup() = preferences
        .remove(SERVER_STORE_GROUP)
        .apply()

    override fun deleteServerVisitorUrlPattern() = preferences
        .remove(SERVER_VISITOR_URL_PATTERN)
        .apply()

    override fun deleteServerWriterHost() = preferences
        .remove(SERVER_WRITER_HOST)
        .apply()

    /**
     * Removes the session directory recursively; deleteOldestSession reports an id only when this
     * returns true.
     */
    override fun deleteSession(sessionId: String): Boolean =
        storagePaths.sessionDir(sessionId).let {
            runCatching { it.deleteRecursively(); true }.getOrDefault(false)
        }.apply {
            Logger.privateD(32768L, "Storage", { "deleteSession(): sessionId = $sessionId, success = $this" })
        }

    /**
     * Returns the path string of the consistent directory, and the apply block logs it before
     * handing the same string back.
     */
    override fun getConsistentDirPath(): String =
        storagePaths.consistentDir().path.apply {
            Logger.privateV(32768L, "Storage", { "consistentDirPath: $this" })
        }

    /**
     * Usable bytes for the root directory as reported by FileUtils.usableSpace. Both quota checks
     * call this, and every call queries it again.
     */
    override fun getFreeSpace(): Long =
        FileUtils.usableSpace(storagePaths.rootDir()).apply {
            Logger.privateV(32768L, "Storage", { "freeSpace: $this" })
        }

    override fun getOtelDataFile(id: String): File = storagePaths.otelDataFile(id)

    /**
     * Parses every entry name in the records directory as an Int. One non-numeric name makes toInt
     * throw, and runCatching then yields an empty list for the whole session. Example: entries
     * "0", "1" and "tmp" give [], not [0, 1]. A missing directory also gives an empty list. The
     * order is that of listFiles, which is not sorted.
     */
    override fun getRecordIndexes(sessionId: String): List<Int> {
        return storagePaths.recordsDir(sessionId).let {
            runCatching {
                it.listFiles()?.map { file -> file.name.toInt() } ?: emptyList<Int>()
            }
        }.getOrDefault(emptyList<Int>()).apply {
            Logger.privateD(32768L, "Storage", { "getRecordIndexes(): recordIndexes = [${joinToString()}]" })
        }
    }

    /**
     * Every entry name under the sessions root is returned as a session id, whether it is a file
     * or a directory. A missing root, or an exception while listing it, gives an empty list.
     */
    override fun getSessionIds(): List<String> {
        return runCatching {
            storagePaths.sessionsRoot().listFiles()
                ?.map { it.name } ?: emptyList<String>()
        }.getOrDefault(emptyList<String>()).apply {
            Logger.privateD(32768L, "Storage", { "getSessionIds(): sessionIds = [${joinToString()}]" })
        }
    }

    /**
     * Returns the path only and does not create or check anything.
     */
    override fun getVideoFile(sessionId: String, recordIndex: Int): File =
        storagePaths.videoFile(sessionId, recordIndex)

    override fun getVideoImageDir(sessionId: String, recordIndex: Int): File =
        storagePaths.videoImageDir(sessionId, recordIndex)

    override fun getWireframeFile(sessionName: String, recordIndex: Int): File =
        storagePaths.wireframeFile(sessionName, recordIndex)

    /**
     * Reports data when either the session directory or its records directory has at least one
     * entry. A missing directory counts as empty because listFiles returns null for it. If listing
     * throws, getOrDefault(true) reports the session as having data.
     */
    override fun hasSessionData(sessionId: String): Boolean =
        (storagePaths.sessionDir(sessionId) to storagePaths.recordsDir(sessionId)).let {
            runCatching { !(it.first.listFiles().isNullOrEmpty() && it.second.listFiles().isNullOrEmpty()) }
        }.getOrDefault(true).apply {
            Logger.privateD(32768L, "Storage", { "hasSessionData(): sessionId = $sessionId, hasData = $this" })
        }

    /**
     * Clears preferences through a single clear() call instead of removing keys one by one.
     */
    override fun invalidateAllPreferences() = preferences.clear().apply()

    /**
     * An exception while checking existence is reported as not available.
     */
    override fun isInternalLogFileAvailable(): Boolean =
        runCatching { storagePaths.internalLogFile().exists() }
            .getOrDefault(false).apply {
                Logger.privateD(32768L, "Storage", { "isInternalLogFileAvailable(): isAvailable = $this" })
            }

    override fun isVideoFileAvailable(sessionId: String, recordIndex: Int): Boolean =
        storagePaths.videoFile(sessionId, recordIndex).let {
            runCatching { it.exists() }
        }
            .getOrDefault(false).apply {
                Logger.privateD(32768L, "Storage", { "isVideoFileAvailable(): sessionId = $sessionId, recordIndex = $recordIndex, isAvailable = $this" })
            }

    override fun isWireframeFileAvailable(sessionId: String, recordIndex: Int): Boolean =
        storagePaths.wireframeFile(sessionId, recordIndex).let {
            runCatching { it.exists() }
        }
            .getOrDefault(false).apply {
                Logger.privateD(32768L, "Storage", { "isWireframeFileAvailable(): isAvailable = $this" })
            }

    /**
     * Every read must use the same key constant and value type as its matching write;
     * SERVER_MAX_VIDEO_HEIGHT, for example, is written with putInt and read with getInt.
     */
    override fun readApplicationDurationInBackground(): Long? = preferences
        .getLong(APPLICATION_DURATION_IN_BACKGROUND)

    override fun readApplicationStartTimestamp(): Long? = preferences
        .getLong(APPLICATION_START_TIMESTAMP)

    /**
     * A missing file makes readText throw, and getOrNull turns that and any other read failure
     * into null. The log records only whether the text was null or blank, never the text itself.
     */
    override fun readIdentification(visitorId: String): String? =
        storagePaths.identificationFile(visitorId).let {
            runCatching { it.readText() }
        }.getOrNull().apply {
            Logger.privateD(32768L, "Storage", { "readIdentification(): visitorId = $visitorId, isNullOrBlank = ${isNullOrBlank()}" })
        }

    /**
     * Reads the entire internal-log file into one string in memory, so its size follows however
     * much writeInternalLog has appended.
     */
    override fun readInternalLog(): String? =
        storagePaths.internalLogFile().let {
            runCatching { it.readText() }
        }.getOrNull().apply {
            Logger.privateD(32768L, "Storage", { "readInternalLog(): isNullOrBlank = ${isNullOrBlank()}" })
        }

    override fun readJobIdTable(): String? = preferences
        .getString(JOB_ID_TABLE)

    override fun readJobIdTableLastNumber(): Int? = preferences
        .getInt(JOB_ID_TABLE_LAST_NUMBER)

    override fun readLastApplicationSettleTimestamp(): Long? = preferences
        .getLong(LAST_APPLICATION_SETTLE_TIMESTAMP)

    override fun readLastStorageDirPath(): String? = preferences
        .getString(LAST_STORAGE_DIR_PATH)

    override fun readLastVisitorId(): String? = preferences
        .getString(LAST_VISITOR_ID)

    override fun readMaxVideoHeight(): Int? = preferences
        .getInt(SERVER_MAX_VIDEO_HEIGHT)

    /**
     * Follows the same null-on-failure pattern as readIdentification, here for the record's
     * metrics file.
     */
    override fun readMetrics(sessionId: String, recordIndex: Int): String? =
        storagePaths.metricsFile(sessionId, recordIndex).let {
            runCatching { it.readText() }
        }.getOrNull().apply {
            Logger.privateD(32768L, "Storage", { "readMetrics(): sessionId = $sessionId, recordIndex = $recordIndex, isNullOrBlank = ${isNullOrBlank()}" })
        }

    /**
     * Returns the record text exactly as writeRecord stored it, or null when the file is absent or
     * unreadable.
     */
    override fun readRecord(sessionId: String, recordIndex: Int): String? =
        storagePaths.recordFile(sessionId, recordIndex).let {
            runCatching { it.readText() }
        }.getOrNull().apply {
            Logger.privateD(32768L, "Storage", { "readRecord(): sessionId = $sessionId, recordIndex = $recordIndex, isNullOrBlank = ${isNullOrBlank()}" })
        }

    override fun readSdkSettingKey(): String? = preferences
        .getString(SDK_SETTING_KEY)

    override fun readSdkSettingsSessionConfigurationStorage(): String? = preferences
        .getString(SDK_SETTINGS_SESSION_CONFIGURATION_STORAGE)

    override fun readSdkVideoSize(): String? = preferences
        .getString(SDK_VIDEO_SIZE)

    override fun readServerAnalytics(): Boolean? = preferences
        .getBoolean(SERVER_ANALYTICS)

    override fun readServerBitRate(): Int? = preferences
        .getInt(SERVER_BITRATE)

    override fun readServerCheckTimeout(): Long? = preferences
        .getLong(SERVER_CHECK_TIMEOUT)

    override fun readServerFrameRate(): Int? = preferences
        .getInt(SERVER_FRAMERATE)

    override fun readServerInternalRenderingMode(): String? =
        preferences.getString(SERVER_INTERNAL_RENDERING_MODE)

    override fun readServerIsAllowedRecording(): Boolean? = preferences
        .getBoolean(SERVER_IS_ALLOWED_RECORDING)

    override fun readServerIsSensitive(): Boolean? = preferences
        .getBoolean(SERVER_IS_SENSITIVE)

    override fun readServerMaxRecordDuration(): Int? = preferences
        .getInt(SERVER_MAX_RECORD_DURATION)

    override fun readServerMaxSessionDuration(): Int? = preferences
        .getInt(SERVER_MAX_SESSION_DURATION)

    override fun readServerMobileData(): Boolean? = preferences
        .getBoolean(SERVER_MOBILE_DATA)

    override fun readServerRecordNetwork(): Boolean? = preferences
        .getBoolean(SERVER_RECORD_NETWORK)

    override fun readServerSessionTimeout(): Long? = preferences
        .getLong(SERVER_SESSION_TIMEOUT)

    override fun readServerSessionUrlPattern(): String? = preferences
        .getString(SERVER_SESSION_URL_PATTERN)

    override fun readServerStoreGroup(): String? = preferences
        .getString(SERVER_STORE_GROUP)

    override fun readServerVisitorUrlPattern(): String? = preferences
        .getString(SERVER_VISITOR_URL_PATTERN)

    override fun readServerWriterHost(): String? = preferences
        .getString(SERVER_WRITER_HOST)

    /**
     * toMap turns the stored string map into a read-only Map, and a null from getStringMap is
     * passed through as null.
     */
    override fun readSessionToVisitorMap(): Map<String, String>? = preferences
        .getStringMap(SESSION_TO_VISITOR_MAP)?.toMap()

    /**
     * Reads back the text that writeVideoConfig stored for the record, with null on any failure.
     */
    override fun readVideoConfig(sessionId: String, recordIndex: Int): String? =
        storagePaths.videoConfigFile(sessionId, recordIndex).let {
            runCatching { it.readText() }
        }.getOrNull().apply {
            Logger.privateD(32768L, "Storage", { "readVideoConfig(): sessionId = $sessionId, recordIndex = $recordIndex, isNullOrBlank = ${isNullOrBlank()}" })
        }

    /**
     * Each write method of this shape stores one typed value under its key constant and ends with
     * apply(), just as the delete methods do.
     */
    override fun writeApplicationDurationInBackground(duration: Long) = preferences
        .putLong(APPLICATION_DURATION_IN_BACKGROUND, duration)
        .apply()

    override fun writeApplicationStartTimestamp(timestamp: Long) = preferences
        .putLong(APPLICATION_START_TIMESTAMP, timestamp)
        .apply()

    /**
     * The file goes through prepare() before writeText, which replaces any earlier content. The
     * result is true only when no exception was thrown.
     */
    override fun writeIdentification(visitorId: String, identification: String): Boolean =
        storagePaths.identificationFile(visitorId).run {
            runCatching {
                prepare().writeText(identification)
            }.isSuccess
        }.apply {
            Logger.privateD(32768L, "Storage", { "writeIdentification(): visitorId = $visitorId, success = $this" })
        }

    /**
     * With append set, the text is added after the existing content; otherwise the file is
     * overwritten. Example: writing "a" and then "b" with append = true leaves "ab", and with
     * append = false leaves "b".
     */
    override fun writeInternalLog(internalLog: String, append: Boolean): Boolean {
        return storagePaths.internalLogFile().run {
            runCatching {
                prepare().let {
                    if (append) it.appendText(internalLog) else it.writeText(internalLog)
                }
            }.isSuccess
        }.apply {
            Logger.privateD(32768L, "Storage", { "writeInternalLog(): success = $this" })
        }
    }

    override fun writeJobIdTable(value: String) = preferences
        .putString(JOB_ID_TABLE, value)
        .apply()

    override fun writeJobIdTableLastNumber(number: Int) = preferences
        .putInt(JOB_ID_TABLE_LAST_NUMBER, number)
        .apply()

    override fun writeLastApplicationSettleTimestamp(timestamp: Long) = preferences
        .putLong(LAST_APPLICATION_SETTLE_TIMESTAMP, timestamp)
        .apply()

    override fun writeLastStorageDirPath(value: String) = preferences
        .putString(LAST_STORAGE_DIR_PATH, value)
        .apply()

    override fun writeLastVisitorId(value: String) = preferences
        .putString(LAST_VISITOR_ID, value)
        .apply()

    override fun writeMaxVideoHeight(height: Int) = preferences
        .putInt(SERVER_MAX_VIDEO_HEIGHT, height)
        .apply()

    /**
     * Overwrites the record's metrics file, which readMetrics later returns as text.
     */
    override fun writeMetrics(sessionId: String, recordIndex: Int, metrics: String): Boolean =
        storagePaths.metricsFile(sessionId, recordIndex).run {
            runCatching {
                prepare().writeText(metrics)
            }.isSuccess
        }.apply {
            Logger.privateD(32768L, "Storage", { "writeMetrics(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" })
        }

    /**
     * Overwrites the record file with recordJson, which readRecord later returns as the same text.
     */
    override fun writeRecord(sessionId: String, recordIndex: Int, recordJson: String): Boolean =
        storagePaths.recordFile(sessionId, recordIndex).run {
            runCatching {
                prepare().writeText(recordJson)
            }.isSuccess
        }.apply {
            Logger.privateD(32768L, "Storage", { "writeRecord(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" })
        }

    override fun writeSdkSettingKey(value: String) = preferences
        .putString(SDK_SETTING_KEY, value)
        .apply()

    override fun writeSdkSettingsSessionConfigurationStorage(value: String) = preferences
        .putString(SDK_SETTINGS_SESSION_CONFIGURATION_STORAGE, value)
        .apply()

    override fun writeSdkVideoSize(value: String) = preferences
        .putString(SDK_VIDEO_SIZE, value)
        .apply()

    override fun writeServerAnalytics(enabled: Boolean) = preferences
        .putBoolean(SERVER_ANALYTICS, enabled)
        .apply()

    override fun writeServerBitRate(bitRate: Int) = preferences
        .putInt(SERVER_BITRATE, bitRate)
        .apply()

    override fun writeServerCheckTimeout(timeout: Long) = preferences
        .putLong(SERVER_CHECK_TIMEOUT, timeout)
        .apply()

    override fun writeServerFrameRate(frameRate: Int) = preferences
        .putInt(SERVER_FRAMERATE, frameRate)
        .apply()

    override fun writeServerInternalRenderingMode(value: String) =
        preferences.putString(SERVER_INTERNAL_RENDERING_MODE, value).apply()

    override fun writeServerIsAllowedRecording(enabled: Boolean) = preferences
        .putBoolean(SERVER_IS_ALLOWED_RECORDING, enabled)
        .apply()

    override fun writeServerIsSensitive(enabled: Boolean) = preferences
        .putBoolean(SERVER_IS_SENSITIVE, enabled)
        .apply()

    override fun writeServerMaxRecordDuration(duration: Int) = preferences
        .putInt(SERVER_MAX_RECORD_DURATION, duration)
        .apply()

    override fun writeServerMaxSessionDuration(duration: Int) = preferences
        .putInt(SERVER_MAX_SESSION_DURATION, duration)
        .apply()

    override fun writeServerMobileData(enabled: Boolean) = preferences
        .putBoolean(SERVER_MOBILE_DATA, enabled)
        .apply()

    override fun writeServerRecordNetwork(enabled: Boolean) = preferences
        .putBoolean(SERVER_RECORD_NETWORK, enabled)
        .apply()

    override fun writeServerSessionTimeout(timeout: Long) = preferences
        .putLong(SERVER_SESSION_TIMEOUT, timeout)
        .apply()

    override fun writeServerSessionUrlPattern(value: String) = preferences
        .putString(SERVER_SESSION_URL_PATTERN, value)
        .apply()

    override fun writeServerStoreGroup(value: String) = preferences
        .putString(SERVER_STORE_GROUP, value)
        .apply()

    override fun writeServerVisitorUrlPattern(value: String) = preferences
        .putString(SERVER_VISITOR_URL_PATTERN, value)
        .apply()

    override fun writeServerWriterHost(value: String) = preferences
        .putString(SERVER_WRITER_HOST, value)
        .apply()

    override fun writeSessionToVisitorMap(value: Map<String, String>) = preferences
        .putStringMap(SESSION_TO_VISITOR_MAP, value)
        .apply()

    /**
     * Stores the video configuration text for one record, replacing any earlier content;
     * readVideoConfig reads it back.
     */
    override fun writeVideoConfig(
        sessionId: String,
        recordIndex: Int,
        videoConfiguration: String,
    ): Boolean =
        storagePaths.videoConfigFile(sessionId, recordIndex).run {
            runCatching {
                prepare().writeText(videoConfiguration)
            }.isSuccess
        }.apply {
            Logger.privateD(32768L, "Storage", { "writeVideoConfig(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" })
        }

    /**
     * Encodes the bitmap into the frame file for frameIndex using the given format and quality,
     * which Bitmap.compress takes in the range 0 to 100.
     */
    override fun writeVideoFrame(
        sessionId: String,
        recordIndex: Int,
        frameIndex: Int,
        frame: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int
    ): Boolean = storagePaths.videoFrameFile(sessionId, recordIndex, frameIndex).run {
        runCatching {
            // use closes the output stream even when compress or flush throws, and runCatching
            // then turns that exception into false.
            prepare().outputStream().use {
                frame.compress(format, quality, it)
                it.flush()
            }
        }.isSuccess
    }.apply {
        Logger.privateV(32768L, "Storage", { "writeVideoFrame(): sessionId = $sessionId, recordIndex = $recordIndex, frameIndex = $frameIndex, success = $this, width: ${frame.width}, height: ${frame.height}" })
    }

    /**
     * Writes the raw bytes and replaces any earlier wireframe stored for that record.
     */
    override fun writeWireframe(sessionId: String, recordIndex: Int, wireframe: ByteArray): Boolean =
        storagePaths.wireframeFile(sessionId, recordIndex).run {
            runCatching {
                prepare().writeBytes(wireframe)
            }.isSuccess
        }.apply {
            Logger.privateD(32768L, "Storage", { "writeWireframe(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" })
        }

    companion object {
        const val VERSION = 2

        /**
         * Each constant is the string key under which preferences files its value. Changing a
         * string means values stored under the old string are no longer found.
         */
        const val APPLICATION_DURATION_IN_BACKGROUND =
            "APPLICATION_DURATION_IN_BACKGROUND"
        const val APPLICATION_START_TIMESTAMP =
            "APPLICATION_START_TIMESTAMP"
        const val JOB_ID_TABLE =
            "JOB_ID_TABLE"
        const val JOB_ID_TABLE_LAST_NUMBER =
            "JOB_ID_TABLE_LAST_NUMBER"
        const val LAST_APPLICATION_SETTLE_TIMESTAMP =
            "LAST_APPLICATION_SETTLE_TIMESTAMP"
        const val LAST_STORAGE_DIR_PATH =
            "LAST_STORAGE_DIR_PATH"
        const val LAST_VISITOR_ID =
            "LAST_VISITOR_ID"
        const val SDK_SETTING_KEY =
            "SDK_SETTING_KEY"
        const val SDK_SETTINGS_SESSION_CONFIGURATION_STORAGE =
            "SDK_SETTINGS_SESSION_CONFIGURATION_STORAGE"
        const val SDK_VIDEO_SIZE =
            "SDK_VIDEO_SIZE"
        const val SERVER_ANALYTICS =
            "SERVER_ANALYTICS"
        /**
         * The stored key string differs from the constant's name. It is the string that existing
         * values are filed under, so it cannot be renamed without losing them; the same holds for
         * SERVER_FRAMERATE.
         */
        const val SERVER_BITRATE =
            "LAST_CHECK_BITRATE"
        const val SERVER_CHECK_TIMEOUT =
            "SERVER_CHECK_TIMEOUT"
        const val SERVER_FRAMERATE =
            "LAST_CHECK_FRAMERATE"
        const val SERVER_IS_SENSITIVE =
            "SERVER_IS_SENSITIVE"
        const val SERVER_INTERNAL_RENDERING_MODE =
            "SERVER_INTERNAL_RENDERING_MODE"
        const val SERVER_IS_ALLOWED_RECORDING =
            "SERVER_IS_ALLOWED_RECORDING"
        const val SERVER_MAX_RECORD_DURATION =
            "SERVER_MAX_RECORD_DURATION"
        const val SERVER_MAX_SESSION_DURATION =
            "SERVER_MAX_SESSION_DURATION"
        const val SERVER_MAX_VIDEO_HEIGHT =
            "SERVER_MAX_VIDEO_HEIGHT"
        const val SERVER_MOBILE_DATA =
            "SERVER_MOBILE_DATA"
        const val SERVER_RECORD_NETWORK =
            "SERVER_RECORD_NETWORK"
        const val SERVER_SESSION_TIMEOUT =
            "SERVER_SESSION_TIMEOUT"
        const val SERVER_SESSION_URL_PATTERN =
            "SERVER_SESSION_URL_PATTERN"
        const val SERVER_STORE_GROUP =
            "SERVER_STORE_GROUP"
        const val SERVER_VISITOR_URL_PATTERN =
            "SERVER_VISITOR_URL_PATTERN"
        const val SERVER_WRITER_HOST =
            "SERVER_WRITER_HOST"
        const val SESSION_TO_VISITOR_MAP =
            "SESSION_TO_VISITOR_MAP"

        /**
         * Holds the instance that attach created, or null before the first call.
         */
        private var INSTANCE: Storage? = null
        /**
         * Builds the Storage on the first call and returns that same object on every later call,
         * so a context passed after the first call is not used.
         */
        fun attach(context: Context): Storage {
            Logger.privateV(32768L, "Storage", { "attach(): Storage attached." })
            return INSTANCE ?: Storage(context).also {
                INSTANCE = it
            }
        }
    }
}
