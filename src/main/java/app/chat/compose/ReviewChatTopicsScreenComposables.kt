/*
 * Supplies a lazy-list item slot that shows the review-topics title. It is full-width text in the
 * theme title style and text colour, with medium top padding from MqTheme spacing.
 */
package app.chat.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.ids.LayoutIds
import app.ui.theme.MqTheme

internal object ReviewChatTopicsScreenComposables {
    val reviewTopicsLambda: @Composable LazyItemScope.() -> Unit = { reviewTopicsContent() }

    @Composable
    private fun LazyItemScope.reviewTopicsContent() {
        // The string, typography and colour are read into locals before Text, so the call only
        // takes plain values. fillMaxWidth comes before padding, so the padding is applied inside
        // the full width.
        val selectTopicsText = stringResource(LayoutIds.reviewTopicsTitle)
        val titleTypography = MqTheme.typography.title
        val titleColor = MqTheme.colors.text

        Text(
            text = selectTopicsText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MqTheme.space.md),
            color = titleColor,
            style = titleTypography,
        )
    }
}
