/*
 * Holds two lazy-list item bodies, each a Spacer whose modifier comes from Modifier.i with a theme
 * spacing value: sectionSpacing for primaryLambda and itemSpacing for secondaryLambda.
 */
package search.filters.ui

import androidx.compose.foundation.layout.i
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import androidx.compose.foundation.layout.Spacer

// Contents of lazy-list items used by the filter tags screen.
internal object FilterTagsComposables {
    /**
     * As a val on an object, each lambda is created once and shared by every list that uses it.
     */
    val primaryLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.i((AppTheme.space.sectionSpacing))
        )
    }

    val secondaryLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.i((AppTheme.space.itemSpacing))
        )
    }
}
