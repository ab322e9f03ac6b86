/*
 * Holds two small Compose helpers: a pill labelled with the modified string, and a function that
 * wraps the current context in a resource provider.
 */
package payto.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.payto.ui.Pill
import app.strings.CommonStrings
import app.ui.theme.AppTheme
import app.util3.ContextResourceProvider
import app.util3.ResourceProvider

@Composable
fun ModifiedPill(modifier: Modifier = Modifier) {
    Pill(modifier = modifier,
        text = stringResource(CommonStrings.modified),
        color = AppTheme.colors.pillBackground
    )
}

/**
 * This only reads LocalContext, which is why it can be ReadOnlyComposable. It builds a new
 * ContextResourceProvider on every call.
 */
@Composable
@ReadOnlyComposable
fun stringProvider(): ResourceProvider {
    val context = LocalContext.current
    return ContextResourceProvider(context)
}
