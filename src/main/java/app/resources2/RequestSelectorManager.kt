/*
 * Decides, for each incoming Selection2, whether a saved mock response mapping can answer it at
 * once or whether it must wait in a queue shown by RequestSelectorWindow. dispatch looks up a
 * mapping first by request name, then by API interface and method, and copies the saved option and
 * delay onto the selection. Selections that are not answered are queued, and a window refresh is
 * posted to the main thread. dispatchPending later reports every queued selection and empties the
 * queue, while updateFileName changes one selection's option and pushes the queue to the window's
 * adapter.
 */
package app.resources2

import android.app.Application
import android.os.Handler
import app.core.ActivityProvider
import app.core.TypedPreferences
import au.com.valrevan.mock.model.MockResponseMapping
import logging.Logger
import mock.MockResponseStore
import mock.persistence.MockRequestLogPersistence
import java.util.ArrayList
import java.util.Collections

class RequestSelectorManager(private val repository: TypedPreferences,
                             private val application: Application,
                             private val activityHelper: ActivityProvider) : RequestSelector {

    /**
     * Built lazily on first use, which normally happens inside the main-thread runnable posted by
     * postRefresh.
     */
    private val controller by lazy { RequestSelectorWindow(application, this, activityHelper) }
    private val mappingStore: MockResponseStore by lazy { MockResponseStore(application) }
    val fileRepository: MockRequestLogPersistence by lazy { MockRequestLogPersistence(application) }

    /**
     * Bound to the main looper, so dispatch may be called from any thread while UI work still runs
     * on the main thread.
     */
    private var mainHandler = Handler(application.mainLooper)


    /**
     * List for request for requestSelection, which will be displayed in order.
     */
    private val pendingSelections: MutableList<Selection2> = Collections.synchronizedList(mutableListOf())


    override fun dispatch(selection: Selection2) {

        // Membership uses Selection2 equality, so a selection equal to one already queued makes
        // dispatch throw instead of queueing it twice.
        if (selection in pendingSelections) {
            // Duplicate client request is not allowed.
            throw RuntimeException("The request already exist, deal with it now!")
        }

        // Step 1: Check for an exact name match first
        val requestName = selection.name
        val apiInterface = selection.apiInterfaceName
        val apiMethod = selection.apiMethodName

        var mapping: MockResponseMapping? = mappingStore.findMappingByRequestName(requestName)

        // Step 2: If no exact match, try lookup by API + method
        if (mapping == null && apiInterface != null && apiMethod != null) {

            // E.g. interface "UserApi" and method "getUser" give "UserApi/getUser", which is also
            // tried as a request name.
            val apiKey = "$apiInterface/$apiMethod"
            val oldMapping = mappingStore.findMappingByApi(apiInterface, apiMethod)
                ?: mappingStore.findMappingByRequestName(apiKey)

            if (oldMapping != null) {
                // The mapping is stored again under the new request name with apiChanged set, so
                // the next dispatch of this name matches in step 1.
                val newMapping = oldMapping.copy(requestName = requestName, apiChanged = true)
                mappingStore.upsertMapping(newMapping)
                Logger.tag("UiRequestSelector").debug("Auto-updated requestName: $apiKey -> $requestName")
                mapping = newMapping
            }
        }


        if (mapping != null) {
            // Auto-apply saved mapping to the selection
            selection.defaultOption = mapping.selectedOption
            selection.delayResponse = mapping.delayMs
            // Continue automatically only when a listener is attached
            if (selection.listener != null) {
                selection.reportSelection() // auto-continue
                Logger.tag("UiRequestSelector")
                    .debug("Auto-applied saved mapping for ${selection.name}: ${mapping.selectedOption} (${mapping.delayMs}ms)")
                return
            } else {
                // Without a listener the selection is shown in the dialog.
                Logger.tag("UiRequestSelector")
                    .warn("Saved mapping found for ${selection.name} but listener is null, showing dialog")
            }
        } else {
            Logger.tag("UiRequestSelector").debug("No saved mapping for ${selection.name}, showing Request Selector")
        }

        // Reached when there is no mapping, or a mapping but no listener.
        pendingSelections += selection
        postRefresh()
    }

    override fun isEnabled(): Boolean {
        // Reads the on/off switch from preferences, defaulting to off.
        return repository.getBoolean("IS_REQUEST_SELECTOR_ON", false)
    }


    fun getCurrentActivityName(): String {
        return activityHelper.activity?.javaClass?.simpleName ?: "Unknown"
    }



    private fun postRefresh() {
        // Ensure UI refresh on the main thread
        mainHandler.post {
            controller.refreshAdapter()
            controller.show()
        }
    }

    fun getPendingSelections(): List<Selection2> {
        // Returns the live synchronized list rather than a copy, so iterating it safely needs a
        // lock on it.
        return pendingSelections
    }

    fun dispatchPending() {
        // Copying and clearing happen under the list's lock, so a selection added meanwhile is
        // neither lost nor reported twice.
        val pendings = synchronized(pendingSelections) {
            val snapshot = ArrayList<Selection2>(pendingSelections)
            Collections.copy(snapshot, pendingSelections)

            pendingSelections.clear()
            snapshot
        }
        // Reporting runs outside the lock, so listener code cannot block dispatch on the queue.
        for (it in pendings) {
            it.reportSelection()
        }
    }


    fun updateFileName(selection: Selection2, newFileName: String) {
        selection.defaultOption = newFileName
        // The adapter receives the live queue with the changed option already applied.
        controller.selectionAdapter.update(pendingSelections)
    }

    companion object {
    }
}
