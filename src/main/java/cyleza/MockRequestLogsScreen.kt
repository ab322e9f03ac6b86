/*
 * Shows the persisted mock request log as a scrollable list, newest first, with each run of
 * consecutive entries from the same activity placed under a grey header. The screen keeps the list
 * in a Compose state seeded from logPersistence.readLogs(). It re-reads that list once when first
 * composed and again after the clear button has called onClearLogs. Rendering sorts that state
 * with LogTimestampComparator, splits it into activity groups, and emits a header item plus one
 * RequestLogItem per entry. A VIEW click reaches the caller through onViewClick with the response
 * name, and both the app bar icon and the close button call onBackClick.
 */
package cyleza

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import au.com.valrevan.mock.model.MockRequestLog
import mock.persistence.MockRequestLogPersistence
import mock.MockResponseStore

/**
 * Full-width bold label with a light grey background and 8dp padding, used as the header item
 * above each activity group.
 */
@Composable
fun ActivityHeader(activityName: String) {
    Text(
        text = activityName,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFE0E0E0))
            .padding(8.dp)
    )
}

/**
 * Callers own navigation and log deletion through the callbacks, while this composable reads logs
 * from logPersistence and refreshes its own copy after clearing.
 */
@Composable
fun MockRequestLogsScreen(
    logPersistence: MockRequestLogPersistence,
    mappingPersistence: MockResponseStore,
    onViewClick: (String) -> Unit,
    onClearLogs: () -> Unit,
    onBackClick: () -> Unit
) {
    // remember keeps the list across recompositions, and reading here as well means the first
    // frame already shows data rather than the empty message.
    val logs = remember { mutableStateOf(logPersistence.readLogs()) }


    // Keyed on Unit, so this runs once when the screen enters composition and replaces the
    // remembered list with a fresh read; later recompositions do not restart it.
    LaunchedEffect(Unit) {
        val logsList = logPersistence.readLogs()
        setLogs(logs, logsList)
    }


    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TopAppBar(
                title = { MockRequestLogsComposables.titleLambda() },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        MockRequestLogsComposables.backIconLambda()
                    }
                },
                backgroundColor = Color(0xFF007681)
            )
        }) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(8.dp)
        ) {
            // The Box takes the weighted space so the divider and buttons stay at the bottom even
            // when there is nothing to list.
            if (getLogs(logs).isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No mock requests found",
                        fontSize = 16.sp,
                        color = Color(0xFF999999)
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // Sorting and grouping run inside the list builder, so they are redone from
                    // the state on each build and never change the stored list.
                    val sortedLogs = getLogs(logs).sortedWith(LogTimestampComparator())

                    // Group consecutive logs by activityName
                    val grouped = ArrayList<Pair<String, List<MockRequestLog>>>()
                    // Holds the activity of the current run; null means no run has started yet,
                    // which keeps the first log from closing an empty group.
                    var currentActivityName: String? = null
                    var currentList = mutableListOf<MockRequestLog>()

                    for (log in sortedLogs) {
                        // Only adjacent entries are merged, so one activity can appear under
                        // several headers: logs A at t3, B at t2 and A at t1 give three groups A,
                        // B, A.
                        if (log.activityName != currentActivityName) {
                            if (currentActivityName != null && currentList.isNotEmpty()) {
                                grouped.add(currentActivityName to currentList.toList())
                            }
                            currentActivityName = log.activityName
                            currentList = mutableListOf(log)
                        } else {
                            currentList.add(log)
                        }
                    }
                    // Add the final group
                    if (currentActivityName != null && currentList.isNotEmpty()) {
                        grouped.add(currentActivityName to currentList.toList())
                    }

                    grouped.forEach { (activityName, logsForActivity) ->
                        item {
                            ActivityHeader(activityName = activityName)
                        }
                        // Entries are looked up by index in the group's own snapshot list, and
                        // contentType is null for every entry.
                        items(logsForActivity.size, contentType = { null }) { index ->
                            val log = logsForActivity[index]
                            RequestLogItem(log = log, onViewClick = onViewClick)

                        }
                    }
                }

            }
            Divider(
                color = Color(0xFFAAAAAA),
                thickness = 0.7f.dp
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // The clear callback runs first and the log is re-read afterwards, so the list
                // shows whatever readLogs returns once onClearLogs has returned.
                Button(onClick = {
                    onClearLogs()
                    val logsList = logPersistence.readLogs()
                    setLogs(logs, logsList)

                }) {
                    MockRequestLogsComposables.clearLogsButtonLambda(this)
                }
                Spacer(modifier = Modifier.width(8.dp))

                Button(onClick = onBackClick) {
                    MockRequestLogsComposables.closeButtonLambda(this)
                }
            }
        }
    }
}

/**
 * Thin accessors over the state value; writing through setLogs makes Compose recompose everything
 * that read the value through getLogs.
 */
private fun getLogs(logs: MutableState<List<MockRequestLog>>): List<MockRequestLog> {
    return logs.value
}


private fun setLogs(logs: MutableState<List<MockRequestLog>>, it: List<MockRequestLog>) {
    logs.value = it
}

/**
 * Renders one entry as two rows: the request name with its relative age, then the response name in
 * green.
 */
@Composable
fun RequestLogItem(log: MockRequestLog, onViewClick: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = log.requestName,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = TimeAgoFormatter.toRelativeTime(log.timestamp),
                color = Color.Gray,
                fontSize = 10.sp,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = log.responseName,
                color = Color(0xFF00AA00),
                fontSize = 12.sp,
                modifier = Modifier.weight(1f)
            )
            // Only responses under the service-calls/ prefix get a VIEW link, and the full
            // response name, prefix included, is passed to onViewClick.
            if (log.responseName.startsWith("service-calls/")) {
                Text(
                    text = "VIEW",
                    color = Color(0xFF008CFF),
                    fontSize = 12.sp,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable { onViewClick(log.responseName) }
                )
            }
        }
    }
}
