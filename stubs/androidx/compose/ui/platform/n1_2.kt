// Stands for androidx.compose.ui.platform.TestTagKt.
package androidx.compose.ui.platform

import androidx.compose.ui.Modifier

/** The renamed testTag modifier; hands on to the real one. */
object n1_2 {
    /** Modifier.testTag. */
    @JvmStatic
    fun a(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
}
