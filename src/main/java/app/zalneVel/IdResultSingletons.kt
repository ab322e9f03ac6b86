/*
 * Holds two composable lambdas with a LazyItemScope receiver, so a lazy list can add the result
 * screen's icon and its title-and-body block as items. Because they are vals of an object, each
 * lambda is created once and every caller shares the same instance. Each lambda only forwards to a
 * private composable in this object and never uses its receiver.
 */
package app.zalneVel

import a0.l
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.resources.IconResources
import app.resources.StringKeys
import app.ui.theme.AppTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
object IdResultSingletons {

    val iconLambda: @Composable LazyItemScope.() -> Unit = {
        iconContent()
    }

    val resultLambda: @Composable LazyItemScope.() -> Unit = {
        resultContent()
    }

    /**
     * Both string keys resolve through stringResource on each composition; the title gets theme
     * heading spacing and the body gets smaller body spacing.
     */
    @Composable
    private fun resultContent() {
        Column {
            // The "bsa_title" test tag lets UI tests find the title; the body call carries no tag.
            l(
                text = stringResource(StringKeys.bsaTitle),
                style = AppTheme.typography.heading(),
                modifier = Modifier
                    .padding(top = AppTheme.space.headingSpacing())
                    .testTag("bsa_title"),
                color = AppTheme.colors.headingText()
            )
            l(
                text = stringResource(StringKeys.bsaBody),
                style = AppTheme.typography.body(),
                modifier = Modifier.padding(top = AppTheme.space.bodySpacing()),
                color = AppTheme.colors.bodyText()
            )
        }
    }

    @Composable
    private fun iconContent() {
        // Passes null as the second argument, with fixed 59 dp top and 22 dp bottom padding rather
        // than theme spacing values.
        y.c(
            painterResource(IconResources.resultIcon),
            null,
            Modifier
                .fillMaxWidth()
                .padding(top = 59.dp, bottom = 22.dp)
        )
    }
}
