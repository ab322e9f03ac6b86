/*
 * Shows a floating overlay panel that lists the pending request selections from
 * RequestSelectorManager, lets the user pick a response for each one, and stores the chosen ones
 * through MockResponseStore. show() first applies stored mappings to the pending selections, then
 * refreshes the list and adds rootView to the WindowManager. The save button writes the mappings,
 * calls dispatchPending and removes the view. Tapping a row swaps the list panel for an option
 * panel of file names, error names and recorded responses grouped under timestamp headers. Picking
 * an option passes a path to updateFileName and swaps the panels back, so only one panel is
 * visible at a time.
 */
package app.resources2

import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.mock.model.MockResponseMapping
import java.io.File
import logging.Logger2
import app.core.ActivityProvider
import response.recording.RecorderConfig
import response.recording.RecordedResponseLoader
import mock.MockResponseStore

/**
 * Serves as both the item-click listener and the save-changed listener of its own
 * SelectionAdapter, and registers itself for both in init.
 */
internal class RequestSelectorWindow(
    private val application: Application,
    val requestSelector: RequestSelectorManager,
    private val activityHelper: ActivityProvider
) : SelectionAdapter.ItemClickListener, SelectionAdapter.SaveChangedListener {
    /**
     * The same type is used to create the window context on API 31+ and in the layout params in
     * show(), so the context and the added window agree on the overlay type.
     */
    private val windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    /*
     * Decide which Context to use based on current OS version:
     *  Android 12 (API 31)+ → use window-context; older → reuse current Activity,
     *  or a themed wrapper of the application when there is none.
     */
    private val context: Context = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        val wm = application.getSystemService(DisplayManager::class.java)!!
        val display = wm.getDisplay(Display.DEFAULT_DISPLAY)
        // The window context is bound to the default display and to windowType, and both the
        // inflater and the WindowManager come from it.
        application.createWindowContext(display, windowType, null)
    } else {
        (activityHelper.activity ?: ContextThemeWrapper(application, R.style.themeId))
    }

    // Inflate layout
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.itemLayoutId, null)
    /**
     * listPanel and selectionPanel share rootView and are toggled as a pair; the selection panel
     * starts GONE so the window opens on the list.
     */
    val listPanel = rootView.findViewById<View>(R.id.iconId)
    val selectionPanel = rootView.findViewById<View>(R.id.buttonId).apply {
        visibility = View.GONE
    }

    // Bind views
    private val headerText: TextView = rootView.findViewById(R.id.rootId)
    private val itemList: RecyclerView = rootView.findViewById(R.id.containerId)
    private val selectAllBox: CheckBox = rootView.findViewById(R.id.subtitleId)
    /**
     * Nullable lookup: if the layout has no view with this id, no save handler is attached.
     */
    private val saveBtn: Button? = rootView.findViewById<Button?>(R.id.listId)

    // Adapter for the pending selections
    val selectionAdapter: SelectionAdapter

    /**
     * Both lateinit fields are assigned at the end of init, before any item click can reach
     * onItemClick.
     */
    private lateinit var optionAdapter: OptionsAdapter
    private lateinit var titleText: TextView

    // Persistent storage for mock response mappings
    private val mappingStore = MockResponseStore(context)
    
    /**
     * selectionAdapter is a val, so it must be assigned here before refreshAdapter() uses it. Both
     * listeners are attached before the first update.
     */
    init {
        headerText.text = "Request selector:"

        // setup RecyclerView + adapter
        itemList.layoutManager = LinearLayoutManager(context)
        selectionAdapter = SelectionAdapter()
        itemList.adapter = selectionAdapter
        selectionAdapter.setItemClickListener(this)
        selectionAdapter.setSaveChangedListener(this)
        refreshAdapter()

        // Interactions
        selectAllBox.setOnCheckedChangeListener { _, checked ->
            selectionAdapter.setAllSelected(checked)
        }
        // saveMappings reads the pending selections, so it runs before dispatchPending hands them
        // on; the window is removed last.
        saveBtn?.setOnClickListener { v->
            saveMappings()
            requestSelector.dispatchPending()
            hideWindow()
        }
        
        titleText = rootView.findViewById(R.id.dividerId)
        val optionList = rootView.findViewById<RecyclerView>(R.id.footerId)
        optionAdapter = OptionsAdapter()
        optionList.layoutManager = LinearLayoutManager(context)
        optionList.adapter = optionAdapter 
    }
    
    /**
     * associateBy keeps only the last stored mapping for each requestName. A matched selection
     * gets the stored option, delay and API names and is marked shouldSave; unmatched selections
     * are left untouched. The list and the select-all box are then refreshed so they show the
     * applied values.
     */
    private fun loadSavedMappings() {
        val savedMappings = mappingStore.loadMappings()
        val mappingsByRequestName = savedMappings.associateBy { it.requestName }
        
        Logger2.instance.tag("RequestSelectorWindow").info("Loading ${savedMappings.size} saved mappings")
        
        // Apply saved mappings to current selections
        var appliedCount = 0
        requestSelector.getPendingSelections().forEach { selection ->
            val savedMapping = mappingsByRequestName[selection.name]
            if (savedMapping != null) {
                selection.defaultOption = savedMapping.selectedOption
                selection.delayResponse = savedMapping.delayMs
                selection.shouldSave = true
                selection.apiInterfaceName = savedMapping.apiInterfaceName
                selection.apiMethodName = savedMapping.apiMethodName
                appliedCount++
                Logger2.instance.tag("RequestSelectorWindow").info("Applied saved mapping to ${selection.name}: ${savedMapping.selectedOption} (${savedMapping.delayMs}ms)")
            }
        }
        
        Logger2.instance.tag("RequestSelectorWindow").info("Applied $appliedCount mappings to current selections")
        refreshAdapter()
        syncSelectAll()
    }

    /**
     * Only selections that are marked shouldSave and have a non-null defaultOption are kept, which
     * is what the !! below relies on. If none are kept, nothing is written and stored mappings
     * stay as they were. Otherwise all of them go to mergeMappings in one call.
     */
    private fun saveMappings() {
        val selectionsToSave = requestSelector.getPendingSelections()
            .filter { it.shouldSave && it.defaultOption != null }
        
        // Convert to MockResponseMapping list
        val mappingsToSave = selectionsToSave.map { selection ->
            MockResponseMapping(
                requestName = selection.name,
                selectedOption = selection.defaultOption!!,
                delayMs = selection.delayResponse,
                apiInterfaceName = selection.apiInterfaceName,
                apiMethodName = selection.apiMethodName
            )
        }
        
        if (mappingsToSave.isNotEmpty()) {
            Logger2.instance.tag("RequestSelectorWindow").info("Saving ${mappingsToSave.size} mappings: ${mappingsToSave.joinToString { "${it.requestName}=${it.selectedOption}" }}")
            
            // Save all mappings in a single operation
            mappingStore.mergeMappings(mappingsToSave)
            
            Logger2.instance.tag("RequestSelectorWindow").info("Batch save completed")
        }
    }
    
    /** Sync “Select All” to current pendingSelections */
    private fun syncSelectAll() {
        // With an empty list, both all{} and none{} are true; allChecked is tested first, so the
        // box ends up checked. For states true, false, true, neither holds and the box is
        // unchecked.
        val all = requestSelector.getPendingSelections()
        val allChecked = all.all { it.shouldSave }
        val noneChecked = all.none { it.shouldSave }

        // The listener is detached while isChecked is set, so this programmatic change does not
        // call setAllSelected and overwrite the per-item states. It is reattached afterwards.
        selectAllBox.setOnCheckedChangeListener(null)
        when {
            allChecked -> selectAllBox.isChecked = true
            noneChecked -> selectAllBox.isChecked = false
            else -> selectAllBox.isChecked = false
        }
        selectAllBox.setOnCheckedChangeListener { _, chk ->
            selectionAdapter.setAllSelected(chk)
        }
    }
    
    /**
     * Called through the adapter's save-changed listener, so toggling a single item keeps the
     * select-all box in step.
     */
    override fun onChanged() {
        syncSelectAll()
    }

    override fun onItemClick(v: View, selection: Selection2) {
        selectionPanel.visibility = View.VISIBLE
        listPanel.visibility = View.GONE
        
        // Both lists must be non-null for the selection, otherwise the !! throws before the panel
        // is filled.
        val arrayString = selection.fileNameList!!
        val stringThrowableMap = selection.errorNameToThrowable!!
        val modifiedArray = mergeErrorNames(arrayString, stringThrowableMap)
        
        // Load recorded responses
        val recordedResponses = loadRecordedResponses(selection)
        // The result is file names, then error names, optionally preceded by a "*Mock Responses*"
        // header, followed by the recorded groups.
        val finalArray = buildOptionList(modifiedArray, recordedResponses)
        
        // Build filename to path mapping
        val filenameToPath = buildFilenameMapping(selection)
        
        // convert to List<String>
        val list = finalArray.toList()
        titleText.text = selection.name
        optionAdapter.setItems(list, selection.defaultOption)
        optionAdapter.setOnItemClickListener(object : OptionsAdapter.OnItemClickListener {
            override fun onItemClick(filename: String) {
                // Check if clicked item is a header we should ignore
                if (filename.startsWith("*") && filename.endsWith("*")) {
                    // This is a header item, ignore the click
                    return
                }
                
                // Handle special best match option
                if (filename == "\u2605 Best match") {
                    // Find the nearest header at or above the clicked item
                    var bestMatchTimestamp: String? = null
                    // Walks upward from indexOf(filename) to the nearest header. Given [*Mock
                    // Responses*, a.json, *g1*, Best match, r.json], the index is 3, item 2 is
                    // "*g1*", and the timestamp becomes "g1". The length > 2 check skips "**".
                    val clickedIndex = finalArray.indexOf(filename)
                    for (i in clickedIndex downTo 0) {
                        val item = finalArray[i]
                        if (item.startsWith("*") && item.endsWith("*") && item.length > 2) {
                            bestMatchTimestamp = item.substring(1, item.length - 1)
                            break
                        }
                    }
                    
                    // Both API names are needed to build the path. Only the text after the last
                    // "/" of the header is used, because the header itself was produced by
                    // buildPath(timestamp).
                    if (bestMatchTimestamp != null && selection.apiInterfaceName != null && selection.apiMethodName != null) {
                        // Build the recording path from the header's timestamp
                        RecorderConfig.appType
                        val actualPath = RecorderConfig.buildPath(
                            bestMatchTimestamp.substringAfterLast("/"), 
                            selection.apiInterfaceName, 
                            selection.apiMethodName
                        )
                        requestSelector.updateFileName(selection, actualPath)
                    } else {
                        // Fallback to the path from filenameToPath mapping
                        val actualPath = filenameToPath["\u2605 Best match"]
                        requestSelector.updateFileName(selection, actualPath ?: filename)
                    }
                    selectionPanel.visibility = View.GONE
                    listPanel.visibility = View.VISIBLE
                    return
                }
                
                // Items with a '*' on only one side are passed on unchanged
                if (filename.startsWith("*") || filename.endsWith("*")) {
                    requestSelector.updateFileName(selection, filename)
                    selectionPanel.visibility = View.GONE
                    listPanel.visibility = View.VISIBLE
                    return
                }
                
                // Handle recorded files and old format
                val cleanFilename = filename.trim()
                val actualPath = filenameToPath[cleanFilename]
                
                if (actualPath != null) {
                    requestSelector.updateFileName(selection, actualPath)
                } else {
                    // Fallback to assets path for old format files
                    requestSelector.updateFileName(selection, cleanFilename)
                }
                selectionPanel.visibility = View.GONE
                listPanel.visibility = View.VISIBLE
            }
        })
        
    }

    /**
     * For each recording group that has files for interface.method, adds a "*path*" header, a
     * best-match entry and the base name of each file. Returns an empty list if appType or either
     * API name is null. On an exception, it logs the error and returns whatever was collected so
     * far.
     */
    private fun loadRecordedResponses(selection: Selection2): List<String> {
        val recordedFiles = mutableListOf<String>()
        
        try {
            val appType = RecorderConfig.appType ?: return emptyList()
            val interfaceName = selection.apiInterfaceName ?: return emptyList()
            val methodName = selection.apiMethodName ?: return emptyList()
            
            val timestamps = RecordedResponseLoader.ResponseRecordings.getGroups(context, appType)
            
            // Collect matching recordings for every timestamp
            timestamps.forEach { timestamp ->
                val responses = RecordedResponseLoader.ResponseRecordings.loadRecordedResponses(context, appType, timestamp)
                val interfaceResponses = responses[interfaceName]
                val matchingFiles = interfaceResponses?.get(methodName) ?: emptyList()
                
                if (matchingFiles.isNotEmpty()) {
                    // Add timestamp header
                    val header = RecorderConfig.buildPath(timestamp)
                    recordedFiles.add("*$header*")
                    
                    // Add best match at top
                    recordedFiles.add("\u2605 Best match")
                    
                    // Add specific recorded responses
                    matchingFiles.forEach { filePath ->
                        val file = File(filePath)
                        recordedFiles.add(file.name)
                    }
                }
            }
            
            Logger2.instance.tag("RequestSelectorWindow").info("Found ${recordedFiles.size} recorded response options for $interfaceName.$methodName")
            
        } catch (e: Exception) {
            Logger2.instance.tag("RequestSelectorWindow").error(e, "Failed to load recorded responses for ${selection.name}")
        }
        
        return recordedFiles
    }
    
    /**
     * Follows the same traversal as loadRecordedResponses. Keys are shared across groups, so a
     * file name that appears in two groups maps to the later group's path. The path is cut to
     * start at "service-calls": "/x/service-calls/a/b.json" becomes "service-calls/a/b.json". If
     * the marker is absent, substringAfter returns the whole path, which gets the prefix added.
     */
    private fun buildFilenameMapping(selection: Selection2): Map<String, String> {
        val mapping = mutableMapOf<String, String>()
        
        try {
            val appType = RecorderConfig.appType ?: return emptyMap()
            val interfaceName = selection.apiInterfaceName ?: return emptyMap()
            val methodName = selection.apiMethodName ?: return emptyMap()
            
            val timestamps = RecordedResponseLoader.ResponseRecordings.getGroups(context, appType)
            
            timestamps.forEach { timestamp ->
                val responses = RecordedResponseLoader.ResponseRecordings.loadRecordedResponses(context, appType, timestamp)
                val interfaceResponses = responses[interfaceName]
                val matchingFiles = interfaceResponses?.get(methodName) ?: emptyList()
                
                if (matchingFiles.isNotEmpty()) {
                    // Add best match mapping
                    mapping["\u2605 Best match"] = RecorderConfig.buildPath(timestamp, interfaceName, methodName)
                    
                    // Add specific file mappings
                    matchingFiles.forEach { filePath ->
                        val file = File(filePath)
                        val filename = file.name
                        
                        // Store the relative path for this file
                        val relativePath = "service-calls" + filePath.substringAfter("service-calls")
                        mapping[filename] = relativePath
                    }
                }
            }
            
            Logger2.instance.tag("RequestSelectorWindow").info("Built filename mapping with ${mapping.size} entries")
            
        } catch (e: Exception) {
            Logger2.instance.tag("RequestSelectorWindow").error(e, "Failed to build filename to path mapping for ${selection.name}")
        }
        
        return mapping
    }

    /**
     * The file names come first, then the error keys in the map's iteration order.
     */
    private fun mergeErrorNames(arrayString: Array<String>, stringThrowableMap: Map<String, Throwable>) : Array<String> {
        val mergedList = mutableListOf<String>()
        mergedList.addAll(arrayString)
        mergedList.addAll(stringThrowableMap.keys)
        return mergedList.toTypedArray()
    }

    /**
     * The mock header appears only when both sources are non-empty. For example, mock [a, b] plus
     * recorded [*t*, Best match, r] gives [*Mock Responses*, a, b, *t*, Best match, r]. With no
     * mock files, only the recorded list is returned.
     */
    private fun buildOptionList(
        mockAssetFiles: Array<String>,
        recordedResponses: List<String>
    ): Array<String> {
        val optionsList = mutableListOf<String>()
        
        // Add mock response options if they exist
        if (mockAssetFiles.isNotEmpty()) {
            if (recordedResponses.isNotEmpty()) {
                optionsList.add("*Mock Responses*")
            }
            optionsList.addAll(mockAssetFiles)
        }
        
        // Add recorded responses if they exist
        if (recordedResponses.isNotEmpty()) {
            optionsList.addAll(recordedResponses)
        }
        
        return optionsList.toTypedArray()
    }
    
    /**
     * The parent check makes repeated calls harmless; a detached view is not removed again.
     */
    fun hideWindow() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (rootView.parent != null) wm.removeView(rootView)
    }

    /** Call this whenever you want to show the window */
    fun show() {
        // Returns early when already attached, so calling show twice neither reloads mappings nor
        // adds the view a second time.
        if (rootView.parent != null) return
        
        // Load saved mappings before showing
        loadSavedMappings()

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The window is full width and wraps its content height, is pinned to the top centre, and
        // is not focusable, so it does not take key input.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        wm.addView(rootView, params)
    }

    /**
     * Pushes the current pending selections into the list. Called from init and after stored
     * mappings are applied.
     */
    fun refreshAdapter() {
        val newSelections = requestSelector.getPendingSelections()
        selectionAdapter.update(newSelections)
    }
}
