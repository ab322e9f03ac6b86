/*
 * Draws a facility summary card in Jetpack Compose from a nullable name and a FacilityTileUiState.
 * FacilityTile supplies the elevated, rounded, full-width card background and hands both inputs to
 * FacilityTileContent, which stacks a Column of parts: an icon, an optional title, one row per
 * collateral entry, an optional remaining-term row, a limit and balance row, and a notice when
 * some details are missing. Nothing is stored between calls. Each part is rebuilt from the two
 * parameters on every recomposition, and any part whose value is null is left out.
 */
package facilitymap.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.drawables.Drawables
import app.resources.fonts.Fonts
import app.resources.strings.Plurals
import app.resources.strings.Strings
import app.ui.theme.AppTheme

/**
 * Public entry point. It only paints the card surface and leaves all inner layout to
 * FacilityTileContent.
 */
@Composable
fun FacilityTile(facilityName: String?, facilityTileUiState: FacilityTileUiState) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = AppTheme.colors.surface(),
        elevation = 4.dp
    ) {
        FacilityTileContent(facilityName, facilityTileUiState)
    }
}

@Composable
private fun FacilityTileContent(facilityName: String?, facilityTileUiState: FacilityTileUiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The header icon is decorative, so it has a null content description, and it is tinted
        // with the theme icon colour like the collateral and term icons.
        Image(
            painter = painterResource(Drawables.facilityIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppTheme.colors.iconTint())
        )
        // The title is drawn only for a non-null name, which is inserted into the facilityTitle
        // template. A null name leaves no gap because the 24dp padding belongs to the Text itself.
        facilityName?.let {
            Text(
                text = stringResource(Strings.facilityTitle, it),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 24.dp),
                color = AppTheme.colors.textPrimary(),
                style = AppTheme.typography.heading(),
            )
        }
        // A null collateral list and an empty one both draw no rows. Each string gets its own icon
        // row with 8dp below it.
        facilityTileUiState.collateralList?.forEach { collateral ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(Drawables.collateralIcon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppTheme.colors.iconTint())
                )
                Text(
                    text = collateral,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    color = AppTheme.colors.textSecondary(),
                    style = AppTheme.typography.body(),
                )
            }
        }
        val remainingTermYears = facilityTileUiState.facilityRemainingTermYears
        val remainingTermMonths = facilityTileUiState.facilityRemainingTermMonths
        val contractEndDate = facilityTileUiState.contractEndDate
        // Picks the term sentence from which parts are nonzero. For example, 2 years and 3 months
        // uses the combined template, 1 year and 0 months uses the years plural, and 0 and 0 gives
        // null, so no term row is drawn. A null contract end date is passed as an empty string, so
        // the sentence is still shown.
        when {
            // Format arguments go in this order: years count, the plural word for that count,
            // months count, the plural word for that count, then the end date. The template must
            // expect the same order.
            remainingTermYears != 0 && remainingTermMonths != 0 -> stringResource(
                Strings.remainingTermYearsAndMonths,
                remainingTermYears,
                pluralStringResource(
                    Plurals.years,
                    remainingTermYears
                ),
                remainingTermMonths,
                pluralStringResource(
                    Plurals.months,
                    remainingTermMonths
                ),
                contractEndDate ?: ""
            )
            // The count is passed twice: once to choose the plural form and once as the first
            // format argument, followed by the end date.
            remainingTermYears != 0 -> pluralStringResource(
                Plurals.remainingTermYears,
                remainingTermYears, remainingTermYears, contractEndDate ?: ""
            )
            remainingTermMonths != 0 -> pluralStringResource(
                Plurals.remainingTermMonths,
                remainingTermMonths, remainingTermMonths, contractEndDate ?: ""
            )
            else -> null
        }?.let {
            // Reached only when the when-expression produced a string.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(Drawables.termIcon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppTheme.colors.iconTint())
                )
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    color = AppTheme.colors.textSecondary(),
                    style = AppTheme.typography.body(),
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both columns use weight(1f), so the row is split into equal halves. The balance
            // column aligns its text to the end, which puts the two amounts at opposite edges.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(Strings.facilityLimitLabel),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textSecondary(),
                    style = AppTheme.typography.body(),
                )
                // The label is always drawn, but the amount only when it is non-null. Its style is
                // built inline, with the bold amount font at 18sp and the colour set inside the
                // TextStyle, instead of coming from the theme typography.
                facilityTileUiState.facilityLimit?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp),
                        style = TextStyle(
                            color = AppTheme.colors.textPrimary(),
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(Fonts.amount, FontWeight.Bold)),
                            platformStyle = PlatformTextStyle(includeFontPadding = true)
                        ),
                    )
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(Strings.facilityBalanceLabel),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textSecondary(),
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.body(),
                )
                // Mirrors the limit column, with end alignment added to both the label and the
                // amount.
                facilityTileUiState.facilityBalance?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp),
                        textAlign = TextAlign.End,
                        style = TextStyle(
                            color = AppTheme.colors.textPrimary(),
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(Fonts.amount, FontWeight.Bold)),
                            platformStyle = PlatformTextStyle(includeFontPadding = true)
                        ),
                    )
                }
            }
        }
        // Shown unless every facility detail is available
        if (facilityTileUiState.collateralList.isNullOrEmpty() ||
            facilityTileUiState.facilityLimit == null ||
            facilityTileUiState.facilityBalance == null ||
            facilityTileUiState.contractEndDate == null
        ) {
            // The check looks only at the collateral list, limit, balance and contract end date,
            // not at the name or the term counts. So a tile with 0 years, 0 months and an end date
            // shows neither a term row nor this notice. A missing end date triggers the notice
            // even while the term row is shown.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This icon has no colour filter, unlike the other icons, so the drawable keeps
                // its own colours.
                Image(
                    painter = painterResource(Drawables.infoIcon),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(Strings.noFacilityDetails),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    color = AppTheme.colors.textPrimary(),
                    style = AppTheme.typography.body(),
                )
            }
        }
    }
}
