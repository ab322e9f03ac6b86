/*
 * Draws the small bar at the top of a bottom sheet and gives it a spoken description for
 * accessibility. A second function exposes it under another name.
 */
package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

@Composable
fun ComposeDragHandle() {
  val modifier1 = Modifier.padding(top = AppTheme.space.xSmall)
  // The semantics block lets screen readers announce the handle, because it has no visible text.
  val modifier = modifier1.semantics { contentDescription = "Bottom sheet drag Handle" }

  // The inner 32×4 dp box gives the Surface its size, and the top padding separates the bar from
  // the sheet edge.
  Surface(
      modifier = modifier,
      shape = MaterialTheme.shapes.b,
      color = AppTheme.colors.dragHandle,
      content = { Box(Modifier.size(width = 32.dp, height = 4.dp)) })
}

/** [ComposeDragHandle] under the name the sheet headers call. */
@Composable
fun composeDragHandle() {
  ComposeDragHandle()
}
