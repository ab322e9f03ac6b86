/*
 * Renders a screen listing the recorded service requests of one recorder group, chosen from a
 * dropdown in the top bar. loadLogsForGroup reads that group's JSON log file into
 * ServiceRequestLog objects. The screen sorts them by timestamp, newest first, and splits them
 * into runs of consecutive entries from the same activity, each run under an ActivityHeader. Each
 * entry gets a clickable ApiMethodHeader that shows or hides its ServiceRequestLogItem. Expansion
 * is tracked per relativePath in a state map that is cleared when the group changes. Clearing
 * calls the caller's callback and then reloads the list from the same file.
 */
package app.dorrino

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import appinfo.isAuthenticatorApp
import appinfo.isMbankingApp
import au.com.valrevan.mock.model.ServiceRequestLog
import app.logs.ServiceRequestLogStore
import recorder.GroupRepository
import response.recording.RecorderConfig
import util.TimestampFormatter
import java.io.File
import org.json.JSONArray

/**
 * Draws a full-width dark bar with the activity name; the log list emits one as a separate item
 * before each run of entries from one activity.
 */
@Composable
fun ActivityHeader(activityName: String) {
    Text(
        activityName,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF303030))
            .padding(8.dp),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Shows the detail block of one log entry: method and status, a copy-URL button, the URL, the file
 * name, relative time and a VIEW link.
 */
