package app.windowstate

import android.content.res.Configuration

/**
 * Model class to represent the state information of a subscribed
 * picture-in-picture mode.
 *
 */
class PictureInPictureState {
    /**
     * Getter to indicate whether or not picture-in-picture is displayed
     * for a given activity.
     */
    val isInPictureInPictureMode: Boolean
    private var configuration: Configuration? = null

    /**
     * configuration stays null with this constructor; use the two-argument form when the new
     * Configuration is available too.
     */
    constructor(isInPictureInPictureMode: Boolean) {
        this.isInPictureInPictureMode = isInPictureInPictureMode
    }

    constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        this.isInPictureInPictureMode = isInPictureInPictureMode
        this.configuration = newConfig
    }

}
