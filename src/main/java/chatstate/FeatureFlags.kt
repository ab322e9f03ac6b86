package chatstate

import kotlinx.coroutines.flow.MutableStateFlow

/** The chat's switches that other screens read while the chat activity lives. */
object FeatureFlags {
    /** True from the chat activity's onCreate to its onDestroy. */
    val isChatActive = MutableStateFlow(false)

    /** True while the chat activity is started (between onStart and onStop). */
    val overrideDisplayedItems = MutableStateFlow(false)
}
