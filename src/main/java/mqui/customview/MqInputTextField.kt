/*
 * Hosts a Compose text field inside a classic Android View, so it can be placed in XML layouts and
 * driven through Java-style getters and setters. Each setter updates a private backing field and
 * also copies the value into the immutable snapshot held in fieldState. Content reads that
 * snapshot, so a change to it recomposes the field. Keyboard settings travel the same way, through
 * the keyboardOptions stored in the snapshot. Text the user types comes back through the
 * onTextValueChanged lambda into setInputText, which closes the loop and notifies the registered
 * listener.
 */
package mqui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import mqui.R
import mqui.compose.InputKind
import mqui.compose.InputState
import app.ui.theme.Scaffold
import util.InputCapitalization
import util.InputImeAction
import util.InputKeyboardType
import app.ui.util.ViewUpdateDelegate

/**
 * Every value has two copies: a plain backing field, read by the getters, and a matching entry in
 * fieldState, read by Content. Each setter writes both, so the two must be changed together when a
 * new attribute is added.
 */
@SuppressLint("CustomViewStyleable")
class MqInputTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var inputText: String? = null
    private var labelText: String? = null
    private var helpTextLabel: String? = null
    private var helpTextLabelAsLiveRegion: Boolean = false
    private var enableAutoFocus: Boolean = false
    private var autoCorrect: Boolean = false
    /**
     * The callbacks are plain vars, not snapshot state. Replacing one does not recompose the field
     * by itself, so callbacks passed straight into Content take effect at the next recomposition.
     * Lambdas that read a var when they run, such as the paste and focus callbacks, always see the
     * current value.
     */
    private var onClearInputClicked: (() -> Unit)? = null
    private var clearInputButtonContentDescription: String? = null
    private var trailingIconContentDescription: String? = null
    private var onTailingIconClicked: (() -> Unit)? = null
    private var onTextValueChangedListener: ((String) -> Unit)? = null
    private var onPasteListener: ((String) -> Unit)? = null
    private var focusChangeCallback: ((Boolean) -> Unit)? = null
    private var showLabel: Boolean = true
    private var showHelpTextLabel: Boolean = true
    /**
     * Integer.MAX_VALUE means no limit. The take call in Content requires a non-negative count, so
     * a negative value would throw there.
     */
    private var maxLength: Int = Integer.MAX_VALUE

    /**
     * input field kinds
     */
    var inputKind: InputKind
            by ViewUpdateDelegate(InputKind.DEFAULT, ::onInputKindChanged)

    /**
     * input states
     */
    var inputState: InputState
            by ViewUpdateDelegate(InputState.DEFAULT, ::onInputStateChanged)

    /**
     * input capitalization
     */
    var capitalization: KeyboardCapitalization
            by ViewUpdateDelegate(KeyboardCapitalization.None, ::onCapitalizationChanged)

    /**
     * test Tag
     */
    var testTag: String
            by ViewUpdateDelegate("", ::onTestTagChanged)

    /**
     * text input action
     */
    var imeAction: ImeAction
            by ViewUpdateDelegate(ImeAction.Default, ::onImeActionChanged)

    /**
     * TextField keyboard type
     */
    var keyboardType: KeyboardType
            by ViewUpdateDelegate(inputKind.keyboardType, ::onKeyboardTypeChanged)

    /**
     * TextField Keyboard Options
     */
    var keyboardOptions: KeyboardOptions
            by ViewUpdateDelegate(KeyboardOptions(keyboardType = inputKind.keyboardType), ::onKeyboardOptionsChanged)

    /**
     * TextField Keyboard Actions
     */
    var keyboardActions: KeyboardActions
            by ViewUpdateDelegate(KeyboardActions(), {
                // Keyboard actions go into the snapshot unchanged, with no backing field, so the
                // getter returns whatever the delegate holds.
                updateInputKeyboardActions(it)
            })

    /**
     * Each call to triggerFocus changes this key, which restarts the LaunchedEffect in Content.
     * Its starting value of 0 lets the first composition skip the focus request.
     */
    private var focusTriggerCount by mutableIntStateOf(0)

    private var focusRequester by mutableStateOf(FocusRequester())

    /**
     * The starting snapshot matches the delegate defaults declared above. Reading testTag here
     * works because property initializers run in declaration order, so the delegate already holds
     * "".
     */
    private var fieldState by mutableStateOf(
        MqInputState(
            testTag = testTag,
            inputText = null,
            labelText = null,
            helpTextLabel = null,
            maxLength = Integer.MAX_VALUE
        )
    )

    /**
     * The data class is immutable, so every change is made with copy. Because mutableStateOf
     * compares values structurally by default, a copy equal to the current snapshot does not
     * trigger recomposition.
     */
    data class MqInputState(
        val testTag: String,
        val inputText: String?,
        val labelText: String?,
        val showLabel: Boolean = true,
        val helpTextLabel: String?,
        val showHelpTextLabel: Boolean = true,
        val helpTextLabelAsLiveRegion: Boolean = false,
        val enableAutoFocus: Boolean = false,
        val maxLength: Int = Integer.MAX_VALUE,
        val inputKind: InputKind = InputKind.DEFAULT,
        val inputState: InputState = InputState.DEFAULT,
        val keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = inputKind.keyboardType),
        val keyboardActions: KeyboardActions = KeyboardActions.Default,
        val onTextValueChanged: ((String) -> Unit)? = null,
        val onPaste: ((String) -> Unit)? = null,
        val clearInputButtonContentDescription: String? = null,
        val trailingIconId: Int? = null,
        val trailingIconTint: Int? = null,
        val trailingIconContentDescription: String? = null
    )

    init {
        // The field is treated as one unit during activity transitions, not as a group of separate
        // child views.
        isTransitionGroup = true
        if (attrs != null) {
            // The attributes are read only when the view is inflated from XML. A view built in
            // code keeps the declared defaults until its setters are called.
            val array = context.obtainStyledAttributes(attrs, R.styleable.MqInputTextField, defStyleAttr, 0)
            setInputText(array.getString(R.styleable.MqInputTextField_inputText))
            setLabelText(array.getString(R.styleable.MqInputTextField_labelText))
            setMaxLength(array.getInt(R.styleable.MqInputTextField_maxLength, Integer.MAX_VALUE))
            setShowLabel(array.getBoolean(R.styleable.MqInputTextField_showLabel, true))
            setHelpTextLabel(array.getString(R.styleable.MqInputTextField_helpTextLabel))
            setEnableAutoFocus(array.getBoolean(R.styleable.MqInputTextField_enableAutoFocus, false))
            setShowHelpTextLabel(array.getBoolean(R.styleable.MqInputTextField_showHelpTextLabel, true))
            setHelpTextLabelAsLiveRegion(array.getBoolean(R.styleable.MqInputTextField_helpTextLabelAsLiveRegion, false))
            // Enum attributes are stored by ordinal and mapped back with values()[index]. An
            // integer outside the enum's range would throw here.
            inputKind = InputKind.values()[array.getInt(R.styleable.MqInputTextField_inputKind, InputKind.DEFAULT.ordinal)]
            inputState = InputState.values()[array.getInt(R.styleable.MqInputTextField_inputState, InputState.DEFAULT.ordinal)]
            // The XML default is true, while the backing field starts at false. So for inflated
            // views setAutoCorrect normally finds a change and writes autoCorrectEnabled into the
            // keyboard options.
            setAutoCorrect(array.getBoolean(R.styleable.MqInputTextField_autoCorrect, true))
            capitalization = InputCapitalization.values()[
                array.getInt(R.styleable.MqInputTextField_capitalization, InputCapitalization.NONE.ordinal)
            ].value
            imeAction = InputImeAction.values()[
                array.getInt(R.styleable.MqInputTextField_imeAction, InputImeAction.DEFAULT.ordinal)
            ].value
            // Without an explicit attribute the keyboard type of the current input kind is used
            val defaultKeyboardType = InputKeyboardType.values().first { it.value == inputKind.keyboardType }
            // This must run after inputKind is set, because the default computed above depends on
            // the kind read from XML. If no InputKeyboardType entry matches that kind's keyboard
            // type, first throws.
            keyboardType = InputKeyboardType.values()[
                array.getInt(R.styleable.MqInputTextField_keyboardType, defaultKeyboardType.ordinal)
            ].value
            testTag = array.getString(R.styleable.MqInputTextField_testTag) ?: ""
            setClearInputButtonContentDescription(array.getString(R.styleable.MqInputTextField_clearInputButtonContentDescription))
            setTrailingIconContentDescription(array.getString(R.styleable.MqInputTextField_trailingIconContentDescription))
            // The TypedArray is released only after every attribute has been read. Any new
            // attribute must be read before this line.
            array.recycle()
        }
    }

    /**
     * Requests focus on the inner field after composition. For example, calls that move the
     * counter from 0 to 1 and then to 2 each restart the effect and call requestFocus.
     */
    fun triggerFocus() {
        focusTriggerCount++
    }

    @Composable
    override fun Content() {

        Scaffold {
            // The snapshot is read once, so every parameter in this call comes from the same
            // consistent state.
            val state = fieldState
            mqui.compose.MqInputTextField(
                modifier = Modifier.testTag(testTag),
                inputText = state.inputText,
                labelText = state.labelText,
                showLabel = state.showLabel,
                inputKind = state.inputKind,
                inputState = state.inputState,
                keyboardOptions = state.keyboardOptions,
                keyboardActions = state.keyboardActions,
                helpTextLabel = state.helpTextLabel,
                showHelpTextLabel = state.showHelpTextLabel,
                helpTextLabelAsLiveRegion = state.helpTextLabelAsLiveRegion,
                enableAutoFocus = state.enableAutoFocus,
                maxLength = state.maxLength,
                clearInputButtonContentDescription = state.clearInputButtonContentDescription,
                focusRequester = focusRequester,
                onTextValueChanged = { newText ->
                    var text = newText
                    val previousLength = fieldState.inputText?.length ?: 0
                    // More than one character added at once is treated as a paste
                    if (text.length - previousLength > 1) {
                        // Paste detection compares lengths only. For example, going from "abc" (3)
                        // to "abcdefgh" (8) is a gain of 5, so the paste listener receives the
                        // whole new text, before truncation.
                        onPasteListener?.invoke(text)
                    }
                    if (text.length > fieldState.maxLength) {
                        // With maxLength 5, "abcdefgh" becomes "abcde". The shortened text is what
                        // gets stored and reported to the text listener.
                        text = text.take(fieldState.maxLength)
                    }
                    setInputText(text)
                },
                onClearInputClicked = onClearInputClicked,
                onTailingIconClicked = onTailingIconClicked,
                onFocusChange = { hasFocus ->
                    focusChangeCallback?.invoke(hasFocus)
                },
                trailingIconContentDescription = state.trailingIconContentDescription
            )
        }

        LaunchedEffect(focusTriggerCount) {
            // The guard stops the first composition, while the counter is still 0, from taking
            // focus.
            if (focusTriggerCount > 0) {
                focusRequester.requestFocus()
            }
        }
    }

    /**
     * The changes to kind, state and test tag each replace a single field of the snapshot and
     * leave the rest unchanged.
     */
    private fun onInputKindChanged(inputKind: InputKind) {
        onPropertyChanged {
            copy(inputKind = inputKind)
        }
    }

    private fun onInputStateChanged(inputState: InputState) {
        onPropertyChanged {
            copy(inputState = inputState)
        }
    }

    private fun onTestTagChanged(testTag: String) {
        onPropertyChanged {
            copy(testTag = testTag)
        }
    }

    /**
     * Capitalization, IME action and keyboard type are all merged into the keyboardOptions already
     * in the snapshot. Each change keeps the other option values in place.
     */
    private fun onCapitalizationChanged(capitalization: KeyboardCapitalization) {
        transformKeyboardOptions {
            copy(capitalization = capitalization)
        }
    }

    private fun onImeActionChanged(imeAction: ImeAction) {
        transformKeyboardOptions {
            copy(imeAction = imeAction)
        }
    }

    private fun onKeyboardTypeChanged(keyboardType: KeyboardType) {
        transformKeyboardOptions {
            copy(keyboardType = keyboardType)
        }
    }

    /**
     * A whole KeyboardOptions value is not stored as given. Only its capitalization and
     * autocorrect are taken from it. The IME action and keyboard type in the snapshot come from
     * the imeAction and keyboardType properties.
     */
    private fun onKeyboardOptionsChanged(options: KeyboardOptions) {
        capitalization = options.capitalization
        // If the options leave autocorrect unset (null), it is treated as enabled.
        setAutoCorrect(options.autoCorrectEnabled ?: true)
        // Re-apply the current IME action and keyboard type to the field state
        imeAction = imeAction
        keyboardType = keyboardType
    }

    /**
     * This is the single place where fieldState is replaced. Assigning a new snapshot here is what
     * schedules recomposition of Content.
     */
    private fun onPropertyChanged(block: MqInputState.() -> MqInputState) {
        fieldState = fieldState.block()
    }

    /**
     * Applies block to the current options and stores the result, so successive option changes
     * build on each other.
     */
    private fun transformKeyboardOptions(block: KeyboardOptions.() -> KeyboardOptions) {
        onPropertyChanged {
            copy(keyboardOptions = keyboardOptions.block())
        }
    }

    private fun updateInputKeyboardActions(keyboardActions: KeyboardActions) {
        onPropertyChanged {
            copy(keyboardActions = keyboardActions)
        }
    }

    /**
     * The getters return the backing fields, not fieldState. The two match because every setter
     * writes both.
     */
    fun getAutoCorrect() = autoCorrect

    fun getClearInputButtonContentDescription() = clearInputButtonContentDescription

    fun getEnableAutoFocus() = enableAutoFocus

    fun getHelpTextLabel() = helpTextLabel

    fun getHelpTextLabelAsLiveRegion() = helpTextLabelAsLiveRegion

    fun getInputText() = inputText

    fun getLabelText() = labelText

    fun getMaxLength() = maxLength

    fun getOnClearInputClicked() = onClearInputClicked

    fun getOnFocusChangeListener2() = focusChangeCallback

    fun getOnPasteListener() = onPasteListener

    fun getOnTailingIconClicked() = onTailingIconClicked

    fun getOnTextValueChangedListener() = onTextValueChangedListener

    fun getShowHelpTextLabel() = showHelpTextLabel

    fun getShowLabel() = showLabel

    fun getTrailingIconContentDescription() = trailingIconContentDescription

    /**
     * The snapshot is touched only on a real change. The value is written into keyboardOptions
     * rather than held as a separate snapshot field.
     */
    fun setAutoCorrect(value: Boolean) {
        if (autoCorrect != value) {
            autoCorrect = value
            transformKeyboardOptions {
                copy(autoCorrectEnabled = value)
            }
        }
    }

    fun setClearInputButtonContentDescription(value: String?) {
        if (clearInputButtonContentDescription != value) {
            clearInputButtonContentDescription = value
            onPropertyChanged { copy(clearInputButtonContentDescription = value) }
        }
    }

    fun setEnableAutoFocus(value: Boolean) {
        if (enableAutoFocus != value) {
            enableAutoFocus = value
            onPropertyChanged { copy(enableAutoFocus = value) }
        }
    }

    fun setHelpTextLabel(value: String?) {
        if (helpTextLabel != value) {
            helpTextLabel = value
            onPropertyChanged { copy(helpTextLabel = value) }
        }
    }

    fun setHelpTextLabelAsLiveRegion(value: Boolean) {
        if (helpTextLabelAsLiveRegion != value) {
            helpTextLabelAsLiveRegion = value
            onPropertyChanged { copy(helpTextLabelAsLiveRegion = value) }
        }
    }

    /**
     * Called both by callers and by the field's own edit callback. The text listener runs only
     * when the text really changes and the new value is not null, so clearing the text to null
     * updates the view without notifying anyone.
     */
    fun setInputText(value: String?) {
        if (inputText != value) {
            val oldInputText = inputText
            inputText = value
            onPropertyChanged { copy(inputText = value) }
            val updatedText = value
            if (oldInputText != updatedText && updatedText != null) {
                onTextValueChangedListener?.invoke(updatedText)
            }
        }
    }

    fun setLabelText(value: String?) {
        if (labelText != value) {
            labelText = value
            onPropertyChanged { copy(labelText = value) }
        }
    }

    /**
     * Unlike the other setters, this one does not check for equality. It always writes the
     * snapshot, and a repeated value is then dropped by the state's equality check.
     */
    fun setMaxLength(value: Int) {
        maxLength = value
        onPropertyChanged { copy(maxLength = value) }
    }

    /**
     * The callback and listener setters below only store the reference and do not change the
     * snapshot.
     */
    fun setOnClearInputClicked(value: (() -> Unit)?) {
        onClearInputClicked = value
    }

    fun setOnFocusChangeListener(value: ((Boolean) -> Unit)?) {
        focusChangeCallback = value
    }

    fun setOnPasteListener(value: ((String) -> Unit)?) {
        onPasteListener = value
    }

    fun setOnTailingIconClicked(value: (() -> Unit)?) {
        onTailingIconClicked = value
    }

    fun setOnTextValueChangedListener(value: ((String) -> Unit)?) {
        onTextValueChangedListener = value
    }

    fun setShowHelpTextLabel(value: Boolean) {
        if (showHelpTextLabel != value) {
            showHelpTextLabel = value
            onPropertyChanged { copy(showHelpTextLabel = value) }
        }
    }

    fun setShowLabel(value: Boolean) {
        if (showLabel != value) {
            showLabel = value
            onPropertyChanged { copy(showLabel = value) }
        }
    }

    fun setTrailingIconContentDescription(value: String?) {
        if (trailingIconContentDescription != value) {
            trailingIconContentDescription = value
            onPropertyChanged { copy(trailingIconContentDescription = value) }
        }
    }

    /**
     * Wraps the standard View listener in the Boolean callback used by Content, passing this view
     * as the source. The listener therefore hears about focus changes of the inner Compose field,
     * and getOnFocusChangeListener2 returns the wrapped form. Passing null removes the callback.
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        focusChangeCallback = if (listener != null) {
            {
                listener.onFocusChange(this, it)
            }
        } else null
    }
}
