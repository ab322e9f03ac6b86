/*
 * Wraps the Compose button `ComposeMqButton` in a classic Android `View`, so layouts and `View`
 * code can use it. Each public property keeps its own value through `ObservableDelegate` and
 * copies it into a single `MutableState` holding an immutable `ButtonState`. `Content` reads that
 * state, so Compose redraws the button when a new snapshot is stored. XML attributes are read once
 * in `init` through the same property setters. Clicks arrive through a stable lambda that looks up
 * the current listener at click time.
 */
package mqui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.testTag
import delegate.ObservableDelegate
import mqui.R
import mqui.compose.ButtonHierarchy
import mqui.compose.ButtonSize
import mqui.compose.ButtonWidth
import mqui.customview.MqButton as ComposeMqButton
import app.ui.theme.MqTheme

/**
 * View using [mqui.customview.MqButton] under the hood.
 *
 * @param context context in which the view is used
 * @param attrs attribute set for [MqButton]
 * @param defStyleAttr default style attr
 */
@SuppressLint("CustomViewStyleable")
public class MqButton(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

  public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * Button width (default [ButtonWidth.FULL]).
   */
  public var buttonWidth: ButtonWidth by ObservableDelegate(ButtonWidth.FULL) {
    // Every delegate callback swaps in a new `ButtonState` built with `copy`. Replacing the whole
    // value, rather than changing a field in place, is what the `MutableState` notices and uses to
    // trigger recomposition.
    buttonState.value = buttonState.value.copy(width = it)
  }

  /**
   * Button size (default [ButtonSize.L]).
   */
  public var buttonSize: ButtonSize by ObservableDelegate(ButtonSize.L) {
    buttonState.value = buttonState.value.copy(size = it)
  }

  /**
   * Show spinner (default false).
   */
  public var showSpinner: Boolean by ObservableDelegate(false) {
    buttonState.value = buttonState.value.copy(showSpinner = it)
  }

  /**
   * Show leading icon (default false).
   */
  public var showLeadingIcon: Boolean by ObservableDelegate(false) {
    buttonState.value = buttonState.value.copy(showLeadingIcon = it)
  }

  /**
   * Leading icon res id (default [R.drawable.ic_default]).
   */
  public var leadingIconId: Int by ObservableDelegate(R.drawable.ic_default) {
    buttonState.value = buttonState.value.copy(leadingIconId = it)
  }

  /**
   * Show trailing icon (default false).
   */
  public var showTrailingIcon: Boolean by ObservableDelegate(false) {
    buttonState.value = buttonState.value.copy(showTrailingIcon = it)
  }

  /**
   * Trailing icon res id (default [R.drawable.ic_default]).
   */
  public var trailingIconId: Int by ObservableDelegate(R.drawable.ic_default) {
    buttonState.value = buttonState.value.copy(trailingIconId = it)
  }

  /**
   * Button hierarchy (default [ButtonHierarchy.PRIMARY]).
   */
  public var buttonHierarchy: ButtonHierarchy by ObservableDelegate(ButtonHierarchy.PRIMARY) {
    buttonState.value = buttonState.value.copy(buttonHierarchy = it)
  }

  /**
   * Leading icon content description (default null).
   */
  public var leadingIconContentDescription: String? by ObservableDelegate<String?>(null) {
    buttonState.value = buttonState.value.copy(leadingIconContentDescription = it)
  }

  /***
   * Trailing icon content description (default null).
   */
  public var trailingIconContentDescription: String? by ObservableDelegate<String?>(null) {
    buttonState.value = buttonState.value.copy(trailingIconContentDescription = it)
  }

  /**
   * Onclick label (default null).
   */
  public var onClickLabel: String? by ObservableDelegate<String?>(null) {
    buttonState.value = buttonState.value.copy(onClickLabel = it)
  }

  /**
   * Label of the button (default empty).
   */
  public var label: String by ObservableDelegate("") {
    buttonState.value = buttonState.value.copy(label = it)
  }

  /**
   * Button label description (default null).
   */
  public var labelDescription: String? by ObservableDelegate<String?>(null) {
    buttonState.value = buttonState.value.copy(labelDescription = it)
  }

  /**
   * Test tag (default empty).
   */
  public var testTag: String by ObservableDelegate("") {
    buttonState.value = buttonState.value.copy(testTag = it)
  }

  /**
   * Stays null until `setOnClickListener` is called; while it is null, a click does nothing.
   */
  private var clickListener: OnClickListener? = null

  /**
   * Declared before `buttonState` so it exists when the initial state captures it. It reads
   * `clickListener` on each click, so a listener set later takes effect without rebuilding the
   * state.
   */
  private val onClickAction: () -> Unit = { clickListener?.onClick(this) }
  /**
   * Declared after the delegated properties, so its first snapshot takes their default values. For
   * example, `width` starts as `FULL` and `label` starts as an empty string.
   */
  private val buttonState = mutableStateOf(
    ButtonState(
      testTag = testTag,
      width = buttonWidth,
      size = buttonSize,
      enabled = isEnabled,
      buttonHierarchy = buttonHierarchy,
      showSpinner = showSpinner,
      showLeadingIcon = showLeadingIcon,
      leadingIconId = leadingIconId,
      showTrailingIcon = showTrailingIcon,
      trailingIconId = trailingIconId,
      leadingIconContentDescription = leadingIconContentDescription,
      trailingIconContentDescription = trailingIconContentDescription,
      label = label,
      labelDescription = labelDescription,
      onClickLabel = onClickLabel,
      onClick = onClickAction,
    )
  )

  /**
   * Runs after `buttonState` exists, so each assignment below goes through a delegate callback and
   * updates the state.
   */
  init {
    // Makes transitions treat the whole view as one unit instead of looking at its children.
    isTransitionGroup = true

    if (attrs != null) {
      val style =
        context.obtainStyledAttributes(attrs, R.styleable.MqButton, defStyleAttr, 0)
      // The integers in the XML enum must match the ordinals of the Kotlin enum. For example, a
      // stored 0 selects `ButtonWidth.values()[0]`. A number outside the array's range throws.
      buttonWidth = style.getInt(
        R.styleable.MqButton_mq_buttonWidth,
        ButtonWidth.FULL.ordinal
      ).let { ButtonWidth.values()[it] }
      buttonSize = style.getInt(
        R.styleable.MqButton_mq_buttonSize,
        ButtonSize.L.ordinal
      ).let { ButtonSize.values()[it] }
      showSpinner = style.getBoolean(R.styleable.MqButton_mq_showSpinner, false)
      buttonHierarchy = style.getInt(
        R.styleable.MqButton_mq_buttonHierarchy,
        ButtonHierarchy.PRIMARY.ordinal
      ).let { ButtonHierarchy.values()[it] }
      showLeadingIcon = style.getBoolean(R.styleable.MqButton_mq_showLeadingIcon, false)
      leadingIconId = style.getResourceId(R.styleable.MqButton_mq_tonalLeadingIconId, R.drawable.ic_default)
      showTrailingIcon = style.getBoolean(R.styleable.MqButton_mq_showTrailingIcon, false)
      trailingIconId = style.getResourceId(R.styleable.MqButton_mq_tonalTrailingIconId, R.drawable.ic_default)
      leadingIconContentDescription = style.getString(
        R.styleable.MqButton_mq_leadingIconContentDescription
      )
      trailingIconContentDescription = style.getString(
        R.styleable.MqButton_mq_trailingIconContentDescription
      )
      onClickLabel = style.getString(R.styleable.MqButton_mq_onClickLabel)
      // When attributes are supplied, a missing label, description or test tag becomes an empty
      // string instead of the null default.
      label = style.getString(R.styleable.MqButton_mq_label) ?: ""
      labelDescription = style.getString(R.styleable.MqButton_mq_labelDescription) ?: ""
      testTag = style.getString(R.styleable.MqButton_mq_testTag) ?: ""
      // Goes through the `setEnabled` override, so both the `View` flag and the Compose state pick
      // up the value.
      isEnabled = style.getBoolean(R.styleable.MqButton_mq_enabled, true)

      // Every read from the `TypedArray` happens before this point, because a recycled array must
      // not be read again.
      with(style) {
        recycle()
      }
    }
  }

  /**
   * Compose the content of this view.
   */
  @Composable
  public override fun Content() {
    // Reading `buttonState.value` inside composition subscribes this content to the state, so each
    // new snapshot redraws the button.
    MqTheme {
      val state = buttonState.value
      // The test tag is applied only when it is not empty. The default empty tag leaves the
      // modifier plain.
      val modifier = if (state.testTag.isNotEmpty()) {
        Modifier.testTag(state.testTag)
      } else {
        Modifier
      }
      ComposeMqButton(
        modifier = modifier,
        width = state.width,
        size = state.size,
        label = state.label,
        labelDescription = state.labelDescription,
        buttonHierarchy = state.buttonHierarchy,
        enabled = state.enabled,
        showSpinner = state.showSpinner,
        showLeadingIcon = state.showLeadingIcon,
        leadingIconId = state.leadingIconId,
        showTrailingIcon = state.showTrailingIcon,
        trailingIconId = state.trailingIconId,
        leadingIconContentDescription = state.leadingIconContentDescription,
        trailingIconContentDescription = state.trailingIconContentDescription,
        onClickLabel = state.onClickLabel,
        onClick = state.onClick,
      )
    }
  }

  /**
   * Keeps the `View` flag and the Compose state in step. Calling `super` alone would not change
   * how the composable looks.
   */
  public override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    buttonState.value = buttonState.value.copy(enabled = enabled)
  }

  /**
   * Doesn't call `super`, so the listener is only stored. Clicks reach it through the composable's
   * `onClick` and `onClickAction`.
   */
  public override fun setOnClickListener(listener: View.OnClickListener?) {
    clickListener = listener
  }

  /**
   * Holds one immutable snapshot of everything `Content` passes to the composable. Because it is a
   * data class, `copy` can change a single field and keep the rest.
   */
  private data class ButtonState(
    val testTag: String,
    val width: ButtonWidth,
    val size: ButtonSize,
    val enabled: Boolean,
    val buttonHierarchy: ButtonHierarchy,
    val showSpinner: Boolean,
    val showLeadingIcon: Boolean,
    @param:DrawableRes val leadingIconId: Int,
    val showTrailingIcon: Boolean,
    @param:DrawableRes val trailingIconId: Int,
    val leadingIconContentDescription: String?,
    val trailingIconContentDescription: String?,
    val label: String?,
    val labelDescription: String?,
    val onClickLabel: String?,
    val onClick: (() -> Unit),
  )
}
