/*
 * Gives empty default bodies for the dashboard item callbacks, so subclasses that also act as a
 * ChallengeListener override only the callbacks they need.
 */
package mfa.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mfa.challenge.ChallengeListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class DashboardListenerBase : OnItemClickDashboardItem, ChallengeListener {

    /**
     * Returns null by default, so callers get no RecyclerView unless a subclass overrides this.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onClick(position: Int) {

    }

    override fun onClick(view: View, position: Int) {

    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {

    }

    override fun onSwipedToDismiss(position: Int) {

    }

    override fun onGroupSwipedToDismiss(groupTag: String) {

    }
}
