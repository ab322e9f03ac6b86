// Stands for androidx.compose.foundation.layout.SpacerKt (Spacer, under the name VerticalSpacer).
package E

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Spacer under the name the sources use; hands on to the real one. */
@Composable
fun VerticalSpacer(modifier: Modifier) = androidx.compose.foundation.layout.Spacer(modifier)
