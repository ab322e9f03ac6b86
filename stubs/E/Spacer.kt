// Stands for androidx.compose.foundation.layout.SpacerKt (Spacer).
package E

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Spacer under its renamed package; hands on to the real one. */
@Composable
fun Spacer(modifier: Modifier) = androidx.compose.foundation.layout.Spacer(modifier)
