/*
 * Hosts the Compose help text inside an Android View so it can be used in XML. helpTextState and
 * helpTextLabel are mirrored into one MutableState snapshot: the state through the delegate's
 * update callback, and the label through its own setter. Content renders from that snapshot.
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
import mqui.compose.HelpTextState
import mqui.compose.MqHelpText as helpText

@SuppressLint("CustomViewStyleable")
class MqHelpText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private val helpTextStateDelegate = ViewUpdateDelegate(
        HelpTextState.DEFAULT, update = ::updateHelpTextState
    )
    var helpTextState by helpTextStateDelegate
    /**
     * Writes into the snapshot only when the value changes, so assigning an equal value causes no
     * state write.
     */
    var helpTextLabel: String? = null
        set(value) {
            if (field != value) {
                field = value
                stateSnapshot.value = stateSnapshot.value.copy(label = value)
            }
        }
    /**
     * Declared ahead of init because the assignments there write into this snapshot. The label
     * starts as null.
     */
    private val stateSnapshot: MutableState<MqHelpTextState> = mutableStateOf(
        MqHelpTextState(helpTextState, helpTextLabel)
    )

    init {
        isTransitionGroup = true
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MqHelpText, defStyleAttr, 0)
            // The attribute integer is used as an index into values(), so the enum order must line
            // up with the attribute's values.
            helpTextState = HelpTextState.values()[
                typedArray.getInt(R.styleable.MqHelpText_helpTextState, HelpTextState.DEFAULT.ordinal)
            ]
            // getString returns null when the attribute is missing. The label then stays null,
            // because the setter ignores an unchanged value.
            helpTextLabel = typedArray.getString(R.styleable.MqHelpText_helpTextLabel)
            typedArray.recycle()
        }
    }

    @Composable
    override fun Content() {
        Scaffold {
            // Reading the snapshot here ties this content to it, so each new snapshot value
            // recomposes the help text.
            val snapshot = stateSnapshot.value
            helpText (
                text = snapshot.label,
                state = snapshot.helpTextState
            )
        }
    }

    private fun updateHelpTextState(it: HelpTextState) {
        stateSnapshot.value = stateSnapshot.value.copy(
            helpTextState = it
        )
    }

    private data class MqHelpTextState (
        val helpTextState: HelpTextState,
        val label: String?
    )
}
