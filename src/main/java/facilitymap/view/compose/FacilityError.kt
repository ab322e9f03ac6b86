/*
 * Draws a full-screen error state with a decorative illustration above a message, stacked in a
 * Column inside a Box. It takes no parameters, so the image, text and font come only from
 * resources. The colour comes from AppTheme when the screen is composed.
 */
package facilitymap.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.R as DesignR
import fonts.R as FontR
import theme.AppTheme

@Composable
fun FacilityError() {
    Box {
        // The Column fills the available width and height with 24dp side margins. The spacedBy
        // value adds to each child's own top padding, so the gap between the image and the text is
        // 8dp + 16dp = 24dp.
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Because contentDescription is null, accessibility services treat the image as
            // decorative. The 112dp top padding sets how far the illustration sits below the top
            // edge.
            Image(
                painter = painterResource(DesignR.drawable.facility_error_illustration),
                contentDescription = null,
                modifier = Modifier.padding(top = 112.dp).wrapContentSize(),
            )
            // The message uses the heading font at ExtraLight weight and 22sp. includeFontPadding
            // = true keeps the platform's extra font padding above and below the glyphs.
            Text(
                text = stringResource(DesignR.string.facility_error_message),
                style = TextStyle(
                    platformStyle = PlatformTextStyle(includeFontPadding = true),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(FontR.font.heading, FontWeight.ExtraLight)),
                    color = AppTheme.colors.contentPrimary,
                ),
                modifier = Modifier.padding(top = 16.dp),
            )
        }
    }
}
