// Stands for androidx.compose.foundation.layout.WindowInsets_androidKt (the systemBars insets of WindowInsets.Companion), under the renamed name c.
package E

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

/** The system bars' insets, as the chat screens pad for them. */
val WindowInsets.Companion.c: WindowInsets
    @Composable get() = WindowInsets.systemBars
