package theme

import androidx.compose.runtime.Composable

/**
 * The frame of a screen drawn behind the system bars (ClosedAccountsNavHost): its scaffolds take
 * the bars' insets themselves (the top bar's statusBarsPadding, the lists' navigationBars
 * padding), so the content is shown as it is.
 */
@Composable
fun ProvideScaffoldInsets(content: @Composable () -> Unit) {
    content()
}
