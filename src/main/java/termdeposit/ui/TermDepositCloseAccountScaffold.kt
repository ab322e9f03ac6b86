package termdeposit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.TheTheme

/**
 * The frame of the close-account screens: an app bar with [title] whose close button runs
 * [primaryAction], an optional [subtitle] line under it, and [content] in the space below.
 */
@Composable
fun TermDepositCloseAccountScaffold(
    title: String,
    subtitle: String?,
    primaryAction: () -> Unit,
    content: @Composable () -> Unit,
) = Scaffold(
    topBar = {
        TdMaturityAppBar(
            title = title,
            onNavigationClick = primaryAction,
            closeScreen = true
        )
    },
    backgroundColor = TheTheme.colors.background
) { paddingValues ->
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
    ) {
        if (subtitle != null) {
            TdSecondaryTextM(text = subtitle, modifier = Modifier.padding(horizontal = TheTheme.sizing.cardPadding))
        }
        Box(modifier = Modifier.fillMaxSize()) {
            content()
        }
    }
}

/** The text styles of the close-account screens, under the names those screens use. */
object TermDepositTextUi {

    @Composable
    fun HeadingText(
        text: String,
        modifier: Modifier = Modifier,
        textAlign: androidx.compose.ui.text.style.TextAlign? = null,
    ) = TdPrimaryHeadingL(modifier = modifier, text = text, textAlign = textAlign)

    @Composable
    fun DetailText(text: String, modifier: Modifier = Modifier) = TdSecondaryTextM(text = text, modifier = modifier)

    @Composable
    fun BodyText(text: String, modifier: Modifier = Modifier) = TdPrimaryTextM(text = text, modifier = modifier)
}
