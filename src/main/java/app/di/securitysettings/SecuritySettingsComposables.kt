/*
 * Holds ready-made composable lambdas that build the pieces of a security settings list: an info
 * card, a spacer, an icon, a heading, a description and a warning image. Each lambda has
 * LazyItemScope as its receiver, so it can only run as an item block of a lazy list. All spacing,
 * colours and text styles come from MqTheme and all text from stringResource, so the output
 * follows the theme and locale of the composition that calls it. The lambdas share no state, so
 * they can be emitted in any order or more than once.
 */
package app.di.securitysettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.res.icons.IconResources
import app.res.values.DrawableResources
import app.res.values.StringResources
import app.ui.theme.MqTheme
import securitysettings.view.screen.InfoCard
import androidx.compose.foundation.layout.Spacer

object SecuritySettingsComposables {

    /**
     * Renders an InfoCard from the info title and body strings on the card background colour, with
     * x3 padding at the sides and below.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            title = stringResource(StringResources.macIdPlusInfoTitle),
            body = stringResource(StringResources.macIdPlusInfoBody),
            bodyTextStyle = MqTheme.typography.bodyRegular,
            backgroundColor = MqTheme.colors.cardBackground,
            horizontalPadding = MqTheme.space.x3,
            bottomPadding = MqTheme.space.x3,
        )
    }

    /**
     * Adds only x2 of vertical space and draws no line.
     */
    val dividerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(MqTheme.space.x2))
    }

    /**
     * The null contentDescription makes accessibility services skip the icon, which gets x2
     * horizontal padding.
     */
    val iconLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(IconResources.macIdPlusIcon),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = MqTheme.space.x2)
        )
    }

    /**
     * The bottom padding uses the smaller x1 step, while the other three sides use x2.
     */
    val cardLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.macIdPlusHeading),
            modifier = Modifier.padding(
                start = MqTheme.space.x2,
                top = MqTheme.space.x2,
                end = MqTheme.space.x2,
                bottom = MqTheme.space.x1
            ),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.titleSmall
        )
    }

    /**
     * Has no top padding, so it sits right under whatever item comes before it, and uses the
     * secondary text colour.
     */
    val labelLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.macIdPlusDescription),
            modifier = Modifier.padding(
                start = MqTheme.space.x2,
                end = MqTheme.space.x2,
                bottom = MqTheme.space.x2
            ),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.bodySmall
        )
    }

    /**
     * Draws the warning drawable with no padding and no content description.
     */
    val warningLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableResources.warningIcon),
            contentDescription = null
        )
    }
}
