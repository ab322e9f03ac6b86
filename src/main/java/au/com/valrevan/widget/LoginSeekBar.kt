package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The dashboard's slide-to-log-in bar: a seek bar with two resting states, 0 (logged out, thumb at
 * the start) and 1 (logged in, thumb at the end). A slide that is let go past the middle snaps to
 * the far end and reports the new state; otherwise the thumb goes back to where it was.
 */
class LoginSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs) {

    interface OnLoginStateChangedListener {
        fun onSlideStarted()
        fun onStateChanged(newState: Int)
        fun onSlideReleased()
    }

    /** 0 when logged out, 1 when logged in. */
    var currentState: Int = 0
        private set

    private var onLoginStateChangedListener: OnLoginStateChangedListener? = null

    init {
        max = MAX_PROGRESS
        progress = 0
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onLoginStateChangedListener?.onSlideStarted()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val newState = if (progress >= MAX_PROGRESS / 2) 1 else 0
                val changed = newState != currentState
                setLoginState(newState)
                if (changed) {
                    onLoginStateChangedListener?.onStateChanged(newState)
                }
                onLoginStateChangedListener?.onSlideReleased()
            }
        })
    }

    fun setOnLoginStateChanged(listener: OnLoginStateChangedListener?) {
        onLoginStateChangedListener = listener
    }

    /** Moves the thumb to the end for [state] without telling the listener. */
    fun setLoginState(state: Int) {
        currentState = state
        progress = if (state == 1) MAX_PROGRESS else 0
    }

    private companion object {
        const val MAX_PROGRESS = 100
    }
}
