/*
 * Gives empty default bodies for the dashboard item click, swipe and header callbacks, so
 * subclasses override only those they need.
 */
package app.dashboard3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.notification.settings2.AccountNotificationListener
import app.notification.settings2.CategoryNotificationListener
import app.notification.settings2.PushNotificationListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class DashboardClickListener : OnItemClickDashboardItem, PushNotificationListener,
    AccountNotificationListener, CategoryNotificationListener {
    override fun onClick(view: View, position: Int) {

    }

    /**
     * Returns no RecyclerView unless a subclass overrides this.
     */
    override fun getRecyclerView(): RecyclerView? = null

    override fun onSwipedToDismiss(position: Int) {

    }

    override fun onClick(position: Int) {

    }

    override fun onGroupSwipedToDismiss(groupTag: String?) {

    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View?) {

    }

}
