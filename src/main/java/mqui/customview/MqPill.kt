/*
 * Exposes the Compose Pill as an Android View that can be used from XML. Size, kind, status and
 * label each sit behind a ViewUpdateDelegate. Each delegate's update callback copies the new value
 * into one PillState snapshot. init fills these properties from XML attributes, and Content draws
 * the pill. The snapshot must exist before init assigns anything, because every callback copies
 * it.
 */
package mqui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.theme.Scaffold
import app.ui.util.ViewUpdateDelegate
import mqui.R
import mqui.compose.Pill
import mqui.compose.PillKind
import mqui.compose.PillSize
import mqui.compose.PillStatus

@SuppressLint("CustomViewStyleable")
class MqPill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private val pillSizeDelegate = ViewUpdateDelegate(
        PillSize.M, update = ::updatePillSize
    )
    private val pillKindDelegate = ViewUpdateDelegate(
        PillKind.SUBTLE, update = ::updatePillKind
    )
    private val pillStatusDelegate = ViewUpdateDelegate(
        PillStatus.DEFAULT, update = ::updatePillStatus
    )
    /**
     * The label starts as an empty string rather than null, and init maps a missing attribute to
     * the same empty string.
     */
    private val labelDelegate = ViewUpdateDelegate(
        "", update = ::updateLabel
    )
    var pillSize by pillSizeDelegate
    var pillKind: PillKind by pillKindDelegate
    var pillStatus: PillStatus by pillStatusDelegate
    var label: String by labelDelegate
    /**
     * Built from the delegates' starting values, so before init runs it holds M, SUBTLE, DEFAULT
     * and an empty label.
     */
    private val stateSnapshot: MutableState<PillState> = mutableStateOf (
        PillState(pillSize, pillKind, pillStatus, label)
    )

    init {
        isTransitionGroup = true
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MqPill, defStyleAttr, 0)
            // Each enum is read by ordinal index into values(), so the enum order must line up
            // with the attribute values. Each fallback is the ordinal of the matching delegate
            // default.
            pillSize = PillSize.values()[typedArray.getInt(R.styleable.MqPill_pillSize, PillSize.M.ordinal)]
            pillKind = PillKind.values()[typedArray.getInt(R.styleable.MqPill_pillKind, PillKind.SUBTLE.ordinal)]
            pillStatus = PillStatus.values()[typedArray.getInt(R.styleable.MqPill_pillStatus, PillStatus.DEFAULT.ordinal)]
            label = typedArray.getString(R.styleable.MqPill_label) ?: ""
            typedArray.recycle()
        }
    }

    @Composable
    override fun Content() {
        Scaffold {
            // Only the label is taken from the snapshot; size, kind and status are read from the
            // view's properties. Reading stateSnapshot.value still subscribes this content to
            // every snapshot write, so a change to any of the four reruns it.
            val snapshot = stateSnapshot.value
            Pill (
                label = snapshot.label,
                pillSize = pillSize,
                pillKind = pillKind,
                pillStatus = pillStatus
            )
        }
    }

    /**
     * A null or 0 id leaves the label unchanged. Any other id is resolved through the view's
     * context and assigned through the label delegate.
     */
    fun setLabelRes(@StringRes resId: Int?) {
        if (resId != null && resId != 0) {
            label = context.getString(resId)
        }
    }

    private fun updatePillSize(it: PillSize) {
        stateSnapshot.value = stateSnapshot.value.copy(
            size = it
        )
    }

    private fun updatePillStatus(it: PillStatus) {
        stateSnapshot.value = stateSnapshot.value.copy(
            status = it
        )
    }

    private fun updatePillKind(it: PillKind) {
        stateSnapshot.value = stateSnapshot.value.copy(
            kind = it
        )
    }

    private fun updateLabel(it: String) {
        stateSnapshot.value = stateSnapshot.value.copy(
            label = it
        )
    }

    /**
     * Immutable, so each update builds a new copy and assigns it to stateSnapshot, and that
     * assignment is the write Compose observes.
     */
    private data class PillState (
        val size: PillSize,
        val kind: PillKind,
        val status: PillStatus,
        val label: String
    )
}
