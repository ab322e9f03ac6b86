// Stands for androidx.compose.ui.res.StringResources_androidKt (stringResource, with and without format arguments).
package c1

import androidx.compose.runtime.Composable

/** stringResource with format arguments under its renamed package; hands on to the real one. */
@Composable
fun stringResource(id: Int, vararg formatArgs: Any): String =
    androidx.compose.ui.res.stringResource(id, *formatArgs)
