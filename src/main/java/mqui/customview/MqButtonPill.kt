/*
 * Wraps the MqButtonPill composable in an Android View so it can be placed in XML layouts and
 * driven from view code. Each public property is backed by a ViewUpdateDelegate whose callback
 * copies the new value into one immutable ButtonPillState held in a Compose MutableState. Content
 * reads that state, so replacing it redraws the composable. XML attributes are read once in init,
 * after the state exists, and go through the same properties. Clicks travel from the composable's
 * onClick lambda to the OnClickListener registered most recently.
 */
package mqui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.util.ViewUpdateDelegate
import mqui.compose.ButtonPillHierarchy
import mqui.compose.ButtonSize
import mqui.compose.ButtonWidth
import mqui.compose.MqButtonPill
import resources.ButtonPillAttrs
import resources.ResourceIds
import app.ui.theme.Scaffold

@SuppressLint("CustomViewStyleable")
class MqButtonPill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * One snapshot of everything the composable needs. Changes are made with copy(), so each
     * update replaces the whole value rather than mutating it.
     */
    private data class ButtonPillState(
        val buttonWidth: ButtonWidth,
        val buttonSize: ButtonSize,
        val enabled: Boolean,
        val buttonPillHierarchy: ButtonPillHierarchy,
        val showLeadingIcon: Boolean,
        val leadingIconId: Int,
        val showTrailingIcon: Boolean,
        val trailingIconId: Int,
        val leadingIconContentDescription: String?,
        val trailingIconContentDescription: String?,
        val label: String?,
        val onClick: () -> Unit
    )

    /**
     * Stored here instead of in View, so the composable's onClick can reach it.
     */
    private var onClickListener: OnClickListener? = null

    /**
     * The callback passed to each delegate copies the new value into the matching field of state.
     * The value given as the delegate's first argument is also what seeds the initial
     * ButtonPillState.
     */
    var showLeadingIcon by ViewUpdateDelegate(false) { shouldShow -> state.value = state.value.copy(showLeadingIcon = shouldShow) }
    var leadingIconId by ViewUpdateDelegate(ResourceIds.defaultIcon) { leadingIconId -> state.value = state.value.copy(leadingIconId = leadingIconId) }
    var showTrailingIcon by ViewUpdateDelegate(false) { shouldShow -> state.value = state.value.copy(showTrailingIcon = shouldShow) }
    var trailingIconId by ViewUpdateDelegate(ResourceIds.defaultIcon) { trailingIconId -> state.value = state.value.copy(trailingIconId = trailingIconId) }

    var buttonPillHierarchy by ViewUpdateDelegate(ButtonPillHierarchy.PRIMARY)
    {  buttonPillHierarchy -> state.value = state.value.copy(buttonPillHierarchy =  buttonPillHierarchy) }

    var leadingIconContentDescription by ViewUpdateDelegate<String?>(null)
    { leadingIconContentDescription -> state.value = state.value.copy(leadingIconContentDescription =  leadingIconContentDescription) }

    var trailingIconContentDescription by ViewUpdateDelegate<String?>(null)
    { trailingIconContentDescription -> state.value = state.value.copy(trailingIconContentDescription =  trailingIconContentDescription) }

    var label by ViewUpdateDelegate<String?>(null) { label -> state.value = state.value.copy(label = label) }

    var buttonSize by ViewUpdateDelegate(ButtonSize.L) { buttonSize2 -> state.value = state.value.copy(buttonSize = buttonSize2) }

    var buttonWidth by ViewUpdateDelegate(ButtonWidth.FLUID) { buttonWidth -> state.value = state.value.copy(buttonWidth = buttonWidth) }

    /**
     * Looks the listener up at click time, so a listener set after construction still works. With
     * no listener, a click does nothing.
     */
    private val onClick: () -> Unit = {
        onClickListener?.onClick(this)
    }

    /**
     * Built from the properties' defaults, so it must be declared after them. The init block below
     * must come after it, because the setters there write into it.
     */
    private val state: MutableState<ButtonPillState> = mutableStateOf(
        ButtonPillState(
            buttonWidth = buttonWidth,
            buttonSize = buttonSize,
            enabled = isEnabled,
            buttonPillHierarchy = buttonPillHierarchy,
            showLeadingIcon = showLeadingIcon,
            leadingIconId = leadingIconId,
            showTrailingIcon = showTrailingIcon,
            trailingIconId = trailingIconId,
            leadingIconContentDescription = leadingIconContentDescription,
            trailingIconContentDescription = trailingIconContentDescription,
            label = label,
            onClick = onClick
        )
    )

    init {
        // Makes the whole view move as one unit in activity and fragment transitions.
        setTransitionGroup(true)
        attrs?.let {
            // Passes defStyleAttr through, so a theme-level default style can supply values that
            // the layout leaves out.
            val styledAttrs = context.obtainStyledAttributes(it, ButtonPillAttrs.MqButtonPill, defStyleAttr, 0)

            // The integer is used directly as an enum index, so the XML enum values must follow
            // the Kotlin enum order. For example, 0 maps to the first constant. When the attribute
            // is missing, XML-inflated buttons default to FULL, while buttons created in code keep
            // FLUID.
            buttonWidth = ButtonWidth.values()[styledAttrs.getInt(ButtonPillAttrs.MqButtonPill_buttonWidth, ButtonWidth.FULL.ordinal)]
            buttonSize = ButtonSize.values()[styledAttrs.getInt(ButtonPillAttrs.MqButtonPill_buttonSize, ButtonSize.L.ordinal)]
            // Goes through View.isEnabled, so the overridden setEnabled also updates state.
            isEnabled = styledAttrs.getBoolean(ButtonPillAttrs.MqButtonPill_enabled, true)
            buttonPillHierarchy = ButtonPillHierarchy.values()[styledAttrs.getInt(ButtonPillAttrs.MqButtonPill_buttonPillHierarchy, ButtonPillHierarchy.PRIMARY.ordinal)]
            leadingIconId = styledAttrs.getResourceId(ButtonPillAttrs.MqButtonPill_leadingIconId, ResourceIds.defaultIcon)
            trailingIconId = styledAttrs.getResourceId(ButtonPillAttrs.MqButtonPill_trailingIconId, ResourceIds.defaultIcon)
            showLeadingIcon = styledAttrs.getBoolean(ButtonPillAttrs.MqButtonPill_showLeadingIcon, false)
            showTrailingIcon = styledAttrs.getBoolean(ButtonPillAttrs.MqButtonPill_showTrailingIcon, false)
            leadingIconContentDescription = styledAttrs.getString(ButtonPillAttrs.MqButtonPill_leadingIconContentDescription)
            trailingIconContentDescription = styledAttrs.getString(ButtonPillAttrs.MqButtonPill_trailingIconContentDescription)
            // A missing label becomes an empty string when inflated from XML, but stays null when
            // the view is created in code.
            label = styledAttrs.getString(ButtonPillAttrs.MqButtonPill_label) ?: ""

            // TypedArray must be returned to its pool, and only after all reads are done.
            styledAttrs.recycle()
        }
    }

    @Composable
    override fun Content() = Scaffold {
        // Reading state.value inside composition subscribes Content to it. With Compose's default
        // structural equality, assigning an equal copy does not trigger a recomposition.
        with(state.value) {
            MqButtonPill(
                buttonWidth = buttonWidth,
                buttonSize = buttonSize,
                label = label,
                buttonPillHierarchy = buttonPillHierarchy,
                enabled = enabled,
                showLeadingIcon = showLeadingIcon,
                leadingIconId = leadingIconId,
                showTrailingIcon = showTrailingIcon,
                trailingIconId = trailingIconId,
                leadingIconContentDescription = leadingIconContentDescription,
                trailingIconContentDescription = trailingIconContentDescription,
                onClick = onClick
            )
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Copies isEnabled after super runs rather than the argument, so the composable mirrors
        // the value the View actually holds.
        state.value = state.value.copy(enabled = isEnabled)
    }

    // Clicks are delivered through the composable's onClick, not the View itself.
    override fun setOnClickListener(l: OnClickListener?) {
        // super is not called, so the View itself registers no click handling.
        onClickListener = l
    }
}
