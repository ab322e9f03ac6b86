/*
 * Shows tip text inside the shared bottom sheet, optionally headed by an alert card.
 * NtbBottomSheetTip passes the title, colour, sheet state and dismissal to NtbBottomSheet and
 * places NtbBottomSheetTipContent inside it. That content lays out the optional alert card, the
 * hyperlink text and a trailing spacer in a scrolling column. Link taps flow unchanged from
 * MBHyperlinkText out through onLinkClick.
 */
package app.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.MqTheme

/**
 * The default sheet state skips the partially expanded stop, so the sheet opens fully.
 */
@Composable
fun NtbBottomSheetTip(
    content: String,
    links: Map<String, String>? = null,
    alertTitle: String? = null,
    title: String? = null,
    isLargeBottomSpacing: Boolean = false,
    backgroundColor: Color = MqTheme.colors.background,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onLinkClick: ((String) -> Unit)? = null,
    onDismiss: () -> Unit = { /* Do nothing by default */ }
) {

    NtbBottomSheet(
        title = title,
        backgroundColor = backgroundColor,
        sheetState = sheetState,
        onDismiss = onDismiss
    ) {
        NtbBottomSheetTipContent(alertTitle, content, links, onLinkClick, isLargeBottomSpacing)
    }
}

@Composable
private fun NtbBottomSheetTipContent(
    alertTitle: String?,
    text: String,
    links: Map<String, String>?,
    onLinkClick: ((String) -> Unit)?,
    isLargeBottomSpacing: Boolean
) {
    val space = MqTheme.space
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null alertTitle leaves out the card entirely, so the text becomes the first item.
        if (alertTitle != null) {
            NtbAlertCard(
                modifier = Modifier.padding(
                    start = space.horizontalPadding,
                    top = space.topPadding,
                    end = space.horizontalPadding,
                    bottom = space.bottomPadding
                ),
                title = alertTitle
            )
        }
        // links and onLinkClick pass through as given; with null or empty links the content is
        // shown as plain text.
        MBHyperlinkText(
            modifier = Modifier.padding(space.horizontalPadding),
            text = text,
            style = MqTheme.typography.bodyText.copy(color = MqTheme.colors.textPrimary),
            linkStyle = MqTheme.typography.linkText.copy(color = MqTheme.colors.textLink),
            links = links,
            onLinkClick = onLinkClick,
        )
        // isLargeBottomSpacing only chooses between the theme's large and small spacing at the
        // bottom.
        val bottomPadding = when {
            isLargeBottomSpacing -> space.largeSpacing
            else -> space.smallSpacing
        }
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}
