/*
 * Renders a static multi-factor authentication settings screen from string and drawable resources,
 * with no state of its own. The public composable builds a Scaffold whose top bar and body are
 * split into private helpers, and each helper receives only the callback it needs. onClickBack
 * travels to the top bar's close icon, and onClickInfo travels through SettingsContent and
 * AuthenticationOptions to the info icon. Both option cards show text only and take no clicks.
 */
package securitysettings.screens

import E.P0_2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.R as IconsR
import securitysettings.R
import theme.AppTheme

/**
 * Stateless entry point: the caller owns navigation and decides what the back and info taps do.
 */
@Composable
fun MultiFactorAuthenticationSecuritySettings(
    onClickBack: () -> Unit,
    onClickInfo: () -> Unit
) {
    // Scaffold hands the top bar's measured insets to content as paddingValues, which
    // SettingsContent must apply so the body does not draw underneath the bar.
    Scaffold(
        topBar = { SettingsScaffold(onClickBack) },
        containerColor = AppTheme.colors.background,
        content = { paddingValues: PaddingValues ->
            SettingsContent(onClickInfo, paddingValues)
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SettingsScaffold(onClickBack: () -> Unit) {
    // The container color matches the Scaffold background so the bar blends into the page, and the
    // empty actions slot leaves the trailing side of the bar blank.
    TopAppBar(
        title = {
            Text(text = stringResource(R.string.multi_factor_authentication_title))
        },
        modifier = P0_2.c(Modifier),
        navigationIcon = { BackButton(onClickBack) },
        actions = {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.background
        )
    )
}

@Composable
private fun BackButton(onClickBack: () -> Unit) {
    // The click is forwarded unchanged, so the caller's lambda runs once per tap.
    IconButton(
        onClick = onClickBack,
        content = {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    )
}

@Composable
private fun SettingsContent(
    onClickInfo: () -> Unit,
    paddingValues: PaddingValues
) {
    // Modifier order matters here: the Scaffold insets are applied first, then the horizontal
    // spacing, and fillMaxSize fills only what remains inside both.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = AppTheme.spacing.regular)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.multi_factor_authentication_heading),
            modifier = Modifier.padding(top = AppTheme.spacing.regular),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title
        )
        // With elevation 0 the one-dp border alone outlines this outer card, which wraps every
        // authentication option.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.spacing.regular),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = AppTheme.colors.cardBackground,
            border = BorderStroke(
                width = 1.dp,
                color = AppTheme.colors.border
            ),
            elevation = 0.dp,
            content = { AuthenticationOptions(onClickInfo) }
        )
    }
}

@Composable
private fun AuthenticationOptions(onClickInfo: () -> Unit) {
    // Children stack top to bottom in call order: header image, description, info row, two option
    // cards, then a bottom gap.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(R.drawable.multi_factor_authentication_header),
            contentDescription = ""
        )
        // Dp.toSp divides by the current font scale, so at a scale of 1.0 this yields 2.sp and at
        // 2.0 it yields 1.sp, keeping the rendered gap at 2dp.
        Text(
            text = stringResource(R.string.multi_factor_authentication_description),
            modifier = Modifier
                .padding(top = AppTheme.spacing.regular)
                .padding(horizontal = 18.dp),
            color = AppTheme.colors.textSecondary,
            // Letter spacing derived from a 2dp value, expressed in sp
            letterSpacing = with(LocalDensity.current) { 2.dp.toSp() },
            style = AppTheme.typography.body
        )
        Row(
            modifier = Modifier
                .padding(top = AppTheme.spacing.tight)
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // As the only weighted child, the label takes all row width left after the icon is
            // measured, which pushes the icon to the trailing edge; the 0.8 value has no effect
            // with no other weighted sibling.
            Text(
                text = stringResource(R.string.multi_factor_authentication_info_label),
                modifier = Modifier.weight(0.8f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body
            )
            // Only the icon is clickable, so tapping the label text does not trigger onClickInfo.
            Image(
                painter = painterResource(IconsR.drawable.ic_info),
                contentDescription = "info icon",
                modifier = Modifier.clickable(onClick = { onClickInfo() }),
                colorFilter = ColorFilter.tint(AppTheme.colors.iconTint)
            )
        }
        // fillMaxWidth comes before the paddings, so the card is inset 18dp on each side of the
        // full width and its border is drawn inside that inset.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.spacing.regular)
                .padding(horizontal = 18.dp),
            backgroundColor = AppTheme.colors.cardBackground,
            border = BorderStroke(
                width = 1.dp,
                color = AppTheme.colors.border
            ),
            elevation = 0.dp,
            content = {
                Text(
                    text = stringResource(R.string.multi_factor_authentication_first_option),
                    modifier = Modifier.padding(AppTheme.spacing.regular),
                    style = AppTheme.typography.body
                )
            }
        )
        // Built the same way as the first option card and differs only in its string resource.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.spacing.regular)
                .padding(horizontal = 18.dp),
            backgroundColor = AppTheme.colors.cardBackground,
            border = BorderStroke(
                width = 1.dp,
                color = AppTheme.colors.border
            ),
            elevation = 0.dp,
            content = {
                Text(
                    text = stringResource(R.string.multi_factor_authentication_second_option),
                    modifier = Modifier.padding(AppTheme.spacing.regular),
                    style = AppTheme.typography.body
                )
            }
        )
        // The last card has only top padding, so this spacer supplies the gap between it and the
        // outer card's bottom border.
        Spacer(
            modifier = Modifier.height(AppTheme.spacing.regular)
        )
    }
}
