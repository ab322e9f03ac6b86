/*
 * Debug screen listing target routes, with one text field at the top whose text serves both for
 * adding a route and for renaming one. The routes come from a State set and the selection from a
 * State string, so the list redraws when the caller updates either. The rows report taps through
 * callbacks and never change those values themselves. Field text is trimmed before it is handed
 * on, and blank text makes both the add and rename buttons do nothing.
 */
package dordalin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The debug screen's list of target routes. The field at the top takes a route: the add button
 * hands it to [onSearch]. Each route shows whether it is the [selectedAccountNumber]; tapping its
 * row selects it ([onAccountChanged]), "Rename" hands the route and the field's text to
 * [onAccountRenamed], and "Remove" hands it to [onAccountClicked]. A non-blank [loadingError] is
 * shown with a retry button calling [onRetry].
 */
@Composable
fun targetRouteListPage(
    routes: State<Set<String>>,
    selectedAccountNumber: State<String?>,
    onAccountClicked: (String) -> Unit,
    onAccountChanged: (String) -> Unit,
    onAccountRenamed: (String, String) -> Unit,
    onSearch: (String) -> Unit,
    loadingError: State<String>,
    onRetry: () -> Unit,
) {
    // Held only here with remember, not rememberSaveable, so the typed text is lost if the
    // activity is recreated. It is also never cleared after an add or rename.
    var input by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        TargetRouteComposables.targetRouteLabelLambda()
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                label = TargetRouteComposables.targetRouteTextLambda,
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            // Blank input is ignored; otherwise it is trimmed, so "  abc " reaches onSearch as
            // "abc".
            IconButton(onClick = { if (input.isNotBlank()) onSearch(input.trim()) }) {
                TargetRouteComposables.addTargetRouteButtonLambda()
            }
        }
        // An empty or whitespace-only string means there is no error, so the retry row shows only
        // for real text.
        val error = loadingError.value
        if (error.isNotBlank()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = error, modifier = Modifier.weight(1f))
                TextButton(onClick = onRetry) { Text("Retry") }
            }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The set is copied to a list on each recomposition and shown in the set's iteration
            // order. No key is given, so items are tracked by position.
            items(routes.value.toList()) { route ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().clickable { onAccountChanged(route) },
                ) {
                    // The radio and the whole row both call onAccountChanged. A null selection
                    // leaves every radio unchecked.
                    RadioButton(selected = route == selectedAccountNumber.value, onClick = { onAccountChanged(route) })
                    Text(text = route, modifier = Modifier.weight(1f))
                    // Uses the shared field text with the same blank check: route "A" with field "
                    // B " calls onAccountRenamed("A", "B").
                    TextButton(
                        onClick = { if (input.isNotBlank()) onAccountRenamed(route, input.trim()) },
                    ) { Text("Rename") }
                    // Hands the route to onAccountClicked at once, with no confirmation, and
                    // ignores the field.
                    TextButton(onClick = { onAccountClicked(route) }) { Text("Remove") }
                }
            }
        }
    }
}
