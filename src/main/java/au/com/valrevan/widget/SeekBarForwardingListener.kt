/*
 * Relays each seek bar change event to two receivers in turn: the owning OneUISeekBar's
 * touchHelper first, then its optional onOneUISeekBarChangeListener. The seekBar parameter is the
 * view that raised the event. The owner's receivers are read again on every call, so a listener
 * set later is picked up.
 */
package au.com.valrevan.widget

import android.widget.SeekBar

/**
 * Automatically forward any events to:
 * - Any registered listener from setOnOneUISeekBarChangeListener()
 * - The seek bar's touch helper
 */
class SeekBarForwardingListener(private val seekBar: OneUISeekBar) : android.widget.SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
        this.seekBar.touchHelper.onProgressChanged(seekBar, progress, fromUser)
        // Skipped when no listener is registered.
        this.seekBar.onOneUISeekBarChangeListener?.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
        this.seekBar.touchHelper.onStartTrackingTouch(seekBar)
        this.seekBar.onOneUISeekBarChangeListener?.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
        this.seekBar.touchHelper.onStopTrackingTouch(seekBar)
        this.seekBar.onOneUISeekBarChangeListener?.onStopTrackingTouch(seekBar)
    }
}
