/*
 * Builds alert cards, each a full-width, flat, coloured surface with a 4dp accent stripe down its
 * left edge. AlertCard sets out the stripe, an optional icon and annotated text in a row.
 * AlertCardLayout stacks the stripe and caller-supplied content in a box. The info and warning
 * variants read their background and accent colours from AppTheme and pass them to these two base
 * composables.
 */
package app.compose

import app.ui.theme.AppTheme
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

/**
 * Display an action item card to alert users about a particular action.
 */
@Composable
fun AlertCard(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    backgroundColor: Color,
    accentColor: Color,
    textColor: Color = AppTheme.colors.alertText(),
) {
    // Elevation 0dp leaves the card without a shadow, and fillMaxWidth is added after the caller's
    // modifier, so the card always spans the available width.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        color = backgroundColor,
        elevation = 0.dp,
        content = {
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    Box(modifier = Modifier.padding(end = 16.dp)) {
                        // The outer box gives a 16dp gap after the 4dp stripe. The row's
                        // IntrinsicSize.Min height lets fillMaxHeight stretch the stripe to the
                        // tallest child, such as three lines of text, rather than an unbounded
                        // height.
                        Box(
                            modifier = Modifier
                                .width(4.dp)
                                .fillMaxHeight()
                                .background(accentColor)
                        )
                    }
                    if (icon != null) {
                        // The icon is drawn only when a drawable resource id is passed. It is
                        // centred vertically even though the row aligns children to the top, and
                        // its null content description marks it as decorative for accessibility.
                        Image(
                            painter = painterResource(icon),
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .padding(vertical = 8.dp)
                                .align(Alignment.CenterVertically),
                            contentDescription = null
                        )
                    }
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(end = 20.dp)
                            .padding(vertical = 8.dp),
                        color = textColor,
                        style = AppTheme.typography.alertBody()
                    )
                }
            )
        }
    )
}


/**
 * Display a custom layout for action item card to alert users about a particular action.
 */
@Composable
fun AlertCardLayout(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    accentColor: Color,
    content: @Composable () -> Unit
) {
    // A Box stacks its children rather than placing them side by side, so the content starts at
    // the same left edge as the stripe and must add its own start padding to clear it. The corner
    // shape comes from the theme's card shape, not a fixed radius.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = AppTheme.shape.card(),
        color = backgroundColor,
        elevation = 0.dp,
        content = {
            Box(
                modifier = Modifier.height(IntrinsicSize.Min),
                content = {
                    Box(
                        modifier = Modifier
                            .width(4.dp)
                            .fillMaxHeight()
                            .background(accentColor)
                    )
                    content()
                }
            )
        }
    )
}


/**
 * Display the info style card to alert users about a particular action.
 */
@Composable
fun InfoAlertCard(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null
) {
    // Positional arguments fill text, modifier, icon, backgroundColor and accentColor in order, so
    // textColor keeps its alertText default.
    AlertCard(
        text, modifier, icon,
        AppTheme.colors.infoBackground(),
        AppTheme.colors.infoAccent()
    )
}


/**
 * Display the info style card layout to alert users about a particular action.
 */
@Composable
fun InfoAlertLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The layout is composed inside the AppTheme block, and the info colours are read within it.
    AppTheme {
        AlertCardLayout(
            modifier,
            AppTheme.colors.infoBackground(), AppTheme.colors.infoAccent(),
            content
        )
    }
}


/**
 * Display the warning style card to alert users about a particular action.
 */
@Composable
fun WarningAlertCard(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null
) {
    // Like the info card, but with warning colours. The text colour stays at the default.
    AlertCard(
        text, modifier, icon,
        AppTheme.colors.warningBackground(), AppTheme.colors.warningAccent()
    )
}
