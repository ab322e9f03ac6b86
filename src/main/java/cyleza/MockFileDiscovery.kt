/*
 * Builds the choices offered when mocking one named request. It lists asset files under
 * mock/<requestName> and keeps the JSON ones. It then appends fixed error simulation labels, so
 * callers get file names and error labels in a single list. If listing fails, the error is logged
 * and a short fallback list is returned instead of throwing.
 */
package cyleza

import Xx.Logger2
import android.content.Context
import java.io.IOException

object MockFileDiscovery {

    private const val TAG = "MockFileDiscovery"

    /**
     * These labels are appended after the JSON names on every successful scan, even when the asset
     * folder is empty or missing.
     */
    private val errorOptions = listOf(
        "Error unauthenticated",
        "Error unknown",
        "Error network",
        "Error corrupted",
        "Error timeout",
        "Error too many requests"
    )

    fun listMockOptions(context: Context, requestName: String): List<String> {
        // An insertion-ordered set, so a name added twice appears once and JSON names stay ahead
        // of the error labels.
        val options = mutableSetOf<String>()

        try {
            val assetPath = "mock/${requestName}"
            Logger2.tag(TAG).debug("Scanning assets for: $requestName")

            val files = context.assets.list(assetPath)

            if (!files.isNullOrEmpty()) {
                Logger2.tag(TAG).debug("Raw files found: ${files.joinToString()}")

                val jsonFiles = files.filter { it.endsWith(".json", ignoreCase = true) }
                options += jsonFiles

                Logger2.tag(TAG).debug("JSON files found: ${jsonFiles.joinToString()}")
            } else {
                Logger2.tag(TAG).warn("No files found in assets for path: $requestName")
            }

            // Always add standard error simulations
            options += errorOptions

            Logger2.tag(TAG).debug("Total ${options.size} options for $requestName")

        } catch (e: IOException) {
            Logger2.tag(TAG).error(e, "IOException while listing assets for $requestName")
            // The fallback is added to whatever had been collected before the throw, and the set
            // drops any repeats.
            options += listOf("default.json", "Error unauthenticated", "Error unknown", "Error network")
        } catch (e: Exception) {
            Logger2.tag(TAG).error(e, "Unexpected error while listing assets for $requestName")
            options += listOf("default.json", "Error unauthenticated", "Error unknown", "Error network")
        }

        return options.toList()
    }

}
