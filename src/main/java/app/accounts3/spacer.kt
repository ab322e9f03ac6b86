package app.accounts3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

/** Vertical gaps between the quick view's list items, one for each step of the theme's spacing. */
@Suppress("ClassName")
object spacer {
    /** A gap of the theme's extra-extra-large spacing. */
    @Composable
    fun XXLarge() = Spacer(Modifier.height(AppTheme.spacing.xxLarge))
}
