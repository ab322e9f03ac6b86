/*
 * Thin wrappers over Material3 Text that fix color and typography from AppTheme, so term deposit
 * screens share matching text styles. Primary variants use the textPrimary color and secondary
 * ones textSecondary, while the L or M suffix matches the typography entry used, textL or textM,
 * and the heading uses headingL. Only the heading and TdPrimaryTextM accept textAlign, which
 * defaults to null.
 */
package termdeposit.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppTheme

/**
 * Unlike the other wrappers, modifier comes first here, so a caller passing text must name it.
 */
@Composable
internal fun TdPrimaryHeadingL(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textPrimary(),
        textAlign = textAlign,
        style = AppTheme.typography.headingL(),
    )
}

@Composable
internal fun TdPrimaryTextL(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textPrimary(),
        style = AppTheme.typography.textL(),
    )
}

@Composable
internal fun TdPrimaryTextM(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textPrimary(),
        textAlign = textAlign,
        style = AppTheme.typography.textM(),
    )
}

@Composable
internal fun TdSecondaryTextL(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textSecondary(),
        style = AppTheme.typography.textL(),
    )
}

@Composable
internal fun TdSecondaryTextM(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textSecondary(),
        style = AppTheme.typography.textM(),
    )
}
