package mqui.unapproved.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import mqui.R
import mqui.unapproved.compose.Alert
import mqui.unapproved.compose.AlertButton
import mqui.unapproved.compose.MqAlertType
import theme.AppTheme
import app.ui.util.ViewUpdateDelegate

/**
 * MQ Alert component.
 */
@SuppressLint("CustomViewStyleable")
class MqAlert @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The title of the alert.
     */
    var heading: String? = null
        set(value) {
            // The initializer above sets the backing field directly, so this setter first runs
            // from init, after state exists. Equal values skip the state write.
            if (field != value) {
                field = value
                state.value = state.value.copy(
                    heading = value,
                )
            }
        }

    /**
     * The body text shown in the alert.
     */
    private var text: String = ""

    /**
     * The body text shown in the alert, as a [CharSequence].
     */
    private var textCharSequence: CharSequence = ""

    /**
     *  If provided, this [button1Label] will be shown as the alert button.
     */
    var button1Label: String? = null
        set(value) {
            if (field != value) {
                field = value
                state.value = state.value.copy(
                    button1Label = value,
                )
            }
        }

    /**
     * If `true`, then show the trailing icon for the button.
     */
    var button1ShowTrailingIcon: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                state.value = state.value.copy(
                    button1ShowTrailingIcon = value,
                )
            }
        }

    /**
     * If provided, then set the trailing icon of the button using this resource ID.
     */
    var button1TrailingIconId: Int = 0
        set(value) {
            if (field != value) {
                field = value
                state.value = state.value.copy(
                    button1TrailingIconId = value,
                )
            }
        }

    /**
     * Configure test tag of button1 for testing purposes.
     */
    var button1TestTag: String = AlertButton.BUTTON1.testTag
        set(value) {
            if (field != value) {
                field = value
                state.value = state.value.copy(
                    button1TestTag = value,
                )
            }
        }

    /**
     *  If provided, this [button2Label] will be shown as another alert button.
     */
    var button2Label: String? = null
        set(value) {
            if (field != value) {
                field = value
                state.value = state.value.copy(
                    button2Label = value,
                )
            }
        }

    /**
     * If provided, this [button2TestTag] will be used for testing purposes.
     */
    var button2TestTag: String = AlertButton.BUTTON2.testTag
        set(value) {
            if (field != value) {
                field = value
                state.value = state.value.copy(
                    button2TestTag = value,
                )
            }
        }

    /**
     *  The type of the alert. See [MqAlertType] for supported value.
     */
    var alertType by ViewUpdateDelegate(MqAlertType.INFO) { onAlertTypeChanged(it) }

    /**
     * The OnClickListener for button1
     */
    private var button1Listener: View.OnClickListener? = null

    /**
     * The OnClickListener for button2
     */
    private var button2Listener: View.OnClickListener? = null

    /**
     * Our button1 action to be set in the composable
     */
    private val button1Action: () -> Unit = {
        button1Listener?.onClick(this)
    }

    /**
     * Our button2 action to be set in the composable
     */
    private val button2Action: () -> Unit = {
        button2Listener?.onClick(this)
    }

    /**
     * Compose state used by the composable
     */
    private val state = mutableStateOf(
        MqAlertState(
            heading = heading,
            text = text,
            textCharSequence = textCharSequence,
            button1Label = button1Label,
            button1ShowTrailingIcon = button1ShowTrailingIcon,
            button1TrailingIconId = button1TrailingIconId,
            button1TestTag = button1TestTag,
            button2Label = button2Label,
            button2TestTag = button2TestTag,
            alertType = alertType
        )
    )

    /**
     * state is declared above this block, so the setters called here can already copy it.
     */
    init {
        setTransitionGroup(true)

        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MqAlert, defStyleAttr, 0)
            // getString returns null when the attribute is absent, so the heading stays null in
            // that case.
            heading = typedArray.getString(R.styleable.MqAlert_heading)
            setText(typedArray.getString(R.styleable.MqAlert_text).orEmpty())
            // Through XML, a missing label becomes an empty string rather than null.
            button1Label = typedArray.getString(R.styleable.MqAlert_button1Label).orEmpty()
            button1ShowTrailingIcon = typedArray.getBoolean(R.styleable.MqAlert_button1ShowTrailingIcon, false)
            // 0 is the default when the attribute is absent, the same as the property's initial
            // value.
            button1TrailingIconId = typedArray.getResourceId(R.styleable.MqAlert_button1TrailingIconId, 0)
            button1TestTag = typedArray.getString(R.styleable.MqAlert_button1TestTag) ?: AlertButton.BUTTON1.testTag
            button2Label = typedArray.getString(R.styleable.MqAlert_button2Label).orEmpty()
            button2TestTag = typedArray.getString(R.styleable.MqAlert_button2TestTag) ?: AlertButton.BUTTON2.testTag
            // The attribute integer is used as an MqAlertType ordinal, so the XML enum values must
            // follow the declaration order; a value out of range throws.
            alertType =
                MqAlertType.values()[typedArray.getInt(R.styleable.MqAlert_alertType, MqAlertType.INFO.ordinal)]

            // Recycled only after every attribute is read; the array must not be used afterwards.
            typedArray.recycle()
        }
    }

    @Composable
    override fun Content() {
        AppTheme {
            // Reading state.value here makes Content recompose whenever a setter assigns a new
            // state.
            val state = state.value

            // button1Action and button2Action are the same lambda objects on every recomposition;
            // each looks up its listener only when clicked.
            Alert(
                alertType = state.alertType,
                heading = state.heading,
                text = state.text,
                textCharSequence = state.textCharSequence,
                button1Label = state.button1Label,
                button1TestTag = state.button1TestTag,
                button1ShowTrailingIcon = state.button1ShowTrailingIcon,
                button1TrailingIconId = state.button1TrailingIconId,
                button1Action = button1Action,
                button2Label = state.button2Label,
                button2TestTag = state.button2TestTag,
                button2Action = button2Action,
            )
        }
    }

    private fun onAlertTypeChanged(alertType: MqAlertType) {
        state.value = state.value.copy(
            alertType = alertType,
        )
    }

    private data class MqAlertState(
        val heading: String?,
        val text: String,
        val textCharSequence: CharSequence,
        val button1Label: String?,
        val button1ShowTrailingIcon: Boolean,
        val button1TrailingIconId: Int,
        val button1TestTag: String,
        val button2Label: String?,
        val button2TestTag: String,
        val alertType: MqAlertType,
    )

    /**
     * Return the [text] to be rendered on the alert.
     */
    fun getText(): String = text

    /**
     * Return the [textCharSequence] to be rendered on the alert.
     */
    fun getTextCharSequence(): CharSequence = textCharSequence

    /**
     * Set value to [text] and also update [state].
     */
    fun setText(value: String) {
        // Both fields and both state entries are set together, so getText and getTextCharSequence
        // agree after a String is set.
        if (this.text != value) {
            this.text = value
            this.textCharSequence = value
            state.value = state.value.copy(
                text = value,
                textCharSequence = value,
            )
        }
    }

    /**
     * Set value to [textCharSequence] and also update [state].
     */
    fun setTextCharSequence(value: CharSequence) {
        if (this.textCharSequence != value) {
            this.textCharSequence = value
            setText(value.toString())
            // Runs after setText, which puts the plain string into the state's textCharSequence;
            // this write puts the given value back there.
            state.value = state.value.copy(
                text = value.toString(),
                textCharSequence = value,
            )
        }
    }

    /**
     * Register a callback to be invoked when button1 is clicked.
     *
     * @param l The callback that will run
     */
    fun setButton1OnClickListener(l: View.OnClickListener) {
        // Replacing the listener needs no state change, since button1Action reads this field at
        // click time. Until one is set, clicks do nothing.
        button1Listener = l
    }

    /**
     * Register a callback to be invoked when button2 is clicked.
     *
     * @param l The callback that will run
     */
    fun setButton2OnClickListener(l: View.OnClickListener) {
        // As with button 1, the listener is read at click time, and clicks do nothing before one
        // is set.
        button2Listener = l
    }
}
