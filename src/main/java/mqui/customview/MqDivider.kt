/*
 * Wraps the Compose divider in a classic Android View so it can be used in XML layouts. Attribute
 * values read in init, and later property sets from code, are copied into one MutableState
 * snapshot. Content reads that snapshot, so each new snapshot value redraws the divider.
 * dividerState reaches the snapshot through the delegate's update callback, and dividerWidth
 * reaches it through its own setter.
 */
package mqui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.theme.Scaffold
import app.ui.util.ViewUpdateDelegate
import mqui.R
import mqui.compose.DividerState
import mqui.compose.divider

@SuppressLint("CustomViewStyleable")
class MqDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Starts at DividerState.DEFAULT and gives updateDividerState to the delegate as its update
     * callback.
     */
    private val dividerStateDelegate = ViewUpdateDelegate(
        DividerState.DEFAULT, update = ::updateDividerState
    )
    var dividerState by dividerStateDelegate
    /**
     * The initializer sets the backing field directly and skips the setter. That matters because
     * stateSnapshot is declared below and is not yet assigned at this point.
     */
    var dividerWidth: Int = dividerState.span
        set(value) {
            if (field != value) {
                field = value
                stateSnapshot.value = stateSnapshot.value.copy(dividerWidth = value)
            }
        }
    /**
     * Must be declared before init, because the assignments there go through setters and callbacks
     * that read and copy this snapshot.
     */
    private val stateSnapshot: MutableState<MqDividerState> = mutableStateOf(
        MqDividerState(dividerState, dividerWidth)
    )

    init {
        isTransitionGroup = true
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MqDivider, defStyleAttr, 0)
            // The attribute's integer is used directly as an index into values(), so the enum's
            // order must match the attribute's values.
            dividerState = DividerState.values()[
                typedArray.getInt(R.styleable.MqDivider_dividerState, DividerState.DEFAULT.ordinal)
            ]
            // When the attribute is absent, the current state's span is the default, and it goes
            // through the same check below. For example, 3 becomes 2 and 1 stays 1.
            val width = typedArray.getInt(R.styleable.MqDivider_dividerWidth, dividerState.span)
            // Only widths 1 and 2 are supported; anything else falls back to 2.
            dividerWidth = when (width) {
                1, 2 -> width
                else -> 2
            }
            typedArray.recycle()
        }
    }

    @Composable
    override fun Content() {
        Scaffold {
            val snapshot = stateSnapshot.value
            divider (
                span = snapshot.dividerState,
                width = snapshot.dividerWidth
            )
        }
    }

    private fun updateDividerState (it: DividerState) {
        stateSnapshot.value = stateSnapshot.value.copy (
            dividerState = it
        )
    }

    private data class MqDividerState (
        val dividerState: DividerState,
        val dividerWidth: Int
    )
}
