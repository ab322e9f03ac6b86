/*
 * Renders a header card showing a hint line above a new value, both supplied by the caller.
 * Spacing, shape, colours and text styles all come from AppTheme, except the fixed 6.dp gap
 * between the two lines.
 */
package app.profile3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.ui.theme.Scaffold

/**
 * The composable holds no state of its own, so the card is redrawn only from its two string
 * parameters.
 */
@Composable
fun ProfileUpdateEmailHeader(newValue: String, newValueHint: String) {
    Scaffold {
        // The card fills the width with padding at the start, top and end but none at the bottom.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.spaceS,
                    top = AppTheme.dimensions.spaceM,
                    end = AppTheme.dimensions.spaceS
                ),
            shape = AppTheme.shapes.radiusL,
            colors = CardDefaults.cardColors(
                containerColor = AppTheme.colors.backgroundPrimary,
                contentColor = AppTheme.colors.contentTypeDefault
            ),
            content = {
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = AppTheme.dimensions.spaceS,
                            vertical = AppTheme.dimensions.spaceL
                        )
                ) {
                    // The headingM style is copied with a bold weight, so the theme's own style
                    // object is left unchanged.
                    Text(
                        text = newValueHint,
                        color = AppTheme.colors.contentTypePrimary,
                        style = AppTheme.typography.headingM.copy(fontWeight = FontWeight.Bold)
                    )

                    // The secondary colour and the smaller body style set the value apart from the
                    // bold hint above it.
                    Text(
                        modifier = Modifier.padding(top = 6.dp),
                        text = newValue,
                        color = AppTheme.colors.contentTypeSecondary,
                        style = AppTheme.typography.bodyS
                    )
                }
            }
        )
    }
}
