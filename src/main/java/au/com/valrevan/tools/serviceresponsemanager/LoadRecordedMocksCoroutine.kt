/*
 * Chooses a module name from the app type, loads that module's recorded groups and hands them to
 * applyGroupSelection together with path. It then walks the nested map of apiName to methodName to
 * payloads and upserts one MockResponseMapping into store for each method whose payload list is
 * not empty.
 */
package au.com.valrevan.tools.serviceresponsemanager

import android.content.Context
import android.widget.Toast
import au.com.valrevan.mock.model.MockResponseMapping
import kotlin.jvm.internal.L_2
import response.recording.RecordedResponseLoader
import response.recording.RecorderConfig
import util.isAuthenticatorApp
import util.isBankingApp
import mock.MockResponseStore

class LoadRecordedMocksCoroutine(
    private val context: Context,
    private val path: String,
    private val map: Map<String, Map<String, List<String>>>,
    private val store: MockResponseStore,
    private val loader: L_2
) {
    suspend fun run() {
        // Banking is tested first, so an app matching both checks gets "mbanking"; one matching
        // neither gets "unknown".
        val module = if (isBankingApp(context.applicationContext)) {
            "mbanking"
        } else {
            if (isAuthenticatorApp(context.applicationContext)) "authenticator" else "unknown"
        }
        val groups = RecordedResponseLoader.getGroups(context, module)


        applyGroupSelection(context, module, groups.toSet(), path)
        // map is apiName -> methodName -> recorded entries
        for ((apiName, methodMap) in map) {
            for ((methodName, payloads) in methodMap) {
                // Methods with an empty payload list produce no mapping.
                if (payloads.isNotEmpty()) {
                    val folder = getApiNames()[apiName]
                    // A missing folder only shows a Toast; the loop goes on and falls back to
                    // apiName, so "Accounts" with method "list" gives requestName "Accounts/list".
                    if (folder == null) {
                        Toast.makeText(context, "cannot find mock folder for $apiName", Toast.LENGTH_LONG).show()
                    }
                    val folderMerchant = "${folder ?: apiName}/${methodName}"
                    val subPath = RecorderConfig.buildPath(path, apiName, methodName)
                    // Every mapping gets no delay, and selectedOption comes from
                    // RecorderConfig.buildPath for this path, API and method.
                    val mapping = MockResponseMapping(requestName = folderMerchant, selectedOption = subPath, delayMs = 0, apiInterfaceName = apiName, apiMethodName = methodName)
                    store.upsertMapping(mapping)
                    loader.e++
                }
            }
        }
    }


}
