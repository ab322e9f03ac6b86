package cyleza

import androidx.compose.runtime.MutableState
import au.com.valrevan.mock.model.MockResponseMapping

/*
 * The state holders of the mock response mapping screen, read and written through these helpers
 * (as MockRequestLogsScreen's getLogs/setLogs do): writing a value recomposes every reader.
 */

/** Stores [mapping] as the one the editor shows. */
internal fun setMappingState(state: MutableState<MockResponseMapping?>, mapping: MockResponseMapping?) {
    state.value = mapping
}

/** Shows or hides the mapping editor. */
internal fun setEditorVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/** The request names whose mappings are selected (expanded) now. */
internal fun expandedNames(state: MutableState<Set<String>>): Set<String> = state.value

internal fun setExpandedNames(state: MutableState<Set<String>>, names: Set<String>) {
    state.value = names
}

/** The delay (in seconds) typed for a response, read when a count action runs. */
internal fun getDelayInput(state: MutableState<Int>): Int = state.value
