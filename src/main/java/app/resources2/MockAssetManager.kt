/*
 * Serves mock responses as RxJava Maybe, Single or Completable streams, built from files in an
 * asset folder or from recorded response files. loadObservable reads the API call info when it is
 * called, then on subscription dispatchRequest takes one of two paths. If a RequestSelector is
 * enabled, it gets a Selection2, and that selector's LoadCallback later delivers on a new thread.
 * Otherwise the file name is built here and delivered on the subscribing thread. deliverMock calls
 * loadMockData, which sleeps and then returns text, a response body or a deserialized object, or
 * throws a configured or converted error.
 */
package app.resources2

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import java.io.File
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import response.recording.RecordedResponseLoader
import serialization2.Serializer

class MockAssetManager(
    private val mSerializer: Serializer,
    private val mFileManager: AssetReader,
    private val mRequestSelector: RequestSelector?,
    private val mDefaultFileName: String,
    private val mDelayMilli: Int,
    mKnownErrors: Map<String, Throwable>,
    private val customConfig: Map<String, String>,
    private val errorConverter: ErrorConverter,
    private var recordedResponseLoader: RecordedResponseLoader?,
) {

    companion object {
        /**
         * Shared by every instance: each construction adds its entries, so a later instance
         * overwrites errors with the same key and earlier entries stay.
         */
        private val knownErrors: HashMap<String, Throwable> = HashMap()
        const val DEFAULT_DELAY = 8
    }

    init {
        knownErrors.putAll(mKnownErrors)
    }

    /**
     * Config keys are matched as suffixes, first against the folder and then against the file.
     * With several matches, the first in the map's iteration order wins; for example, folder
     * "api/users" with key "users" returns that key's value even if the file name also matches
     * another key.
     */
    private fun findConfigValue(
        folderName: String,
        fileName: String,
        config: Map<String, String>,
    ): String {
        // Find config entry where folderName ends with the config key
        val folderResults = config.filter { folderName.endsWith(it.key) }
        if (folderResults.isNotEmpty()) {
            return folderResults.values.first()
        }

        // If no match by folder, try matching by the end of fileName
        val fileResults = config.filter { fileName.endsWith(it.key) }
        if (fileResults.isNotEmpty()) {
            return fileResults.values.first()
        }

        // If no match by folder or fileName, return fileName unchanged
        return fileName
    }

    /**
     * Resolve recorded response path from API call context if fileName starts with "service-calls"
     */
    private fun resolveRecordedPath(
        fileName: String,
        apiCallInfo: RecordedResponseLoader.ApiCallInfo?,
    ): String {
        // Only names beginning with "service-calls" are handed to the loader; any other name
        // passes through untouched.
        if (!fileName.startsWith("service-calls")) {
            return fileName
        }

        // This is null when no loader is set or the loader finds nothing; both cases fall back to
        // the original name.
        val resolvedPath = recordedResponseLoader?.getRecordedResponsePath(fileName, apiCallInfo)
        if (resolvedPath != null) {
            Logger2.withTag("MockAssetManager").info("Resolved recorded response: $fileName -> $resolvedPath")
            return resolvedPath
        }
        Logger2.withTag("MockAssetManager").warn("Failed to resolve recorded response path: $fileName")
        // If resolution fails, try the original fileName
        return fileName
    }

    /**
     * Blocks the calling thread for delayResponse milliseconds before any read, so callers must
     * not run it on a thread that cannot wait.
     */
    private fun<T: Any> loadMockData(delayResponse: Int, folderName:String, fileName: String, type: Class<T>):T {
        Thread.sleep(delayResponse.toLong())

        // Check if this is a recorded response file path (absolute path starting with "/")
        val isRecordedResponsePath = fileName.startsWith("/")

        val dataFileName:String = findConfigValue(folderName, fileName, customConfig)
        val mockResponseFile = "${folderName}/${dataFileName}"
        Logger2.withTag("MockAssetManager").info("Load mock data from:${mockResponseFile} as ${type.simpleName}")

        // Handle recorded response files (absolute paths)
        if (isRecordedResponsePath) {
            Logger2.withTag("MockAssetManager").info("Loading from recorded response file: $fileName as ${type.simpleName}")
            val jsonData = File(fileName).readText()

            @Suppress("UNCHECKED_CAST")
            return when {
                // Any supertype of String, Any included, gets the raw text rather than a
                // deserialized object.
                type.isAssignableFrom(String::class.java) -> jsonData as T
                type.isAssignableFrom(ResponseBody::class.java) -> {
                    // Recorded files are labelled application/json, while asset bytes below are
                    // labelled application/octet-stream.
                    jsonData.toByteArray().toResponseBody("application/json".toMediaType()) as T
                }
                else -> mSerializer.deserialize(type, jsonData)
            }
        }

        // Handle regular asset files
        if (knownErrors.containsKey(dataFileName)) {
            // The lookup uses the config-mapped name, and the same Throwable instance is thrown on
            // every hit.
            throw knownErrors[dataFileName]!!
        }

        return if (dataFileName.startsWith("error")) {
            val jsonData = mFileManager.read(mockResponseFile)
            Logger2.withTag("MockAssetManager").info("Loaded mock data from ${mockResponseFile}:${jsonData}")
            // "error_404_notfound.json" yields 404, while "error_timeout.json" does not match and
            // gives 0.
            val errorCodePattern = Regex("^error_(\\d{3})_")
            val matchResult = errorCodePattern.find(dataFileName)
            val errorCode = matchResult?.groups?.lastOrNull()?.value?.toInt() ?: 0
            // The file's text and the parsed code are turned into a Throwable that is thrown; read
            // must return non-null here.
            throw errorConverter.convert(jsonData!!, errorCode, null, mockResponseFile)
        } else if (type.isAssignableFrom(String::class.java)) {
            val jsonData = mFileManager.read(mockResponseFile)
            Logger2.withTag("MockAssetManager").info("Loaded mock data from ${mockResponseFile}")

            @Suppress("UNCHECKED_CAST")
            jsonData as T
        } else if (type.isAssignableFrom(ResponseBody::class.java)) {
            // Reads raw bytes rather than text, so binary assets pass through unchanged.
            val data = mFileManager.readBytes(mockResponseFile)
            Logger2.withTag("MockAssetManager").info("Loaded mock data from ${mockResponseFile}")

            @Suppress("UNCHECKED_CAST")
            data.toResponseBody("application/octet-stream".toMediaType()) as T
        } else {
            val jsonData = mFileManager.read(mockResponseFile)
            Logger2.withTag("MockAssetManager").info("Loaded mock data from ${mockResponseFile}:${jsonData}")

            mSerializer.deserialize(type, jsonData!!)
        }
    }


    /**
     * Every failure from loading, including the deliberate error files, reaches onError; nothing
     * is emitted once the subscriber is disposed.
     */
    private fun<T: Any> deliverMock(
        fileName: String,
        delayMs: Int,
        subscriber: MaybeEmitter<in T>,
        folderName: String,
        type: Class<T>,
    ) {
        try {
            val data = loadMockData(delayMs, folderName, fileName, type)
            if (!subscriber.isDisposed) {
                if (data != null) {
                    subscriber.onSuccess(data)
                } else {
                    subscriber.onComplete()
                }
            }
        } catch (e: Throwable) {
            if (!subscriber.isDisposed) {
                subscriber.onError(e)
            }
        }
    }


    /**
     * An empty Maybe becomes a NoSuchElementException error through toSingle.
     */
    fun<T: Any> loadSingle(`object`: Class<T>, folderName:String, suffix:String? = null, fileName:String? = null): Single<T> {
        return loadObservable(`object`, folderName, suffix, fileName).toSingle()
    }


    fun loadCompletable(folderName: String, suffix: String? = null): Completable {
        // Unit is not a String or ResponseBody, so the file goes through the serializer;
        // ignoreElement drops the value but passes errors on.
        return loadObservable(Unit::class.java, folderName, suffix, null).ignoreElement()
    }


    fun<T: Any> loadObservable(`object`: Class<T>, folderName: String, suffix: String?, fileName: String? = null): Maybe<T> {
        // Get API call information at the API call site (before Rx chain)
        val apiCallInfo = try {
            RecordedResponseLoader.loadCurrentApiCallInfo()
        } catch (e: Exception) {
            // On failure the info is null, so recorded-path resolution later falls back to the
            // plain file name.
            Logger2.withTag("MockAssetManager").error(e, "Failed to get API call info for $folderName")
            null
        }

        // Nothing is read until subscription, and each new subscriber triggers a fresh dispatch.
        return Maybe.create { subscriber ->
                dispatchRequest(folderName, fileName, suffix, `object`, apiCallInfo, subscriber)
            }
    }


    private fun<T: Any> dispatchRequest(
        folderName: String,
        fileName: String?,
        suffix: String?,
        type: Class<T>,
        apiCallInfo: RecordedResponseLoader.ApiCallInfo?,
        subscriber: MaybeEmitter<in T>,
    ) {
        // Process fileName with suffix if needed
        if (mRequestSelector?.isEnabled() == true) {
            // The callback keeps the emitter so that the selector's later choice can complete this
            // subscription.
            val listener = LoadCallback(this, apiCallInfo, subscriber, folderName, type)
            val selection = Selection2(name = folderName)
            selection.delayResponse = mDelayMilli
            selection.defaultOption = mDefaultFileName
            selection.apiInterfaceName = apiCallInfo?.interfaceClass?.simpleName
            selection.apiMethodName = apiCallInfo?.interfaceMethod?.name
            // "users.get" lists the "users" folder, and a name with no dot is used whole;
            // listFiles must not return null.
            selection.updateFileNameList(mFileManager.listFiles(folderName.substringBeforeLast("."))!!)
            selection.updateErrorNameToThrowable(knownErrors)
            selection.updateListener(listener)
            mRequestSelector.dispatch(selection)
        } else {
            // With the default "default.json", fileName "profile" gives "profile.json" and suffix
            // "_v2" gives "profile_v2". Any other configured default overrides fileName entirely.
            val finalFileName = when {
                fileName != null -> {
                    when {
                        mDefaultFileName != "default.json" -> mDefaultFileName
                        suffix.isNullOrBlank() -> "$fileName.json"
                        else -> "$fileName$suffix"
                    }
                }
                // Suffix "_empty" turns "default.json" into "default_empty.json"; every dot
                // receives the suffix.
                suffix != null -> mDefaultFileName.replace(".", "$suffix.")
                else -> mDefaultFileName
            }
            deliverMock(finalFileName, mDelayMilli, subscriber, folderName.substringBeforeLast("."), type)
        }
    }


    /**
     * Connects the selector's choice back to delivery, starting a new thread per selection so that
     * the sleep and the read never block the selector.
     */
    class LoadCallback<T: Any>(val mock: MockAssetManager,
                               val apiCallInfo: RecordedResponseLoader.ApiCallInfo?,
                               val subscriber: MaybeEmitter<in T>,
                               val folderName: String,
                               val type: Class<T>): Selection2.SelectionListener2 {
        override fun onSelected(fileName: String, delayMs: Int) {
            Thread {
                var finalDelayMs = delayMs
                val actualPath = mock.resolveRecordedPath(fileName, apiCallInfo)
                // A zero delay on an extensionless service-calls recording takes its delay from
                // the recording itself.
                if (finalDelayMs == 0 && fileName.contains("service-calls") && !fileName.endsWith(".json")) {
                    finalDelayMs = RecordedResponseLoader.getResponseDelay(actualPath)
                }
                (mock.mRequestSelector as? RequestSelectorManager)?.run {
                    val calculatedPath = if (actualPath.contains("service-calls")) {
                        "service-calls${actualPath.substringAfter("service-calls")}"
                    } else {
                        actualPath
                    }
                    fileRepository.addLog(folderName, getCurrentActivityName(), calculatedPath)
                }

                mock.deliverMock(actualPath, finalDelayMs, subscriber, folderName.substringBeforeLast("."), type)
            }.start()
        }
    }

}
