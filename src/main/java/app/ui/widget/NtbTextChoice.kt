/*
 * Renders one radio-style choice row: a clickable column, a label that can have a highlighted
 * substring, a checked or unchecked radio icon, and an optional content slot below. The row keeps
 * no selection state. It counts as checked when selectedIndex equals index or text equals label,
 * and clicks only report index and label to the caller, who must update those inputs. A single
 * remembered interaction source feeds both the click handling and the pressed-state styling.
 */
package app.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.R
import app.ui.theme.MqTheme
import androidx.compose.ui.draw.shadow

@Composable
fun NtbTextChoice(
    modifier: Modifier = Modifier,
    index: Int,
    label: String,
    selectedIndex: Int?,
    text: String? = null,
    highlightRange: Pair<Int, Int>? = null,
    textColor: Color = MqTheme.color.textPrimary,
    contentDescription: String? = null,
    onClick: ((Int) -> Unit)? = null,
    onSelected: ((String, Int) -> Unit)? = null,
    hasBorder: Boolean = true,
    showIcon: Boolean = true,
    content: (@Composable ColumnScope.(PaddingValues) -> Unit)? = null
){
    // The source is remembered so it survives recomposition; clickable emits press interactions
    // into it, and the next line reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    // While a press is held, isPressed is true, which triggers recomposition and swaps the row's
    // background.
    val isPressed by interactionSource.collectIsPressedAsState()
    Column(
        modifier
            .padding(bottom = MqTheme.space.vertical)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.RadioButton
            ) {
                // Both callbacks are optional and independent. When both are given, onClick runs
                // first with the index, then onSelected with the label and index.
                onClick?.invoke(index)
                onSelected?.invoke(label, index)
            }
            .fillMaxWidth()
            .then(
                if (isPressed) {
                    // The pressed style also applies to borderless rows, using a rectangle instead
                    // of the card shape.
                    Modifier
                        .shadow(MqTheme.elevation.card)
                        .background(
                            MqTheme.color.pressed,
                            if (hasBorder) MqTheme.shapes.card else RectangleShape
                        )
                } else if (hasBorder) {
                    Modifier
                        .shadow(MqTheme.elevation.card)
                        .background(MqTheme.color.surface, MqTheme.shapes.card)
                } else {
                    // When the row is borderless and not pressed, it gets no shadow or background.
                    Modifier
                }
            )
    ){
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = MqTheme.space.horizontal)
        ){
            val annotatedLabel = buildAnnotatedString {
                // The highlight needs both a non-empty contentDescription and a range; otherwise
                // the label is plain.
                if (!contentDescription.isNullOrEmpty() && highlightRange != null) {
                    // Highlight the part of the label inside the given range
                    val (start, end) = highlightRange
                    append(label.substring(0, start))
                    withStyle(SpanStyle(background = MqTheme.color.highlight)) {
                        append(label.substring(start, end))
                    }
                    if (end != label.length) {
                        append(label.substring(end, label.length))
                    }
                } else {
                    append(label)
                }
            }
            // The 36 dp end padding keeps the label clear of the icon at TopEnd. It stays even
            // when showIcon is false.
            Text(
                text = annotatedLabel,
                modifier = Modifier
                    .padding(top = MqTheme.space.vertical, end = 36.dp, bottom = MqTheme.space.vertical)
                    .align(Alignment.CenterStart),
                color = textColor,
                style = MqTheme.typography.title
            )
            // The icon is unchecked only when both tests differ. With selectedIndex null and text
            // "B", a row labelled "B" still shows as checked.
            val icon = if (selectedIndex != index && text != label) {
                R.drawable.radio_unchecked
            } else {
                R.drawable.radio_checked
            }
            if (showIcon) Image(
                painter = painterResource(icon),
                contentDescription = if (icon == R.drawable.radio_unchecked) "unselected" else "selected",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(vertical = MqTheme.space.vertical)
            )
        }
        // The slot sits below the label box but inside the clickable column. It receives this
        // ColumnScope, a start padding matching the label's inset, and a 52 dp end padding.
        content?.invoke(this, PaddingValues(start = MqTheme.space.horizontal, end = 52.dp))
    }
}
