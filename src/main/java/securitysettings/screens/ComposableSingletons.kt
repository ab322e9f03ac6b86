/*
 * Holds ready-made composable lambdas for the multi-factor authentication security settings
 * screen: a centred title row, a tinted close icon, an empty app bar action slot, two info notes
 * and a screen instance. Each lambda is an object property, so the same instance is reused
 * wherever it is passed. The two note lambdas build the same icon-plus-text row and differ only in
 * their message string. None of them holds state; colours, type and spacing all come from
 * AppTheme.
 */
package securitysettings.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.constants2.ResultCodeGroupD
import icons.IconResources
import theme.AppTheme

// Composable lambdas shared by the multi-factor authentication security settings screen.
@Suppress("ComposableClassName")
internal object ComposableSingletons {

    val headerLambda: @Composable () -> Unit = {
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) gives the title all the row width left after the fixed 48dp spacer is
            // measured, so the text is centred within that span.
            Text(
                text = stringResource(ResultCodeGroupD.title),
                color = AppTheme.colors.titleText,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
                modifier = Modifier.weight(1f),
            )
            // Balances the width of the close icon so the title stays centred
            Spacer(modifier = Modifier.width(48.dp))
        }
    }

    /**
     * The icon is tinted with the theme iconTint; the description is the literal "close", not a
     * string resource.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconResources.close),
            contentDescription = "close",
            tint = AppTheme.colors.iconTint,
        )
    }

    /**
     * Empty body, so it adds nothing to the RowScope it is given.
     */
    val topAppBarLambda: @Composable RowScope.() -> Unit = {}

    val bodyTextLambda: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(AppTheme.space.contentPadding)) {
            // Label and message go into one annotated string, so a single Text wraps them as one
            // paragraph with two span styles.
            val text = buildAnnotatedString {
                withStyle(AppTheme.typography.label.copy(color = AppTheme.colors.labelText).toSpanStyle()) {
                    append(stringResource(ResultCodeGroupD.noteLabel))
                }
                // This space sits outside both withStyle blocks, so it takes the Text's default
                // style.
                append(" ")
                withStyle(AppTheme.typography.body.copy(color = AppTheme.colors.bodyText).toSpanStyle()) {
                    append(stringResource(ResultCodeGroupD.noteMessage))
                }
            }
            Image(
                painter = painterResource(IconResources.info),
                contentDescription = "",
                modifier = Modifier,
                colorFilter = ColorFilter.tint(AppTheme.colors.iconTint),
            )
            // The start padding of iconSpacing keeps the note text clear of the info icon placed
            // before it.
            Text(text = text, modifier = Modifier.padding(start = AppTheme.space.iconSpacing))
        }
    }

    /**
     * Same layout as bodyTextLambda but with alternateNoteMessage; a layout change must be made in
     * both lambdas.
     */
    val annotatedBodyLambda: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(AppTheme.space.contentPadding)) {
            val text = buildAnnotatedString {
                withStyle(AppTheme.typography.label.copy(color = AppTheme.colors.labelText).toSpanStyle()) {
                    append(stringResource(ResultCodeGroupD.noteLabel))
                }
                append(" ")
                withStyle(AppTheme.typography.body.copy(color = AppTheme.colors.bodyText).toSpanStyle()) {
                    append(stringResource(ResultCodeGroupD.alternateNoteMessage))
                }
            }
            Image(
                painter = painterResource(IconResources.info),
                contentDescription = "",
                modifier = Modifier,
                colorFilter = ColorFilter.tint(AppTheme.colors.iconTint),
            )
            Text(text = text, modifier = Modifier.padding(start = AppTheme.space.iconSpacing))
        }
    }

    /**
     * Both callbacks are empty, so back and info taps on this screen instance do nothing.
     */
    val callbacksLambda: @Composable () -> Unit = {
        MultiFactorAuthenticationSecuritySettings(
            onClickBack = { },
            onClickInfo = { },
        )
    }
}
