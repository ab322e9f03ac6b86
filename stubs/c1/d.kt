// Stands for androidx.compose.ui.res.StringResources_androidKt (stringResource, under the renamed name d).
package c1

import androidx.compose.runtime.Composable

/** stringResource under its renamed name; hands on to the real one. */
@Composable
fun d(id: Int): String = androidx.compose.ui.res.stringResource(id)
