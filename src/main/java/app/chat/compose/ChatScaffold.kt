package app.chat.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import components.LoadingIndicator

/**
 * The frame of a live chat screen: [topBar] above [content] on the chat background. While
 * [isLoading] a loading indicator covers the content; the system back closes the screen through
 * [onClickClose], as the top bar's close does.
 */
@Composable
fun ChatScaffold(
    isLoading: Boolean,
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
    onClickClose: () -> Unit,
) {
    BackHandler(onBack = onClickClose)
    Scaffold(
        topBar = topBar,
        containerColor = AppTheme.colors.background,
    ) { paddingValues ->
        content(paddingValues)
        if (isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator()
            }
        }
    }
}
