/*
 * Wraps a Compose spinner in a classic Android view so it can be used from XML layouts or code.
 * Assigning spinnerSize or spinnerType runs a ViewUpdateDelegate callback that copies the new
 * value into a Compose state holder. Content reads that holder, so the spinner recomposes with the
 * new values.
 */
package mqui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import mqui.R
import mqui.compose.Spinner
import mqui.compose.SpinnerSize
import mqui.compose.SpinnerType
import theme.AppTheme
import app.ui.util.ViewUpdateDelegate

/**
 * MQ Spinner component.
 */
@SuppressLint("CustomViewStyleable")
class MqSpinner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The size of the spinner. See [SpinnerSize] for supported values.
     */
    var spinnerSize by ViewUpdateDelegate(SpinnerSize.M) { onSpinnerSizeChanged(it) }

    /**
     * The type of the spinner. See [SpinnerType] for supported values.
     */
    var spinnerType by ViewUpdateDelegate(SpinnerType.BRAND) { onSpinnerTypeChanged(it) }

    /**
     * Compose state used by the composable
     */
    private val state = mutableStateOf(
        SpinnerState(
            size = spinnerSize,
            type = spinnerType,
        )
    )

    /**
     * Runs after state is created, so the property assignments below can update it.
     */
    init {
        setTransitionGroup(true)

        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MqSpinner, defStyleAttr, 0)
            // The integer attribute is used as an ordinal index into values(), falling back to M
            // when the attribute is absent.
            spinnerSize =
                SpinnerSize.values()[typedArray.getInt(
                    R.styleable.MqSpinner_spinnerSize,
                    SpinnerSize.M.ordinal
                )]
            spinnerType =
                SpinnerType.values()[typedArray.getInt(
                    R.styleable.MqSpinner_spinnerType,
                    SpinnerType.BRAND.ordinal
                )]

            // Releases the TypedArray once every attribute has been read.
            typedArray.recycle()
        }
    }

    @Composable
    override fun Content() {
        AppTheme {
            // Reading state.value during composition subscribes Content to it, so each copy
            // assigned by the change handlers triggers a recomposition.
            val state = state.value
            Spinner(
                size = state.size,
                type = state.type,
            )
        }
    }

    private fun onSpinnerSizeChanged(spinnerSize: SpinnerSize) {
        state.value = state.value.copy(
            size = spinnerSize,
        )
    }

    private fun onSpinnerTypeChanged(spinnerType: SpinnerType) {
        state.value = state.value.copy(
            type = spinnerType,
        )
    }

    /**
     * Immutable snapshot; the change handlers replace it with a copy instead of mutating it.
     */
    private data class SpinnerState(
        val size: SpinnerSize,
        val type: SpinnerType,
    )
}
