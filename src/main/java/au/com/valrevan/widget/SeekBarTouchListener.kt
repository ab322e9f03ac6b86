package au.com.valrevan.widget

import android.widget.SeekBar
import kotlin.math.roundToInt

/**
 * Touch listener to interpret seek point when the seek bar is touched
 */
class SeekBarTouchListener(private val seekBar: OneUISeekBar) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // no op
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // no op
    }

    /**
     * Snaps to the nearest seek point, treating getSeekPointCount() as the progress step per
     * point. For example, progress 47 with a count of 10 gives 4.7, which rounds to point 5 and
     * progress 50.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // On stop tracking, find the nearest seek point to current progress, update progress to
        // match nearest seek point, and set current seek point
        val seekPoint = (this.seekBar.progress.toFloat() / this.seekBar.getProgressPerPoint()).roundToInt()
        // set appropriate progress based on seek point
        val hiddenProgress = seekPoint * this.seekBar.getProgressPerPoint()
        (this.seekBar.onOneUISeekBarChangeListener as? OneUISeekBar.SeekPointChangeListener)?.onSeekPointChanged(
            this.seekBar,
            seekPoint,
            true
        )
        // The listener hears of the new point before the animation runs. The current seek point is
        // set only once the animation calls back.
        this.seekBar.animateProgress(hiddenProgress) {
            this.seekBar.currentSeekPoint = seekPoint
        }
    }
}
