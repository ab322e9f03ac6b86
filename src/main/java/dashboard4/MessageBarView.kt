/*
 * Declares control of a message bar and its floating action button, including showing a message
 * with an action and registering a listener for button actions.
 */
package dashboard4

import android.view.View

interface MessageBarView {

    fun hideFab()

    fun hideBar()

    fun showBar()

    fun isBarShown(): Boolean

    fun dismissBar()

    fun close()

    fun showMessage(message: String, action: String, onClickListener: View.OnClickListener)

    fun setOnClickAction(onClickAction: FabActionListener)

    fun resetBar()

    /**
     * Callbacks for button actions; every one except onFabDismiss receives a nullable View.
     */
    interface FabActionListener {

        fun onFabPrimary(viewFab: View?)

        fun onFabDismiss()

        fun onFabEdit(viewFab: View?)

        fun onFabDelete(viewFab: View?)

        fun onFabShare(viewFab: View?)

        fun onFabAdd(viewFab: View?)

        fun onFabRefresh(viewFab: View?)
    }
}
