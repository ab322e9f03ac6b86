/*
 * Wraps the shared Compose search text field in an Android View, so view layouts can host it
 * through the JvmOverloads constructor. Properties backed by mutableStateOf trigger recomposition
 * when set, and Content passes each of them straight into the shared composable.
 */
package au.com.valrevan.banking.selralor.ui.widget.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.resources.strings.StringKeys
import app.ui.theme.Scaffold

class MBSearchTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var text by mutableStateOf("")
    var hint by mutableStateOf<String?>(null)
    /**
     * This is a plain var, not state, so assigning it after composition only takes effect at the
     * next recomposition.
     */
    var onTextChanged: ((String) -> Unit)? = null
    var onClick: (() -> Unit)? = null
    /**
     * This value is shown as the field's label. It starts as the ABN number hint string, read once
     * at construction.
     */
    var errorMessage by mutableStateOf(context.getString(StringKeys.abn_lookup_abn_number_hint))
    /**
     * This value is passed as isError, so setting it to true shows the field in its error state.
     */
    var noSearchResult by mutableStateOf(false)
    var enableAutoFocus by mutableStateOf(true)

    @Composable
    override fun Content() {
        Scaffold {
            renderSearchField()
        }
    }

    // Delegates to the shared search text field composable, not to this view's constructor
    @Composable
    private fun renderSearchField() {
        app.ui.widget.MBSearchTextField(
            value = text,
            placeholder = hint,
            isError = noSearchResult,
            label = errorMessage,
            autoFocus = enableAutoFocus,
            onValueChanged = onTextChanged,
            onSearchClicked = onClick
        )
    }
}
