/*
 * When invoked, it first stores its captured mapping in the shared mapping state, then sets the
 * editor-visibility state to true.
 */
package cyleza

import androidx.compose.runtime.MutableState
import au.com.valrevan.mock.model.MockResponseMapping

internal class MappingApplyAction(
    private val mapping: MockResponseMapping,
    private val mappingState: MutableState<MockResponseMapping?>,
    private val editorVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setMappingState(mappingState, mapping)
        setEditorVisible(editorVisible, true)
    }
}
