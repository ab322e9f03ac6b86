package app.windowstate

import android.content.res.Configuration

/**
 * Model class to represent the state information of a subscribed
 * multi window mode.
 *
 */
class MultiWindowState {
    /**
     * Getter to indicate whether or not the multiple windows are displayed
     * for a given activity.
     */
    val isInMultiWindowMode: Boolean
    private var configuration: Configuration? = null

    /**
     * configuration stays null with this constructor; use the two-argument form when the new
     * Configuration is available.
     */
    constructor(isInMultiWindowMode: Boolean) {
        this.isInMultiWindowMode = isInMultiWindowMode
    }

    constructor(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        this.isInMultiWindowMode = isInMultiWindowMode
        this.configuration = newConfig
    }

}
