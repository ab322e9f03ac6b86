/*
 * Draws one row in a lazy list of response files, with a clickable title followed by a blue
 * button. The row is highlighted only when a name computed from the item matches selectedName and
 * the item's path matches selectedPath. Title clicks run a ResponseFileSelectAction built from the
 * select callback, the item and the shared selected state. Button clicks run a
 * ResponseFileButtonAction built from the context, the item and the activity result launcher. The
 * button's inner content comes from ServiceCallItemLambdas.buttonContent.
 */
package cyleza

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.B1
import tw.t1

class ServiceCallItemContent(
    private val items: List<ResponseFile>,
    private val selectedName: String,
    private val selectedPath: String,
    private val onSelect: (String, String) -> Unit,
    private val selectedState: MutableState<String>,
    private val context: android.content.Context,
    private val launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>,
) : @Composable (
    LazyItemScope,
    Int,
) -> Unit {
    @Composable
    override fun invoke(
        itemIndex: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // The name joins the literal prefix to the result of t1 over B1 of the item's name, and it
        // is used only in the selection check below.
        val name = "service-calls" + t1(B1(item.name(), "/"), "service-calls")
        // Both parts must match, so a matching name with a different path leaves the row
        // unhighlighted.
        val isSelected = name == selectedName && selectedPath == item.path()
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(if (isSelected) Color(0xFFE8F5E9) else Color.Transparent)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the title is clickable, not the whole row, so taps on the button are handled
            // separately.
            val onTitleClick =
                remember(onSelect, item, selectedState) {
                    ResponseFileSelectAction(onSelect, item, selectedState)
                }
            Text(
                text = item.title(),
                modifier = Modifier.weight(1f).clickable(onClick = onTitleClick),
                color = Color(if (isSelected) 0xFF00AA00 else 0xFF424242),
                fontSize = 13.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The colors are read during composition because ButtonDefaults.buttonColors is itself
            // composable.
            val buttonColors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1976D2))
            // Remembered on context, item and launcher, so the action object survives
            // recomposition until one of them changes.
            val onButtonClick =
                remember(context, item, launcher) {
                    ResponseFileButtonAction(context, item, launcher)
                }
            Button(
                onClick = onButtonClick,
                modifier = Modifier.height(36.dp),
                colors = buttonColors,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                content = ServiceCallItemLambdas.buttonContent,
            )
        }
    }
}
