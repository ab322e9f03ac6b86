/*
 * Renders a vertical list of task progress steps, a dashed connector from the first step's
 * indicator to the last, and an optional alert card below them. Each step item measures its
 * indicator's centre in root coordinates and passes it up through a callback, but only for the
 * first and last index. The section stores those values in state and, on the next recomposition,
 * turns them into positions relative to its own Box. The connector therefore appears only after at
 * least one layout pass has reported both ends. Each indicator is shifted so it sits centred on
 * the first line of its title, which is measured from the text layout.
 */
package app.taskdetails

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.mbo.tasks.ui.model.MboTaskAlert
import au.com.valrevan.mbo.tasks.ui.model.MboTaskProgressStepData
import app.payments.taskStatusIcon
import theme.AppTheme
import app.util3.dpToPx

@Composable
fun MboTaskProgressSection(
    taskSteps: List<MboTaskProgressStepData>,
    alert: MboTaskAlert?,
    modifier: Modifier = Modifier,
    onAlertClick: (() -> Unit)?,
    onClickCall: () -> Unit
) {
    // Holds the Box's top y in root pixels, not a height. Subtracting it from the reported root
    // centres gives positions local to the Box.
    var titleHeight by remember { mutableStateOf(0f) }
    // Null until the first step reports its centre. The connector is skipped while either end is
    // still null.
    var firstIconCenterY by remember { mutableStateOf<Float?>(null) }
    var lastIconCenterY by remember { mutableStateOf<Float?>(null) }
    val density = LocalDensity.current

    Column(
        modifier = modifier.padding(AppTheme.space.sectionPadding),
    ) {
        Box(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                titleHeight = coordinates.positionInRoot().y
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // Dashed connector from the first to the last step indicator
            if (taskSteps.size > 1 && firstIconCenterY != null && lastIconCenterY != null && lastIconCenterY!! > firstIconCenterY!!) {
                // Example: with the Box top at 200px, the first centre at 230px and the last at
                // 430px, minY is 30, maxY is 230 and lineHeight is 200. The canvas is then 200px
                // tall and shifted 30px down.
                val minY = firstIconCenterY!! - titleHeight
                val maxY = lastIconCenterY!! - titleHeight
                val lineHeight = maxY - minY
                val color = AppTheme.colors.stepLine
                // The dash pattern is 4dp drawn, then 3dp gap, converted to pixels. The phase is
                // 0, so the pattern starts with a dash at the top.
                val dashEffect = PathEffect.dashPathEffect(floatArrayOf(dpToPx(4.dp), dpToPx(3.dp)), 0f)
                if (lineHeight > 0) {
                    Canvas(
                        modifier = Modifier
                            .width(2.dp)
                            .height(with(density) { lineHeight.toDp() })
                            .offset(y = with(density) { minY.toDp() })
                            .padding(start = 12.dp)
                    ) {
                        // Draws a vertical line at x = 0 across the whole canvas height, which
                        // equals the distance between the two indicator centres.
                        drawLine(
                            color = color,
                            start = Offset(0f, 0f),
                            end = Offset(0f, size.height),
                            strokeWidth = 1.dp.toPx(),
                            cap = StrokeCap.Round,
                            pathEffect = dashEffect
                        )
                    }
                }
            }
            // Declared after the Canvas inside the same Box, so the steps are drawn on top of the
            // connector.
            Column(
                modifier = Modifier
            ) {
                taskSteps.forEachIndexed { index, taskStep ->
                    val changed = index == taskSteps.lastIndex
                    // Middle steps get no callback, so only the two ends feed state. With a single
                    // step, index 0 takes the first branch and lastIconCenterY stays null.
                    val onIconPositioned: ((Float) -> Unit)? = when (index) {
                        0 -> { y -> firstIconCenterY = y }
                        taskSteps.lastIndex -> { y -> lastIconCenterY = y }
                        else -> null
                    }
                    TaskProgressStepItem(
                        modifier = Modifier,
                        data = taskStep,
                        changed = changed,
                        onStepPositioned = onIconPositioned,
                    )
                    // The last step gets no trailing gap, so the alert or the section's end
                    // follows it directly.
                    if (!changed) {
                        Spacer(Modifier.height(AppTheme.space.stepGap))
                    }
                }

                alert?.let {
                    // Only CallUsAlert gets extra top spacing. The 36dp start padding lines the
                    // card up past the indicator column.
                    val padding = if (it is MboTaskAlert.CallUsAlert) AppTheme.space.itemSpacing else 0.dp
                    MboTaskAlertCard(
                        mboTaskAlert = it,
                        modifier = Modifier
                            .padding(start = 36.dp, top = padding),
                        onApproverClick = onAlertClick,
                        onCallUsClick = onClickCall
                    )
                }
            }
        }
    }
}

@Composable
private fun TaskProgressStepItem(
    modifier: Modifier,
    data: MboTaskProgressStepData,
    changed: Boolean,
    onStepPositioned: ((Float) -> Unit)? = null,
) {
    val dotSize = 14.dp
    val indicatorSize = AppTheme.space.indicatorSize
    val spaceBetweenDots = AppTheme.space.itemSpacing
    // Starts at a 24dp estimate until onTextLayout reports the real first-line height. The
    // indicator offset then recomputes. For example, a 24dp line with a 20dp indicator gives an
    // offset of 12 - 10 = 2dp down.
    var titleHeight by remember { mutableStateOf(24.dp) }
    // Keyed on changed, so the stored centre resets when a step becomes or stops being the last
    // one. This forces a fresh report.
    var centerY by remember(changed) { mutableStateOf<Float?>(null) }
    val density = LocalDensity.current

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // Keeps the indicator centred on the first line of the title and reports its centre
        Box(
            modifier = Modifier
                .size(indicatorSize)
                .offset(y = titleHeight / 2 - indicatorSize / 2)
                .onGloballyPositioned { coordinates ->
                    val calculatedCenterY = coordinates.positionInRoot().y + coordinates.size.height / 2f
                    // Reports only on change, so identical positions from repeated layout passes
                    // don't rewrite the parent's state and trigger needless recomposition.
                    if (centerY != calculatedCenterY) {
                        centerY = calculatedCenterY
                        onStepPositioned?.invoke(calculatedCenterY)
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            // The last step shows the status icon for its event type. Earlier steps show a plain
            // filled circle in the indicator colour.
            if (changed) {
                Image(
                    painter = painterResource(id = taskStatusIcon(data.eventType, false)),
                    contentDescription = "Completed",
                    modifier = Modifier.size(dotSize),
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(dotSize)
                        .background(AppTheme.colors.indicator, CircleShape)
                )
            }
        }
        Spacer(Modifier.width(spaceBetweenDots))
        Column(Modifier) {
            Text(
                text = data.title,
                color = AppTheme.colors.textPrimary,
                onTextLayout = { layoutResult ->
                    if (layoutResult.lineCount > 0) {
                        val firstLineHeight = with(density) {
                            layoutResult.getLineBottom(0).toDp() - layoutResult.getLineTop(0).toDp()
                        }
                        if (titleHeight != firstLineHeight) {
                            titleHeight = firstLineHeight
                        }
                    }
                },
                style = AppTheme.typography.title,
            )
            // The spacer and description appear only when a description is present. A null
            // description leaves just the title.
            data.description?.let {
                Spacer(Modifier.height(AppTheme.space.textSpacing))
                Text(
                    text = it,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}
