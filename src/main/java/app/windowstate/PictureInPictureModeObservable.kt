package app.windowstate

import androidx.core.util.Consumer

/**
 * Implementors of the interface give any Activity the ability to
 * add/remove [PictureInPictureState] listeners.
 */
interface PictureInPictureModeObservable {
    /**
     * Add a [PictureInPictureState] listener.
     *
     * @param listener The listener to be passed a new pip state
     */
    fun addPictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureState>
    )

    /**
     * Remove a [Listener] for a [PictureInPictureState]
     *
     * @param listener The [PictureInPictureState] listener to remove
     */
    fun removePictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureState>
    )
}
