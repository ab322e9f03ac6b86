/*
 * Wraps a Compose bar of three buttons (primary, secondary and text) in a classic Android View, so
 * it can be placed in XML layouts and driven from View code. Each public property is backed by
 * ViewUpdateDelegate, and its callback copies the new value into one immutable StickyButtonState
 * held in a Compose MutableState. Content reads that state and passes every field to stickyButton,
 * so assigned values reach the UI on recomposition. Click listeners live in plain fields and are
 * reached through three fixed lambdas, so swapping a listener needs no state change. XML
 * attributes are read once in init, after the state object exists.
 */
package mqui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.core.content.withStyledAttributes
import e1.E_2
import mqui.compose.PrimaryButtonHierarchy
import mqui.compose.StickyButtonVariant
import mqui.compose.stickyButton
import res.FeatureStringIds
import res.FeatureStyleable
import app.ui.theme.Scaffold
import app.ui.util.ViewUpdateDelegate
import util.isMonochromeTheme

@SuppressLint("CustomViewStyleable")
class MqStickyButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
  /**
   * Set only through setOnPrimaryButtonClickListener and read at each primary click, so while it
   * is null a click does nothing.
   */
  private var primaryClickListener: View.OnClickListener? = null

  private var secondaryClickListener: View.OnClickListener? = null

  private var textClickListener: View.OnClickListener? = null

  /**
   * Every property below follows one pattern: the starting value is given to ViewUpdateDelegate,
   * and the callback writes the new value into the matching field of state through copy, leaving
   * the other fields as they were.
   */
  var isNavigationBarsPaddingRequired: Boolean by ViewUpdateDelegate(true) { it ->
    state.value = state.value.copy(isNavigationBarsPaddingRequired = it)
  }

  /**
   * The default is an empty string, not null, and init also turns a missing attribute into "".
   */
  var primaryLabel: String? by ViewUpdateDelegate("") { it ->
    state.value = state.value.copy(primaryLabel = it)
  }

  /**
   * Takes primaryLabel's value once, when this property is initialized, so the default is "" and
   * later label changes do not carry over. Init repeats the fallback with the XML label: label
   * "Pay" with no description gives description "Pay".
   */
  var primaryLabelDescription: String? by ViewUpdateDelegate(primaryLabel) { it ->
    state.value = state.value.copy(primaryLabelDescription = it)
  }

  /**
   * The constructor default is PRIMARY even on monochrome themes, because init only swaps in MONO
   * when attrs is non-null.
   */
  var primaryButtonHierarchy: PrimaryButtonHierarchy? by ViewUpdateDelegate(PrimaryButtonHierarchy.PRIMARY) { it ->
    state.value = state.value.copy(primaryButtonHierarchy = it)
  }

  var primaryVisible: Boolean by ViewUpdateDelegate(true) { it ->
    state.value = state.value.copy(primaryVisible = it)
  }

  var primaryEnabled: Boolean by ViewUpdateDelegate(true) { it ->
    state.value = state.value.copy(primaryEnabled = it)
  }

  /**
   * Spinner flags default to false for all three buttons, both here and in init.
   */
  var primaryShowSpinner: Boolean by ViewUpdateDelegate(false) { it ->
    state.value = state.value.copy(primaryShowSpinner = it)
  }

  /**
   * Built once and stored in state. It reads primaryClickListener at click time and passes this
   * view as the clicked View, so a listener set after composition still takes effect.
   */
  private val primaryButtonOnClick: () -> Unit = {
    primaryClickListener?.onClick(this@MqStickyButton)
  }

  /**
   * The default tag comes from StickyButtonVariant.PRIMARY, and init keeps it when the attribute
   * is missing.
   */
  var primaryTestTag: String by ViewUpdateDelegate(StickyButtonVariant.PRIMARY.testTag) {
    state.value = state.value.copy(primaryTestTag = it)
  }

  var secondaryLabel: String? by ViewUpdateDelegate("") { it ->
    state.value = state.value.copy(secondaryLabel = it)
  }

  /**
   * Follows the same snapshot rule as primaryLabelDescription, so it starts from secondaryLabel's
   * initial "".
   */
  var secondaryLabelDescription: String? by ViewUpdateDelegate(secondaryLabel) { it ->
    state.value = state.value.copy(secondaryLabelDescription = it)
  }

  var secondaryVisible: Boolean by ViewUpdateDelegate(true) { it ->
    state.value = state.value.copy(secondaryVisible = it)
  }

  var secondaryEnabled: Boolean by ViewUpdateDelegate(true) { it ->
    state.value = state.value.copy(secondaryEnabled = it)
  }

  var secondaryShowSpinner: Boolean by ViewUpdateDelegate(false) { it ->
    state.value = state.value.copy(secondaryShowSpinner = it)
  }

  private val secondaryOnClick: () -> Unit = {
    secondaryClickListener?.onClick(this@MqStickyButton)
  }

  var secondaryTestTag: String by ViewUpdateDelegate(StickyButtonVariant.SECONDARY.testTag) {
    state.value = state.value.copy(secondaryTestTag = it)
  }

  var textButtonLabel: String? by ViewUpdateDelegate("") { it ->
    state.value = state.value.copy(textButtonLabel = it)
  }

  /**
   * Follows the same snapshot rule as the other descriptions, so it starts from textButtonLabel's
   * initial "".
   */
  var textButtonLabelDescription: String? by ViewUpdateDelegate(textButtonLabel) { it ->
    state.value = state.value.copy(textButtonLabelDescription = it)
  }

  var textButtonVisible: Boolean by ViewUpdateDelegate(true) { it ->
    state.value = state.value.copy(textButtonVisible = it)
  }

  var textButtonEnabled: Boolean by ViewUpdateDelegate(true) { it ->
    state.value = state.value.copy(textButtonEnabled = it)
  }

  var textButtonShowSpinner: Boolean by ViewUpdateDelegate(false) { it ->
    state.value = state.value.copy(textButtonShowSpinner = it)
  }

  var textButtonTestTag: String by ViewUpdateDelegate(StickyButtonVariant.TEXT.testTag) { it ->
    state.value = state.value.copy(textButtonTestTag = it)
  }

  /**
   * All four icon flags default to false, so icons appear only when turned on in code or XML.
   */
  var showPrimaryButtonLeadingIcon: Boolean by ViewUpdateDelegate(false) { it ->
    state.value = state.value.copy(showPrimaryButtonLeadingIcon = it)
  }

  var showSecondaryButtonLeadingIcon: Boolean by ViewUpdateDelegate(false) { it ->
    state.value = state.value.copy(showSecondaryButtonLeadingIcon = it)
  }

  var showPrimaryButtonTrailingIcon: Boolean by ViewUpdateDelegate(false) { it ->
    state.value = state.value.copy(showPrimaryButtonTrailingIcon = it)
  }

  var showSecondaryButtonTrailingIcon: Boolean by ViewUpdateDelegate(false) { it ->
    state.value = state.value.copy(showSecondaryButtonTrailingIcon = it)
  }

  /**
   * FeatureStringIds.defaultIcon is both the constructor default and, in init, the getResourceId
   * fallback for all four icon ids.
   */
  var primaryLeadingIconId: Int by ViewUpdateDelegate(FeatureStringIds.defaultIcon) { it ->
    state.value = state.value.copy(primaryLeadingIconId = it)
  }

  var primaryTrailingIconId: Int by ViewUpdateDelegate(FeatureStringIds.defaultIcon) { it ->
    state.value = state.value.copy(primaryTrailingIconId = it)
  }

  var secondaryLeadingIconId: Int by ViewUpdateDelegate(FeatureStringIds.defaultIcon) { it ->
    state.value = state.value.copy(secondaryLeadingIconId = it)
  }

  var secondaryTrailingIconId: Int by ViewUpdateDelegate(FeatureStringIds.defaultIcon) { it ->
    state.value = state.value.copy(secondaryTrailingIconId = it)
  }

  /**
   * The text button has no hierarchy or icon settings here, only a label, description, visibility,
   * enabled flag, spinner, tag and this click lambda.
   */
  private val textButtonOnClick: () -> Unit = {
    textClickListener?.onClick(this@MqStickyButton)
  }

  // Snapshot of all properties; every property change replaces it so the composition updates.
  private val state: MutableState<StickyButtonState> =
    mutableStateOf(
      StickyButtonState(
        isNavigationBarsPaddingRequired = isNavigationBarsPaddingRequired,
        primaryLabel = primaryLabel,
        primaryLabelDescription = primaryLabelDescription,
        primaryButtonHierarchy = primaryButtonHierarchy,
        primaryVisible = primaryVisible,
        primaryEnabled = primaryEnabled,
        primaryShowSpinner = primaryShowSpinner,
        primaryButtonOnClick = primaryButtonOnClick,
        primaryTestTag = primaryTestTag,
        secondaryLabel = secondaryLabel,
        secondaryLabelDescription = secondaryLabelDescription,
        secondaryVisible = secondaryVisible,
        secondaryEnabled = secondaryEnabled,
        secondaryShowSpinner = secondaryShowSpinner,
        secondaryButtonOnClick = secondaryOnClick,
        secondaryTestTag = secondaryTestTag,
        textButtonLabel = textButtonLabel,
        textButtonLabelDescription = textButtonLabelDescription,
        textButtonVisible = textButtonVisible,
        textButtonEnabled = textButtonEnabled,
        textButtonShowSpinner = textButtonShowSpinner,
        textButtonTestTag = textButtonTestTag,
        showPrimaryButtonLeadingIcon = showPrimaryButtonLeadingIcon,
        showSecondaryButtonLeadingIcon = showSecondaryButtonLeadingIcon,
        showPrimaryButtonTrailingIcon = showPrimaryButtonTrailingIcon,
        showSecondaryButtonTrailingIcon = showSecondaryButtonTrailingIcon,
        primaryLeadingIconId = primaryLeadingIconId,
        primaryTrailingIconId = primaryTrailingIconId,
        secondaryLeadingIconId = secondaryLeadingIconId,
        secondaryTrailingIconId = secondaryTrailingIconId,
        textButtonOnClick = textButtonOnClick,
      ),
    )

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this block runs
   * after state is built. That lets the delegate callbacks triggered by the assignments below
   * write into it.
   */
  init {
    // Marks this view as a transition group, so activity and fragment transitions move it as one
    // unit rather than animating its children separately.
    isTransitionGroup = true
    // Monochrome themes default the primary button to the mono hierarchy.
    var defaultHierarchy = PrimaryButtonHierarchy.PRIMARY
    // The theme check only picks the fallback ordinal used when the XML omits
    // primaryButtonHierarchy, so an explicit attribute always wins.
    if (isMonochromeTheme(context)) {
      defaultHierarchy = PrimaryButtonHierarchy.MONO
    }
    // With no AttributeSet, as when the view is created in code, nothing is read and every
    // property keeps its constructor default.
    attrs?.let {
      // withStyledAttributes resolves attrs against defStyleAttr with no default style resource,
      // runs the block on the TypedArray and then recycles it.
      context.withStyledAttributes(attrs, FeatureStyleable.MqStickyButton, defStyleAttr, 0) {
        isNavigationBarsPaddingRequired =
          getBoolean(FeatureStyleable.navigationBarsPaddingRequired, true)
        // getString returns null for a missing attribute, and the elvis keeps the label at ""
        // instead.
        primaryLabel = getString(FeatureStyleable.primaryLabel) ?: ""
        // This runs after primaryLabel was set on the line above, so the fallback is the XML label
        // and not the constructor default.
        primaryLabelDescription =
          getString(FeatureStyleable.primaryLabelDescription) ?: primaryLabel
        // The attribute holds an enum ordinal, so the XML value must lie between 0 and
        // values().size - 1 for the index lookup to succeed. For example, on a monochrome theme
        // with the attribute missing, getInt returns MONO.ordinal and the lookup yields MONO.
        primaryButtonHierarchy =
          PrimaryButtonHierarchy.values()[getInt(
            FeatureStyleable.primaryButtonHierarchy,
            defaultHierarchy.ordinal,
          )]
        primaryVisible = getBoolean(FeatureStyleable.primaryVisible, true)
        primaryEnabled = getBoolean(FeatureStyleable.primaryEnabled, true)
        primaryShowSpinner = getBoolean(FeatureStyleable.primaryShowSpinner, false)
        // Each test tag falls back to its StickyButtonVariant tag, matching the constructor
        // defaults.
        primaryTestTag =
          getString(FeatureStyleable.primaryTestTag) ?: StickyButtonVariant.PRIMARY.testTag
        secondaryLabel = getString(FeatureStyleable.secondaryLabel) ?: ""
        secondaryLabelDescription =
          getString(FeatureStyleable.secondaryLabelDescription) ?: secondaryLabel
        secondaryVisible = getBoolean(FeatureStyleable.secondaryVisible, true)
        secondaryEnabled = getBoolean(FeatureStyleable.secondaryEnabled, true)
        secondaryShowSpinner = getBoolean(FeatureStyleable.secondaryShowSpinner, false)
        secondaryTestTag =
          getString(FeatureStyleable.secondaryTestTag) ?: StickyButtonVariant.SECONDARY.testTag
        textButtonLabel = getString(FeatureStyleable.textButtonLabel) ?: ""
        textButtonLabelDescription =
          getString(FeatureStyleable.textButtonLabelDescription) ?: textButtonLabel
        textButtonVisible = getBoolean(FeatureStyleable.textButtonVisible, true)
        textButtonEnabled = getBoolean(FeatureStyleable.textButtonEnabled, true)
        textButtonShowSpinner = getBoolean(FeatureStyleable.textButtonShowSpinner, false)
        textButtonTestTag =
          getString(FeatureStyleable.textButtonTestTag) ?: StickyButtonVariant.TEXT.testTag
        showPrimaryButtonLeadingIcon =
          getBoolean(FeatureStyleable.showPrimaryButtonLeadingIcon, false)
        showSecondaryButtonLeadingIcon =
          getBoolean(FeatureStyleable.showSecondaryButtonLeadingIcon, false)
        showPrimaryButtonTrailingIcon =
          getBoolean(FeatureStyleable.showPrimaryButtonTrailingIcon, false)
        showSecondaryButtonTrailingIcon =
          getBoolean(FeatureStyleable.showSecondaryButtonTrailingIcon, false)
        // getResourceId returns the fallback when the attribute is absent or is not a resource
        // reference.
        primaryLeadingIconId =
          getResourceId(FeatureStyleable.primaryLeadingIconId, FeatureStringIds.defaultIcon)
        primaryTrailingIconId =
          getResourceId(FeatureStyleable.primaryTrailingIconId, FeatureStringIds.defaultIcon)
        secondaryLeadingIconId =
          getResourceId(FeatureStyleable.secondaryLeadingIconId, FeatureStringIds.defaultIcon)
        secondaryTrailingIconId =
          getResourceId(FeatureStyleable.secondaryTrailingIconId, FeatureStringIds.defaultIcon)
      }
    }
  }

  /**
   * AbstractComposeView calls this to build its composition. It places renderContent inside
   * Scaffold and passes this view so the renderer can reach its state and click lambdas.
   */
  @Composable
  override fun Content() {
    Scaffold(
      content = { renderContent(this@MqStickyButton) },
    )
  }

  /**
   * This only stores the listener, and no recomposition is needed because primaryButtonOnClick
   * looks it up on each click. Passing null stops callbacks without hiding or disabling the
   * button.
   */
  fun setOnPrimaryButtonClickListener(listener: View.OnClickListener?) {
    primaryClickListener = listener
  }

  fun setOnSecondaryButtonClickListener(listener: View.OnClickListener?) {
    secondaryClickListener = listener
  }

  fun setOnTextButtonClickListener(listener: View.OnClickListener?) {
    textClickListener = listener
  }

  /**
   * Called from the semantics block in renderContent, it passes the receiver and true to E_2.a.
   */
  private fun enableSemantics(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    E_2.a(semanticsPropertyReceiver, true)
  }

  /**
   * An immutable snapshot of every display setting plus the three click lambdas. Because it is a
   * data class and mutableStateOf compares values structurally by default, assigning a copy equal
   * to the current one does not trigger recomposition.
   */
  private data class StickyButtonState(
    val isNavigationBarsPaddingRequired: Boolean,
    val primaryLabel: String?,
    val primaryLabelDescription: String?,
    val primaryButtonHierarchy: PrimaryButtonHierarchy?,
    val primaryVisible: Boolean,
    val primaryEnabled: Boolean,
    val primaryShowSpinner: Boolean,
    val primaryButtonOnClick: () -> Unit,
    val primaryTestTag: String,
    val secondaryLabel: String?,
    val secondaryLabelDescription: String?,
    val secondaryVisible: Boolean,
    val secondaryEnabled: Boolean,
    val secondaryShowSpinner: Boolean,
    val secondaryButtonOnClick: () -> Unit,
    val secondaryTestTag: String,
    val textButtonLabel: String?,
    val textButtonLabelDescription: String?,
    val textButtonVisible: Boolean,
    val textButtonEnabled: Boolean,
    val textButtonShowSpinner: Boolean,
    val textButtonTestTag: String,
    val showPrimaryButtonLeadingIcon: Boolean,
    val showSecondaryButtonLeadingIcon: Boolean,
    val showPrimaryButtonTrailingIcon: Boolean,
    val showSecondaryButtonTrailingIcon: Boolean,
    val primaryLeadingIconId: Int,
    val primaryTrailingIconId: Int,
    val secondaryLeadingIconId: Int,
    val secondaryTrailingIconId: Int,
    val textButtonOnClick: () -> Unit,
  )

  /**
   * Takes the view explicitly and reads state.value, so Compose records the read and recomposes
   * whenever a delegate replaces the snapshot.
   */
  @Composable
  private fun renderContent(button: MqStickyButton) {
    /**
     * Read once per composition, so every argument below comes from a single consistent snapshot.
     */
    val state = button.state.value
    /**
     * Attaches semantics to the root modifier of the whole bar through enableSemantics.
     */
    val modifier = Modifier
      .semantics { enableSemantics(this) }

    /**
     * Click handlers are taken from button rather than from state. They are the same lambda
     * objects stored in state at construction, since no copy call ever changes those fields.
     */
    stickyButton(
      modifier = modifier,
      isNavigationBarsPaddingRequired = state.isNavigationBarsPaddingRequired,
      primaryLabel = state.primaryLabel,
      primaryLabelDescription = state.primaryLabelDescription,
      primaryButtonHierarchy = state.primaryButtonHierarchy,
      isPrimaryVisible = state.primaryVisible,
      isPrimaryEnabled = state.primaryEnabled,
      isPrimaryShowSpinner = state.primaryShowSpinner,
      primaryButtonOnClick = button.primaryButtonOnClick,
      primaryTestTag = state.primaryTestTag,
      secondaryLabel = state.secondaryLabel,
      secondaryLabelDescription = state.secondaryLabelDescription,
      isSecondaryVisible = state.secondaryVisible,
      isSecondaryEnabled = state.secondaryEnabled,
      isSecondaryShowSpinner = state.secondaryShowSpinner,
      secondaryButtonOnClick = button.secondaryOnClick,
      secondaryTestTag = state.secondaryTestTag,
      textButtonLabel = state.textButtonLabel,
      textButtonLabelDescription = state.textButtonLabelDescription,
      isTextButtonVisible = state.textButtonVisible,
      isTextButtonEnabled = state.textButtonEnabled,
      isTextButtonShowSpinner = state.textButtonShowSpinner,
      textButtonOnClick = button.textButtonOnClick,
      textButtonTestTag = state.textButtonTestTag,
      showPrimaryButtonLeadingIcon = state.showPrimaryButtonLeadingIcon,
      showSecondaryButtonLeadingIcon = state.showSecondaryButtonLeadingIcon,
      showPrimaryButtonTrailingIcon = state.showPrimaryButtonTrailingIcon,
      showSecondaryButtonTrailingIcon = state.showSecondaryButtonTrailingIcon,
      primaryLeadingIconId = state.primaryLeadingIconId,
      primaryTrailingIconId = state.primaryTrailingIconId,
      secondaryLeadingIconId = state.secondaryLeadingIconId,
      secondaryTrailingIconId = state.secondaryTrailingIconId,
    )
  }
}
