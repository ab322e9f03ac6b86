/*
 * Supplies a lazy-list item slot with the select-topics description. It is full-width body text in
 * the secondary text colour, with small padding above and large padding below, both taken from
 * MqTheme spacing.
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

internal object SelectChatTopicsScreenComposables {
    val selectTopicsLambda: @Composable LazyItemScope.() -> Unit = { selectTopicsContent() }

    @Composable
    private fun LazyItemScope.selectTopicsContent() {
        val selectTopicsText = stringResource(LayoutIds.selectTopicsDescription)
        val bodyTypography = MqTheme.typography.body
        val bodyTextColor = MqTheme.colors.textSecondary

        // This mirrors the review-topics title but uses body style and the secondary colour. Its
        // larger bottom padding leaves more space below the description than above it.
        Text(
            text = selectTopicsText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = MqTheme.space.sm,
                    bottom = MqTheme.space.lg
                ),
            color = bodyTextColor,
            style = bodyTypography,
        )
    }
}
