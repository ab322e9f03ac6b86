/*
 * Renders a stateless selection card: up to four optional text lines, an optional pill and caller
 * content stacked in a weighted column, with a checkmark beside them. Selection lives with the
 * caller. The card click and the checkmark both go through one remembered toggle, which reports
 * the inverted selected value through onCheckedChange. The caller must pass the new value back as
 * selected before the display changes.
 */
package mqui.unapproved.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.MqPill
import mqui.compose.Tone
import app.ui.theme.MqTheme

/**
 * MqCardSelector — a tappable multi-line selector card.
 *
 * Shows up to four lines of text, an optional pill and optional extra content,
 * with a checkbox at the end of the row. Tapping the card toggles selection
 * when [enabled] is true.
 *
 * @param content   Optional composable rendered below the pill.
 * @param selected  Current selection state shown by the checkbox.
 */
@Composable
fun MqCardSelector(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    body: String? = null,
    footer: String? = null,
    pillText: String? = null,
    dimension: Dimension = Dimension.S,
    emphasis: Emphasis = Emphasis.DEFAULT,
    tone: Tone = Tone.DEFAULT,
    selected: Boolean = false,
    enabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // Keyed on all three captured values so the lambda is rebuilt when any of them changes;
    // without selected as a key it would keep reporting the inverse of the first value it saw.
    // With selected=false and enabled=true a tap calls onCheckedChange(true); with enabled=false
    // the tap is swallowed and nothing is reported.
    val toggle = remember(enabled, onCheckedChange, selected) {
        { if (enabled) onCheckedChange(!selected) }
    }
    val shape = MqTheme.shape.medium

    // The card stays clickable even when disabled; only the guard inside toggle keeps the callback
    // from firing.
    Card(
        onClick = toggle,
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = MqTheme.colors.surface,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Box(modifier = Modifier.padding(MqTheme.space.medium)) {
            Row {
                // Weight 1f lets this column take all the width left after the checkmark, so long
                // text wraps instead of pushing the checkmark out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(MqTheme.space.small),
                ) {
                    // Text content: title → subtitle → body → footer.
                    Column(
                        modifier = Modifier.padding(top = MqTheme.space.large / 2),
                        verticalArrangement = Arrangement.spacedBy(MqTheme.space.small),
                    ) {
                        // Each line is skipped only when null; an empty string still creates a
                        // Text and takes part in the spacing between lines.
                        title?.let { text ->
                            Text(
                                text = text,
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.title,
                            )
                        }
                        subtitle?.let { text ->
                            Text(
                                text = text,
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.subtitle,
                            )
                        }
                        body?.let { text ->
                            Text(
                                text = text,
                                color = MqTheme.colors.textSecondary,
                                style = MqTheme.typography.body,
                            )
                        }
                        footer?.let { text ->
                            Text(
                                text = text,
                                color = MqTheme.colors.textTertiary,
                                style = MqTheme.typography.caption,
                            )
                        }
                    }

                    // The pill takes its size, emphasis and tone straight from the parameters, so
                    // those three have no effect when pillText is null.
                    pillText?.let { label ->
                        MqPill(
                            label = label,
                            size = dimension,
                            emphasis = emphasis,
                            tone = tone,
                        )
                    }

                    // Caller content comes last and shares this column's small spacing with the
                    // text block and the pill.
                    content?.invoke()
                }

                // Selection checkbox at the end of the row.
                MqCheckmark(
                    checkboxState = CheckboxDefaults.CheckboxState(selected, enabled),
                    onCheckedChange = { toggle() },
                )
            }
        }
    }
}
