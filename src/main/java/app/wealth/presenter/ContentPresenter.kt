package app.wealth.presenter

import app.account.view.AttachmentView
import au.com.valrevan.mvp.Presenter

/**
 * Loads the content for an AttachmentView and handles clicks on its items.
 */
abstract class ContentPresenter : Presenter<AttachmentView>() {

    /**
     * Loads the content.
     */
    abstract fun onLoad()

    /**
     * Invoked when the item at [position] is clicked.
     */
    abstract fun onClick(position: Int)
}
