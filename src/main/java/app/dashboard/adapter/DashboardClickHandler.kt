/*
 * Gives empty defaults for dashboard item click, header option and swipe-to-dismiss callbacks, so
 * subclasses override only the ones they handle; getRecyclerView yields null unless overridden.
 */
package app.dashboard.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.appsetup.view.holder.AppSetupViewHolder
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class DashboardClickHandler : OnItemClickDashboardItem,
    AppSetupViewHolder.StepClickListener, AppSetupViewHolder.ColorUpdateListener {
    override fun onClick(position: Int) {}

    override fun onClick(view: View, position: Int) {}

    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {}

    override fun onSwipedToDismiss(position: Int) {}

    override fun onGroupSwipedToDismiss(groupTag: String) {}
}
