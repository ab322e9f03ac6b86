/*
 * Renders the mock response mappings screen: a top bar whose back button calls onBackClick, and a
 * column holding MockResponseMappingContent. That content is given an activity-result launcher
 * created here. The screen also keeps a refreshTrigger counter, which the launcher's callback
 * increments when a launched activity reports a change, so the content receives a new value and
 * recomposes. Every other parameter is passed straight through.
 */
package cyleza

import android.app.Application
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import b0.a_2
import c0.b_2
import mock.MockResponseStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize

@Composable
fun MockResponseMappingManagerActivityScreen(
    persistence: MockResponseStore,
    application: Application,
    title: String?,
    isEnabled: Boolean,
    onBackClick: () -> Unit
) {
    // Kept across recompositions by remember; it starts at 0 and only grows, so each reported
    // change yields a distinct value (0, then 1, then 2).
    var refreshTrigger by remember { mutableStateOf(0) }

    // Results from any activity started through this launcher return to the callback below, and
    // result codes other than 1 or 2 leave the counter unchanged.
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Result codes 1 and 2 mean a mapping file was changed or deleted
            if (result.resultCode == 1 || result.resultCode == 2) {
                Xx.a_2.a.v("MockResponseMappingActivity").a(
                    "File changed/deleted, incrementing refreshTrigger from $refreshTrigger to ${refreshTrigger + 1}"
                )
                // Writing the state schedules a recomposition, so the content below receives, for
                // example, 1 instead of 0.
                refreshTrigger++
            }
        }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = "Mock Response Mappings") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(b_2.a(a_2.a.a()), contentDescription = "Back")
                    }
                },
                backgroundColor = Color(0xFF007681)
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content receives the launcher so it can start activities whose results reach the
            // callback above, and it receives refreshTrigger so it can react to those results.
            MockResponseMappingContent(
                persistence,
                application,
                title,
                isEnabled,
                onBackClick,
                launcher,
                refreshTrigger
            )
        }
    }
}
