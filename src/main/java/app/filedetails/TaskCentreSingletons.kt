/*
 * Wraps private preview composables in public lambdas so callers can pass them as ready-made
 * composable or LazyItemScope item content. The loading task item and the spacer divider are meant
 * for list rows. The toolbar preview renders the whole task centre UI from sample state, with a
 * remembered dialog flag and callbacks that do nothing.
 */
package app.filedetails

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.theme.MqTheme
import androidx.compose.foundation.layout.Spacer
@Suppress("unused")
object TaskCentreSingletons {

    // Composable contents used by the task centre screen and its preview
    val emptyListContent: @Composable () -> Unit = {
        emptyListPreview()
    }
    
    val taskItemContent: @Composable LazyItemScope.() -> Unit = {
        taskItemPreview()
    }
    
    val dividerItemContent: @Composable LazyItemScope.() -> Unit = {
        dividerItemPreview()
    }
    
    private val toolbarContent = @Composable {
        toolbarPreview()
    }
    
    /**
     * Emits nothing, so emptyListContent renders as an empty slot.
     */
    @Composable
    private fun emptyListPreview() {
    }
    
    @Composable
    private fun LazyItemScope.taskItemPreview() {
        TaskListLoadingItem()
    }
    
    @Composable
    private fun LazyItemScope.dividerItemPreview() {
        // The divider is blank space whose height comes from the theme's itemSpacing; no line is
        // drawn.
        Spacer(Modifier.height(MqTheme.space.itemSpacing))
    }
    
    @Composable
    private fun toolbarPreview() {
        val mockState = createSampleScreenState()
        // Remembered so the flag survives recomposition; it starts false, so the dialog begins
        // hidden.
        val isDialogDisplayed = remember { mutableStateOf(false) }

        // Every callback is a no-op; onDeleteClicked has to return a Boolean and always returns
        // false here.
        mboTaskCentreUi(
            state = mockState,
            isDialogDisplayed = isDialogDisplayed,
            onTabSelected = { },
            onTabChange = { _, _ -> },
            onRefresh = { },
            onAddTask = { },
            onSeeTaskViewChanged = { }, // Provide empty lambda
            onTaskOpened = { _, taskObj -> },
            onDeleteClicked = { false },
            onDeleteCanceled = { }
        )
    }
}
