package response.recording

import Xx.a_2
import android.content.Context
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import serialization2.Serializer
import java.io.File
import java.lang.reflect.Method

/**
 * Loads recorded service responses from the file system.
 *
 * **Response Matching Algorithm:**
 * When multiple responses exist in a folder:
 * 1. If method arguments are provided, score each response by how well its request
 *    matches them and keep only the highest scoring ones
 * 2. Select most recent successful response (HTTP 2xx) via maxByOrNull
 * 3. If no successful responses, select most recent response overall
 * 4. If no responses found, return null
 *
 * @param context Android context
 * @param appType The target app type
 * @param serializer Serializes method arguments to JSON for matching against request bodies
 */
class RecordedResponseLoader(
    private val context: Context,
    private val appType: String,
    private val serializer: Serializer
) {

    /**
     * Information about a specific API call.
     */
    data class ApiCallInfo(
        val mockClass: Class<*>,
        val mockMethod: Method,
        val interfaceClass: Class<*>,
        val interfaceMethod: Method,
        val apiPath: String,
        val httpMethod: String,
        val methodArgs: Array<Any?>
    ) {
        /**
         * contentHashCode is used so that argument arrays with equal contents hash alike. The
         * default array hash is identity-based.
         */
        override fun hashCode(): Int {
            var result = mockClass.hashCode()
            result = 31 * result + mockMethod.hashCode()
            result = 31 * result + interfaceClass.hashCode()
            result = 31 * result + interfaceMethod.hashCode()
            result = 31 * result + apiPath.hashCode()
            result = 31 * result + httpMethod.hashCode()
            result = 31 * result + methodArgs.contentHashCode()
            return result
        }
    }

    /**
     * Scores how well a request file matches the current API call.
     *
     * Counts how many of the [apiCallInfo] arguments are reflected in the
     * query, path or body of [requestFile].
     *
     * @return Match score — higher is better.
     */
    private fun scoreMatch(requestFile: File, apiCallInfo: ApiCallInfo): Double {

        try {
            val request = JSONObject(requestFile.readText())
            val uriTemplateParams = if (request.has("queries")) request.getJSONObject("queries").length() else 0
            val method = apiCallInfo.interfaceMethod
            val argAnnotations = method.parameterAnnotations
            val methodParameters = method.parameters
            val argumentsPassed = apiCallInfo.methodArgs

            var matchedParams = 0
            var matchedQueries = 0
            var countGetParams = 0
            for (i in methodParameters.indices) {
                // Arguments may be fewer than parameters; the surplus parameters are ignored.
                if (i >= argumentsPassed.size) continue
                // Null arguments are skipped and do not count toward the denominator.
                val argument = argumentsPassed[i] ?: continue
                countGetParams++
                val annotations = argAnnotations[i]
                for (annotation in annotations) {
                    when (annotation) {
                        is Query -> {
                            if (request.has("queries")) {
                                val queries = request.getJSONObject("queries")
                                // Compares the argument's string form with the recorded query
                                // value for the annotation's key.
                                if (argument.toString() == queries.optString(annotation.value)) {
                                    matchedQueries++
                                    matchedParams++
                                }
                            }
                        }

                        is Path -> {
                            if (request.has("path")) {
                                val path = request.getString("path")
                                val argStr = argument.toString()
                                // This is a containment test, so an argument 12 also matches a
                                // path holding 123.
                                if (path.contains(argStr)) {
                                    matchedParams++
                                }
                            }
                        }

                        is Body -> {
                            if (request.has("body")) {
                                val body = request.getString("body")
                                val serialized = serializer.serialize(argument)
                                val argStr = argument.toString()
                                // The body is compared both as toString and as serializer output,
                                // since either form may appear in the recording.
                                if (body.contains(argStr) || body.contains(serialized)) {
                                    matchedParams++
                                }
                            }
                        }
                    }
                }
            }

            if (countGetParams > 0) {
                // Extra recorded queries lower the score. Example: 2 non-null args, both matched,
                // one of them a query, request with 3 queries gives 2 / (2 + (3 - 1)) = 0.5. Fully
                // matched args with every recorded query covered give 1.0.
                return matchedParams / (countGetParams + (uriTemplateParams - matchedQueries)).toDouble()
            } else {
                return 0.0
            }
        } catch (e: Exception) {
            a_2.a.v("RecordedResponseLoader").f(e, "Failed to calculate match score for ${requestFile.name}")
            return 0.0
        }
    }

    /**
     * Extracts the HTTP status code from a recorded-response filename.
     *
     * Pattern: `...-response-HC{digits}...json` → returns the integer [digits].
     * Returns `null` if the filename does not contain an HC code.
     */
    private fun parseStatusCode(filename: String): Int? {
        return try {
            // Example: "a-response-HC404.json" gives 404. No HC code, or digits too large for Int,
            // gives null, which callers treat as non-2xx.
            val pattern = Regex("-response-HC(\\d+)")
            val match = pattern.find(filename)
            match?.groupValues?.get(1)?.toIntOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads the HTTP status code from a response filename.
     */
    @Suppress("ReturnCount")
    private fun readStatusCode(filename: String): Int? {
        // Same pattern as parseStatusCode; selectLatestResponseNoLog uses this one.
        return try {
            val pattern = Regex("-response-HC(\\d+)")
            val match = pattern.find(filename)
            match?.groupValues?.get(1)?.toIntOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Extracts the timestamp portion (the part before "-response-") from a response filename.
     *
     * @param filename The response filename
     * @return The timestamp string, or an empty string if pattern doesn't match
     */
    private fun extractTimestamp(filename: String): String {
        val timestamp = filename.substringBefore("-response-")
        // Without "-response-" substringBefore returns the whole name. Returning "" instead makes
        // such files rank below any timestamped one.
        return if (timestamp != filename) timestamp else ""
    }

    /**
     * Finds the response file in [folder] whose request best matches the arguments of [apiCallInfo].
     *
     * Ties are resolved by [selectLatestResponse]; without arguments or matching request files
     * the most recent response is used.
     */
    private fun findBestMatch(folder: File, apiCallInfo: ApiCallInfo): File? {
        val responseFiles = folder.listFiles { file: File ->
            file.name.endsWith(".json") && file.name.contains("-response-")
        }

        if (responseFiles.isNullOrEmpty()) {
            return null
        }

        // No arguments means nothing to score, so only recency and status decide. drainPendingArgs
        // yields an empty array when none were set.
        if (apiCallInfo.methodArgs.isEmpty()) {
            a_2.a.v("RecordedResponseLoader")
                .a("No method arguments provided - selecting most recent of ${responseFiles.size} responses")
            return selectLatestResponse(responseFiles).also { matchedFile ->
                if (matchedFile != null) {
                    a_2.a.v("RecordedResponseLoader")
                        .a("Selected: ${matchedFile.name} (modified: ${java.util.Date(matchedFile.lastModified())})")
                }
            }
        }

        a_2.a.v("RecordedResponseLoader")
            .a("Matching ${apiCallInfo.methodArgs.size} method arguments against ${responseFiles.size} responses")

        // Responses without a request file are dropped here. They can win only through the
        // fallback below, when no response in the folder has a request file.
        val responsesMatchingScore = responseFiles
            .mapNotNull { responseFile ->
                val correspondingRequestFile = findRequestFile(responseFile)
                if (correspondingRequestFile != null) {
                    val matchingScore = scoreMatch(correspondingRequestFile, apiCallInfo)
                    Pair(responseFile, matchingScore)
                } else {
                    null
                }
            }
        if (responsesMatchingScore.isEmpty()) {
            a_2.a.v("RecordedResponseLoader")
                .a("No matching response found - falling back to most recent")
            return selectLatestResponse(responseFiles)
        }
        // The list is non-empty here, so the -1.0 default is not reached.
        val maxScore = responsesMatchingScore.maxOfOrNull { it.second } ?: -1.0
        // Ties at the top score go to selectLatestResponse, so a 2xx beats a non-2xx only when
        // both score the same.
        val closest = responsesMatchingScore.filter { it.second == maxScore }.map { it.first }
        val matchedFile = if (closest.size > 1) {
            selectLatestResponse(closest.toTypedArray())
        } else {
            closest.firstOrNull()
        }
        if (matchedFile != null) {
            a_2.a.v("RecordedResponseLoader")
                .a("Best match: ${matchedFile.name} with score $maxScore")
            return matchedFile
        } else {
            a_2.a.v("RecordedResponseLoader")
                .a("No matching response found - falling back to most recent")
            return selectLatestResponse(responseFiles)
        }
    }

    /**
     * Finds the request file that corresponds to a response file.
     *
     * Pattern: <name>-response-HC200.json -> <name>-request.json
     *
     * @param responseFile The response file
     * @return The matching request file, or null if not found
     */
    private fun findRequestFile(responseFile: File): File? {
        val filename = responseFile.name
        // The request file is looked up in the response's own folder. Example:
        // "x-response-HC200.json" gives "x-request.json".
        val requestFilename = filename.substringBefore("-response-") + "-request.json"
        val requestFile = File(responseFile.parent, requestFilename)
        return if (requestFile.exists()) requestFile else null
    }

    /**
     * Selects the most recent successful response from a list of files.
     *
     * Prioritizes HTTP 2xx responses, falls back to any response if no successful ones found.
     * Most recent is determined by timestamp extracted from the filename.
     *
     * @param responseFiles Array of response files to choose from
     * @return The most recent successful response, or the most recent response if none successful
     */
    private fun selectLatestResponse(responseFiles: Array<File>): File? {
        if (responseFiles.isEmpty()) return null
        // A status is successful only when the filename carries an HC code in 200..299.
        val successfulResponses = responseFiles.filter { file ->
            val httpCode = parseStatusCode(file.name)
            httpCode != null && httpCode in 200..299
        }
        return if (successfulResponses.isNotEmpty()) {
            // Timestamps are compared as strings, so "most recent" holds only while they share one
            // fixed-width format. On a tie maxByOrNull keeps the first file in array order.
            val latest = successfulResponses.maxByOrNull { extractTimestamp(it.name) }
            a_2.a.v("RecordedResponseLoader")
                .a("Selected latest successful response (2xx): ${latest?.name}")
            latest
        } else {
            val latest = responseFiles.maxByOrNull { extractTimestamp(it.name) }
            a_2.a.v("RecordedResponseLoader")
                .a("No successful responses found - selected most recent: ${latest?.name}")
            latest
        }
    }

    /**
     * Same selection as [selectLatestResponse], without logging.
     */
    private fun selectLatestResponseNoLog(responseFiles: Array<File>): File? {
        if (responseFiles.isEmpty()) return null
        val successfulResponses = responseFiles.filter { file ->
            val httpCode = readStatusCode(file.name)
            httpCode != null && httpCode in 200..299
        }
        return if (successfulResponses.isNotEmpty()) {
            successfulResponses.maxByOrNull { extractTimestamp(it.name) }
        } else {
            responseFiles.maxByOrNull { extractTimestamp(it.name) }
        }
    }

    companion object ResponseRecordings {

        /**
         * Thread-local storage for method arguments used during response matching.
         */
        private val pendingArgs = ThreadLocal<Array<Any?>>()

        /**
         * Gets the API call information for the current mock API call.
         *
         * Searches the call stack for the MockApi class and API interface.
         *
         * @return ApiCallInfo if found, null otherwise
         */
        private fun findApiCallInfo(methodArgs: Array<Any?>): ApiCallInfo? {
            // Walks the current thread's stack from the innermost frame. The first frame whose
            // class contains "Mock", ends with "Api", and resolves to an interface method with an
            // HTTP annotation wins.
            val stackTrace = Thread.currentThread().stackTrace
            for (element in stackTrace) {
                val className = element.className
                if (className.contains("Mock") && className.endsWith("Api")) {
                    try {
                        val mockClass = Class.forName(className)
                        val methodName = element.methodName
                        val apiInterface = findApiInterface(mockClass) ?: continue
                        // Methods are matched by name only, then by name plus parameter count on
                        // the interface. Overloads with equal counts are not told apart; the first
                        // one found is used.
                        val coroutineMethod = mockClass.declaredMethods.find { it.name == methodName }
                        if (coroutineMethod == null) continue
                        val interfaceMethod = apiInterface.declaredMethods.find {
                            it.name == methodName && it.parameterCount == coroutineMethod.parameterCount
                        }
                        if (interfaceMethod == null) continue

                        val httpAnnotation = parseHttpAnnotation(interfaceMethod) ?: continue
                        val (httpMethod, apiPath) = httpAnnotation

                        return ApiCallInfo(
                            mockClass = mockClass,
                            mockMethod = coroutineMethod,
                            interfaceClass = apiInterface,
                            interfaceMethod = interfaceMethod,
                            apiPath = apiPath,
                            httpMethod = httpMethod,
                            methodArgs = methodArgs.toList().toTypedArray()
                        )
                    } catch (_: ClassNotFoundException) {
                        continue
                    }
                }
            }
            return null
        }

        /**
         * Parses HTTP method and path from retrofit annotations.
         */
        private fun parseHttpAnnotation(method: Method): Pair<String, String>? {
            // Check common HTTP method annotations
            for (annotation in method.annotations) {
                // The first HTTP annotation in reflection order wins. A method without one returns
                // null, and its frame is skipped by the caller.
                when (annotation) {
                    is GET -> return "GET" to annotation.value
                    is POST -> return "POST" to annotation.value
                    is PUT -> return "PUT" to annotation.value
                    is DELETE -> return "DELETE" to annotation.value
                    is PATCH -> return "PATCH" to annotation.value
                    is HEAD -> return "HEAD" to annotation.value
                    is OPTIONS -> return "OPTIONS" to annotation.value
                }
            }
            return null
        }

        /**
         * Finds the API interface implemented by the mock class.
         */
        private fun findApiInterface(mockClass: Class<*>): Class<*>? {
            // Case-sensitive "API", unlike the "Api" suffix checked on the mock class name. The
            // first such interface is used.
            return mockClass.interfaces.find { it.simpleName.endsWith("API") }
        }

        /**
         * Gets the list of available groups in the root folder.
         *
         * @param context Android context
         * @param appType The target app type
         * @return List of group names
         */
        fun getGroups(
            context: Context,
            appType: String,
            customRootPath: String? = ResponseRecorderConfig.customRootPath
        ): List<String> {
            // A set, so each directory name appears once. listFiles order is unspecified, so the
            // group order is too.
            val groups = mutableSetOf<String>()

            try {
                // With no root, or no group folders, the single group "default" is reported.
                val root = getRootDir(context, customRootPath) ?: return listOf("default")

                val serviceCallsDir = File(root, "service-calls/$appType")
                if (serviceCallsDir.exists() && serviceCallsDir.isDirectory) {
                    serviceCallsDir.listFiles()?.forEach {
                        if (it.isDirectory) {
                            groups.add(it.name)
                        }
                    }
                }

                return if (groups.isEmpty()) listOf("default") else groups.toList()
            } catch (e: Exception) {
                a_2.a.v("RecordedResponseLoader").f(e, "Failed to get groups")
                return listOf("default")
            }
        }

        /**
         * Gets and clears the pending method args stored in thread-local storage.
         *
         * @return The method arguments, or empty array if none are stored
         */
        fun drainPendingArgs(): Array<Any?> {
            // Read and remove together, so each stored argument set serves one lookup and can't
            // leak into a later call on the same thread.
            val args = pendingArgs.get() ?: emptyArray()
            pendingArgs.remove()
            return args
        }

        /**
         * Gets the current API call information from the execution stack.
         *
         * Consumes the pending arguments stored in thread-local storage and combines them
         * with the API call found on the stack.
         *
         * @return ApiCallInfo if an API call is found, null otherwise
         */
        fun loadCurrentApiCallInfo(): ApiCallInfo? {
            // The pending arguments are consumed even when no API call is found on the stack.
            return findApiCallInfo(drainPendingArgs())
        }

        /**
         * Gets the delay configured for a specific recorded response.
         *
         * Extracts the timestamp from the response file path, then looks for the matching
         * request file in the same folder (pattern: <timestamp>-request.json) and reads
         * the `delayMs` field from it.
         *
         * @param responseFilePath Absolute path to the response JSON file
         * @return Delay in milliseconds; 800 if the configured delay is not positive, 0 if any error occurs
         */
        fun getResponseDelay(responseFilePath: String): Int {
            return try {
                val responseFile = File(responseFilePath)
                if (!responseFile.exists() || !responseFile.isFile) {
                    a_2.a.v("RecordedResponseLoader")
                        .r("Response file not found: $responseFilePath")
                    return 0
                }
                val responseFileName = responseFile.name
                // The lazy group stops at the first "-response-". Example:
                // "123-response-HC200.json" gives "123". At least one character must follow
                // "-response-" before ".json".
                val timestampPattern = Regex("^(.+?)-response-.+\\.json$")
                val match = timestampPattern.find(responseFileName)

                if (match == null) {
                    a_2.a.v("RecordedResponseLoader")
                        .r("Could not extract timestamp from response filename: $responseFileName")
                    return 0
                }

                val extractedTimestamp = match.groupValues[1]
                val requestFileName = "$extractedTimestamp-request.json"
                val requestFile = File(responseFile.parent, requestFileName)

                if (!requestFile.exists()) {
                    a_2.a.v("RecordedResponseLoader")
                        .r("Request file not found: ${requestFile.absolutePath}")
                    return 0
                }

                val json = JSONObject(requestFile.readText())
                val delayMs = json.optLong("delayMs", 0L)

                // A missing, zero or negative delayMs returns 800. Only a missing file, an
                // unparsable name or an exception returns 0.
                if (delayMs <= 0L) {
                    a_2.a.v("RecordedResponseLoader")
                        .r("Invalid delay value ($delayMs) in ${requestFile.name}, using 0")
                    800
                } else {
                    delayMs.toInt().also {
                        a_2.a.v("RecordedResponseLoader")
                            .a("Loaded delay from ${requestFile.name}: $delayMs ms")
                    }
                }
            } catch (e: Exception) {
                a_2.a.v("RecordedResponseLoader")
                    .f(e, "Failed to get delay from response file: $responseFilePath")
                0
            }
        }

        /**
         * Builds the absolute folder path for the response files of an API method.
         *
         * @param apiClass Name of the API class
         * @param methodName Name of the API method
         * @return Absolute folder path string, or an empty string if no root directory is available
         */
        fun buildResponsePath(
            context: Context,
            appType: String,
            group: String,
            apiClass: String,
            methodName: String,
            customRootPath: String? = ResponseRecorderConfig.customRootPath
        ): String {
            // An empty string signals that no root directory is available.
            return getRootDir(context, customRootPath)?.let { root ->
                File(root, "service-calls/$appType/$group/$apiClass/$methodName").absolutePath
            } ?: ""
        }

        /**
         * Performs a comprehensive directory scan to load ALL recorded service responses from the file system.
         *
         * It scans: <RecordingRoot>/service-calls/<AppType>/<Group>/<ApiName>/<EndpointName>/
         *
         * @param group Group name to load recorded responses for
         * @return Nested map: Map< ApiName, Map< EndpointName, List< AbsolutePath>>>, newest file first
         */
        fun loadRecordedResponses(
            context: Context,
            appType: String,
            group: String,
            customRootPath: String? = ResponseRecorderConfig.customRootPath
        ): Map<String, Map<String, List<String>>> {
            val recordings = mutableMapOf<String, MutableMap<String, List<String>>>()

            try {
                val root = getRootDir(context, customRootPath) ?: return emptyMap()
                val groupDir = File(root, "service-calls/$appType/$group")

                if (!groupDir.exists() || !groupDir.isDirectory) {
                    return emptyMap()
                }

                groupDir.listFiles()?.forEach { apiDir ->
                    if (apiDir.isDirectory) {
                        val apiName = apiDir.name

                        apiDir.listFiles()?.forEach { endpointDir ->
                            if (endpointDir.isDirectory) {
                                val endpointName = endpointDir.name
                                // This list is ordered by lastModified, not by the filename
                                // timestamp used in selectLatestResponse.
                                val responseFiles = endpointDir.listFiles { file: File ->
                                    file.name.endsWith(".json") && file.name.contains("-response-")
                                }?.sortedByDescending { it.lastModified() }
                                    ?.map { it.absolutePath }
                                    ?: emptyList()

                                // Endpoints without response files are left out, and an API left
                                // with no endpoints gets no entry.
                                if (responseFiles.isNotEmpty()) {
                                    recordings.getOrPut(apiName) { mutableMapOf() }[endpointName] =
                                        responseFiles.toMutableList()
                                }
                            }
                        }
                    }
                }

                return recordings
            } catch (e: Exception) {
                a_2.a.v("RecordedResponseLoader").f(e, "Failed to load recorded responses")
                // Entries gathered before the failure are still returned.
                return recordings
            }
        }

        /**
         * Stores method arguments in thread-local storage for later response matching.
         */
        fun setPendingArgs(vararg args: Any?) {
            // Null arguments are kept in position so indices line up with the method parameters
            // during scoring.
            pendingArgs.set(args.toList().toTypedArray())
        }
    }

    /**
     * Finds the best matching response file from a folder based on API call arguments.
     *
     * Scores every candidate whose request file exists and returns the highest-scoring
     * entry.  When no request file exists the most recent successful response is used instead.
     *
     * @param folder Folder containing stored combinations.
     * @param apiCallInfo Information about the API call being made.
     * @return Best matching response file or null if none found.
     */
    fun findMatchingResponse(folder: File, apiCallInfo: ApiCallInfo): File? =
        findBestMatch(folder, apiCallInfo)

    /**
     * Returns the absolute path of a recorded response file by relative path.
     *
     * Path formats:
     * 1. Folder path: `<Folder>` — the best matching response in that folder is used
     * 2. Direct file path: `.../<filename>.json`
     *
     * @param relativePath One of the two formats above
     * @param apiCallInfo API call information for selecting the best matching response
     * @param customRootPath Optional custom root directory path
     * @return The absolute file path, or `null` if no file is found
     */
    fun getRecordedResponsePath(
        relativePath: String,
        apiCallInfo: ApiCallInfo? = null,
        customRootPath: String? = ResponseRecorderConfig.customRootPath
    ): String? {
        return try {
            val root = getRootDir(context, customRootPath) ?: return null

            // A ".json" suffix selects direct-file mode; anything else is treated as a folder.
            if (relativePath.endsWith(".json")) {
                val filename = relativePath.substringAfterLast('/')
                val filenameTimestamp = filename.substringBefore("-response-")

                // This is empty only when the filename starts with "-response-". A name without
                // "-response-" keeps the whole filename, and the prefix search below then finds
                // nothing.
                if (filenameTimestamp.isEmpty()) {
                    a_2.a.v("RecordedResponseLoader")
                        .r("Failed to extract timestamp from filename: $filename")
                    return null
                }
                // A bare filename with no '/' keeps the whole string here and fails the directory
                // check.
                val timestamp = relativePath.substringBeforeLast('/')
                val targetDir = File(root, timestamp)
                if (!targetDir.exists() || !targetDir.isDirectory) {
                    a_2.a.v("RecordedResponseLoader")
                        .a("Folder not found: ${targetDir.absolutePath}")
                    return null
                }
                val file = targetDir.listFiles { file: File ->
                    file.name.startsWith("$filenameTimestamp-response-") && file.name.endsWith(".json")
                }
                if (file.isNullOrEmpty()) {
                    a_2.a.v("RecordedResponseLoader")
                        .a("No files found with timestamp $filenameTimestamp in ${targetDir.absolutePath}")
                    return null
                }
                // The exact name is preferred. Otherwise any file with the same timestamp is
                // returned, so a request for HC200 can yield an HC500 file.
                val matchedFile = file.firstOrNull { it.name == filename } ?: file.first()
                a_2.a.v("RecordedResponseLoader")
                    .a("Found recorded response: ${matchedFile.absolutePath}")
                return matchedFile.absolutePath
            } else {
                // Trailing slashes are trimmed so the folder resolves under the root.
                val relativePathWithoutSlash = relativePath.trimEnd('/')
                val targetDir = File(root, relativePathWithoutSlash)
                if (!targetDir.exists() || !targetDir.isDirectory) {
                    a_2.a.v("RecordedResponseLoader")
                        .a("Folder not found: ${targetDir.absolutePath}")
                    return null
                }
                val availableResponses = targetDir.listFiles { file: File ->
                    file.name.endsWith(".json") && file.name.contains("-response-")
                }
                if (availableResponses.isNullOrEmpty()) {
                    a_2.a.v("RecordedResponseLoader")
                        .a("No response files found in ${targetDir.absolutePath}")
                    return null
                }

                // With call info, findMatchingResponse lists the folder again and scores it.
                // Without, only status and recency decide.
                val bestMatch = if (apiCallInfo != null) {
                    findMatchingResponse(targetDir, apiCallInfo)
                } else {
                    selectLatestResponseNoLog(availableResponses)
                }

                if (bestMatch != null) {
                    a_2.a.v("RecordedResponseLoader")
                        .a("Found best matching response: ${bestMatch.absolutePath}")
                    return bestMatch.absolutePath
                } else {
                    a_2.a.v("RecordedResponseLoader")
                        .a("No matching response found in ${targetDir.absolutePath}")
                    return null
                }
            }
        } catch (e: Exception) {
            a_2.a.v("RecordedResponseLoader")
                .f(e, "Failed to get recorded response path for: $relativePath")
            null
        }
    }
}