@Composable
fun ServiceRequestLogItem(
    log: ServiceRequestLog,
    onViewClick: (String) -> Unit
) {
    val context = LocalContext.current
    // Only statuses 200 to 299 keep a transparent background. For example, 204 stays clear, while
    // 304, 404 or 500 get the pink tint.
    val backgroundColor = when {
        log.httpStatus >= 200 && log.httpStatus < 300 -> Color.Transparent
        else -> Color(0xFFEECCCC)
    }

    Column(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .padding(8.dp, 4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("${log.httpMethod} ${log.httpStatus}", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.width(8.dp))
            // Copies the full URL to the system clipboard as plain text labelled "URL" and
            // confirms with a short toast; nothing is sent anywhere else.
            IconButton(
                onClick = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("URL", log.url)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(context, "URL copied to clipboard", Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier.size(24.dp)
            ) {
                Icon(Icons.Default.Share, contentDescription = null)
            }
        }

        Text(log.url, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // Only the part after the last slash is shown. For example, "a/b/resp.json"
                // displays as "resp.json", and a path with no slash is shown whole.
                val displayPath = log.relativePath.substringAfterLast("/")
                Text(displayPath, color = Color(0xFF666666), fontSize = 12.sp)
            }

            Text(
                TimestampFormatter.toRelativeTime(log.timestamp),
                modifier = Modifier.padding(start = 8.dp),
                color = Color.Gray,
                fontSize = 10.sp
            )

            // VIEW hands the full relativePath to the callback, not the shortened name shown
            // beside it.
            Text(
                "VIEW",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable { onViewClick(log.relativePath) },
                color = Color(0xFF008CFF),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Holds all screen state in remembered Compose state; the caller supplies the clear and navigation
 * actions, and logPersistence is not read in this body.
 */
@Composable
internal fun ServiceRequestLogsScreen(
    logPersistence: ServiceRequestLogStore,
    onViewClick: (String) -> Unit,
    onClearLogs: () -> Unit,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    // Picks the group name from the app-type checks in order, so an app matching both checks is
    // treated as "mbanking".
    val groupName = when {
        isMbankingApp(context.applicationContext) -> "mbanking"
        isAuthenticatorApp(context.applicationContext) -> "authenticator"
        else -> "unknown"
    }

    // The group names are read once, on first composition; they are not refreshed while the screen
    // stays composed.
    val currentGroupsState = remember { mutableStateOf(GroupRepository.getGroupNames(context, groupName)) }
    // The recorder's active group is captured once and serves only to mark that group with "* "
    // and orange text.
    val activeGroup = remember { RecorderConfig.activeGroup }
    val currentSelectedGroupState = remember { mutableStateOf(activeGroup) }
    val menuExpandedState = remember { mutableStateOf(false) }
    // The first load runs synchronously during composition. The LaunchedEffect below also runs on
    // first composition and reads the same file again.
    val currentLogsState = remember { mutableStateOf(loadLogsForGroup(context, currentSelectedGroupState.value)) }
    // Keyed by relativePath; a missing key counts as expanded, so entries that share a
    // relativePath expand and collapse together.
    val expandedState = remember { mutableStateMapOf<String, Boolean>() }
    // Starts true to match the expanded default, so the first tap on the top-bar toggle collapses
    // everything.
    val allExpandedState = remember { mutableStateOf(true) }

    // Reload the logs and reset the expansion state whenever another group is selected
    LaunchedEffect(currentSelectedGroupState.value) {
        currentLogsState.value = loadLogsForGroup(context, currentSelectedGroupState.value)
        expandedState.clear()
    }

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TopAppBar(
                title = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The whole bordered title row opens the group menu; the ripple colour is
                        // transparent, so the press shows no visible highlight.
                        Row(
                            modifier = Modifier
                                .border(1.dp, Color.LightGray, RoundedCornerShape(12.dp))
                                .fillMaxSize()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(bounded = false, color = Color.Transparent),
                                    onClick = { menuExpandedState.value = true }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The zero width plus weight lets the name take only the leftover
                            // space and ellipsize, keeping the dropdown arrow visible.
                            val selectedGroup = currentSelectedGroupState.value
                            // The group currently used by the recorder is marked with "* "
                            Text(
                                if (selectedGroup == activeGroup) "* $selectedGroup" else selectedGroup,
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .width(0.dp)
                                    .weight(1f),
                                color = if (selectedGroup == activeGroup) Color(0xFFFF9800) else Color.Unspecified,
                                fontSize = 16.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Icon(Icons.Default.ArrowDropDown, contentDescription = null)
                        }
                        DropdownMenu(
                            expanded = menuExpandedState.value,
                            onDismissRequest = { menuExpandedState.value = false }
                        ) {
                            // Choosing a name changes the selected-group state, which restarts the
                            // LaunchedEffect keyed on it and so reloads the list.
                            currentGroupsState.value.forEach { name ->
                                DropdownMenuItem(
                                    onClick = {
                                        currentSelectedGroupState.value = name
                                        menuExpandedState.value = false
                                    }
                                ) {
                                    Text(
                                        if (name == activeGroup) "* $name" else name,
                                        color = if (name == activeGroup) Color(0xFFFF9800) else Color.Unspecified
                                    )
                                }
                            }
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = {
                        allExpandedState.value = !allExpandedState.value
                        currentLogsState.value.forEach { log ->
                            expandedState[log.relativePath] = allExpandedState.value
                        }
                    }) {
                        // The button flips the flag and then writes the new value for every loaded
                        // entry. An up arrow therefore means the next tap collapses all, and a
                        // down arrow means it expands all.
                        Icon(
                            if (allExpandedState.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                            contentDescription = if (allExpandedState.value) "Collapse All" else "Expand All"
                        )
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The weighted box fills the free height so the divider and buttons stay at the bottom
            // even with no entries.
            if (currentLogsState.value.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Text("No service requests found", color = Color(0xFF999999), fontSize = 16.sp)
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // Newest first, consecutive logs of the same activity grouped under one header
                    val sortedLogs = currentLogsState.value.sortedByDescending { it.timestamp }
                    // Runs are rebuilt each time this content lambda runs. Because the sort
                    // compares timestamp strings, newest-first order holds only as far as those
                    // strings sort lexically.
                    val activityGroups = ArrayList<Pair<String, List<ServiceRequestLog>>>()
                    var currentActivity: String? = null
                    var currentGroup = mutableListOf<ServiceRequestLog>()
                    for (log in sortedLogs) {
                        // A new run starts whenever the activity changes. For example, activities
                        // A, A, B, A in sorted order give three runs: A with 2 entries, B with 1
                        // and A with 1, so one activity can get more than one header.
                        if (log.activityName != currentActivity) {
                            // On the first log, currentActivity is still null, so nothing is
                            // flushed and the first run simply starts.
                            if (currentActivity != null && currentGroup.isNotEmpty()) {
                                activityGroups.add(currentActivity to currentGroup.toList())
                            }
                            currentActivity = log.activityName
                            currentGroup = mutableListOf(log)
                        } else {
                            currentGroup.add(log)
                        }
                    }
                    // The loop only flushes a run when the next one begins, so the final run is
                    // added here. With an empty list, currentActivity stays null and nothing is
                    // added.
                    if (currentActivity != null && currentGroup.isNotEmpty()) {
                        activityGroups.add(currentActivity to currentGroup.toList())
                    }

                    for ((activityName, activityLogs) in activityGroups) {
                        item {
                            ActivityHeader(activityName)
                        }
                        // Entries missing from the map default to expanded. The error test uses
                        // the same 200 to 299 range as the item background.
                        items(activityLogs) { log ->
                            val expanded = expandedState[log.relativePath] ?: true
                            val isError = log.httpStatus !in 200..299
                            // The header label joins interface and method names, for example
                            // "Api.getUser". Tapping it stores the opposite of the value read in
                            // this composition.
                            ApiMethodHeader(
                                apiMethod = "${log.apiInterfaceName}.${log.apiMethodName}",
                                isExpanded = expanded,
                                isError = isError,
                                timestamp = log.timestamp,
                                onToggleExpand = {
                                    expandedState[log.relativePath] = !expanded
                                }
                            )
                            // A collapsed entry shows only its header, which then carries the
                            // error tint and the relative time.
                            if (expanded) {
                                ServiceRequestLogItem(log, onViewClick)
                            }
                        }
                    }
                }
            }

            Divider(
                color = Color(0xFFAAAAAA),
                thickness = 0.7.dp
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // After clearing, the list is reloaded from the selected group's file.
                Button(
                    onClick = {
                        onClearLogs()
                        currentLogsState.value = loadLogsForGroup(context, currentSelectedGroupState.value)
                    }
                ) {
                    Text("Clear Logs")
                }

                Spacer(modifier = Modifier.width(8.dp))

                // Back here calls the same callback as the top-bar arrow.
                Button(onClick = onBackClick) {
                    Text("Back")
                }
            }
        }
    }
}

/**
 * Builds the path as root, then the group's relative path, then service_request_logs.json. A
 * missing file, unreadable text or text that is not a JSON array yields an empty list.
 */
private fun loadLogsForGroup(context: Context, groupName: String): List<ServiceRequestLog> {
    val rootPath = RecorderConfig.resolveRootPath(context)
    val relativePath = RecorderConfig.buildPath(groupName)
    val dir = File(rootPath, relativePath)
    val logFile = File(dir, "service_request_logs.json")
    return if (logFile.exists()) {
        try {
            // The whole file is read into memory and parsed in one step.
            val json = JSONArray(logFile.readText())
            // Entries that cannot be parsed are skipped
            (0 until json.length()).mapNotNull {
                // This lookup sits outside the inner try. An array element that is not an object
                // throws to the outer catch, which returns an empty list for the whole file, not
                // just that entry.
                val obj = json.getJSONObject(it)
                try {
                    // The seven fields read with getString or getInt must be present, or the inner
                    // catch drops the entry. host, url and activityName fall back to empty
                    // strings, so entries without an activity are grouped under a blank header.
                    ServiceRequestLog(
                        apiInterfaceName = obj.getString("apiInterfaceName"),
                        apiMethodName = obj.getString("apiMethodName"),
                        relativePath = obj.getString("relativePath"),
                        timestamp = obj.getString("timestamp"),
                        httpMethod = obj.getString("httpMethod"),
                        httpStatus = obj.getInt("httpStatus"),
                        apiPath = obj.getString("apiPath"),
                        host = obj.optString("host", ""),
                        url = obj.optString("url", ""),
                        activityName = obj.optString("activityName", "")
                    )
                } catch (e: Exception) {
                    null
                }
            }
        } catch (e: Exception) {
            emptyList()
        }
    } else {
        emptyList()
    }
}

/**
 * Draws the tappable header row of one log entry. Its defaults (expanded, no error, no timestamp,
 * no-op click) let it be called with just a label.
 */
@Composable
fun ApiMethodHeader(
    apiMethod: String,
    isExpanded: Boolean = true,
    isError: Boolean = false,
    timestamp: String = "",
    onToggleExpand: () -> Unit = {}
) {
    // The pink tint shows only when the entry is an error and collapsed. For a 500 response, the
    // collapsed header is pink, while the expanded one is grey and its detail block below is pink
    // instead.
    val backgroundColor = if (isError && !isExpanded) Color(0xFFEECCCC) else Color(0xFFE0E0E0)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable(onClick = onToggleExpand)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrow points up while expanded and down while collapsed, with a matching content
            // description for accessibility.
            Icon(
                if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = if (isExpanded) "Collapse" else "Expand",
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(apiMethod, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        // The relative time appears here only while collapsed, since the expanded detail block
        // already shows it; an empty timestamp is never formatted.
        if (!isExpanded && timestamp.isNotEmpty()) {
            Text(
                TimestampFormatter.toRelativeTime(timestamp),
                modifier = Modifier.padding(start = 8.dp),
                color = Color.Gray,
                fontSize = 10.sp
            )
        }
    }
}
