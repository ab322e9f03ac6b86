/*
 * Draws a full-width alert card: a highlighted, rounded background holding an accent stripe on the
 * leading edge, an alert icon, and a column with an optional title above an optional body. The row
 * takes its children's minimum intrinsic height, and the stripe fills that height. Only the texts
 * that are non-null are shown.
 */
package app.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.theme.MqTheme

@Composable
fun NtbAlertCard(modifier: Modifier = Modifier, title: String? = null, body: String? = null){
    // IntrinsicSize.Min gives the row a definite height taken from its children, so the stripe's
    // fillMaxHeight stretches to match the text column instead of depending on the incoming
    // constraints.
    Row (modifier
        .height(IntrinsicSize.Min)
        .fillMaxWidth()
        .background(MqTheme.color.highlight, MqTheme.shapes.card)){
        // Accent stripe on the leading edge
        Box(modifier = Modifier
            .width(MqTheme.space.stripe)
            .fillMaxHeight()
            .background(
                MqTheme.color.accent,
                RoundedCornerShape(topStart = MqTheme.space.stripe, bottomStart = MqTheme.space.stripe)
            ))
        // A null description makes the icon decorative for accessibility; the title and body carry
        // the message.
        Image(
            painter = painterResource(R.drawable.ic_alert),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .padding(start = MqTheme.space.inset, top = MqTheme.space.inset)
        )
        Column(Modifier.padding(
            start = MqTheme.space.inset,
            top = MqTheme.space.inset,
            end = MqTheme.space.horizontal,
            bottom = MqTheme.space.inset
        )){
            // This shifts the text 1 dp lower than the icon, which uses the same top inset.
            Spacer(modifier = Modifier.height(1.dp))
            if (title!=null){
                Text(title, Modifier, color = MqTheme.color.textPrimary, style = MqTheme.typography.title)
            }
            // The 6 dp gap appears only when both texts exist, so a lone title or lone body gets
            // no stray spacing. With both null, the column holds just this spacer and its padding.
            if(title!=null && body!=null)
                Spacer(modifier = Modifier.height(6.dp))
            if(body!=null)
                Text(body, Modifier, color = MqTheme.color.textSecondary, style = MqTheme.typography.body)
        }
    }
}
