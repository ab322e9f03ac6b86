/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime.
 */
package au.com.valrevan.dashboard.view.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class DashboardLinearLayoutManager(
	context: Context,
	private var scrollEnabled: Boolean? = true
) : LinearLayoutManager(context) {

	fun setScrollEnabled(scrollEnabled: Boolean?) {
		this.scrollEnabled = scrollEnabled
	}

	override fun canScrollVertically(): Boolean {
		// Only false disables scrolling. True and null both defer to the default, so null behaves
		// like true.
		return if (scrollEnabled != false) super.canScrollVertically() else scrollEnabled!!
	}
}
