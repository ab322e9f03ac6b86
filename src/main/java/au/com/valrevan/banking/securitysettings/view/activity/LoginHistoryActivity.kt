/*
 * Shows a paged login history list and acts as the ItemListView that an injected presenter drives
 * with progress, items, messages and close calls. Injection with a list presenter module happens
 * before super.onCreate. Toolbar navigation, item retry, pull-to-refresh and scrolling near the
 * end of the list are all forwarded to presenter methods. loadData attaches the presenter to this
 * view, and cancelLoading detaches it.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.securitysettings.di.SecuritySettingsComponent
import app.securitysettings.di.SecuritySettingsListPresenterModule
import app.analytics5.Screen
import app.analytics5.ScreenContextTracker
import app.resources5.ResourceIds
import app.util3.getAppComponent
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.widget.ToastHelper.ToastType
import connecteddevices.LoginHistoryBasePresenter
import designsystem.R
import security2.AbstractFingerprintPresenter
import security2.ItemListView
import systembars.setStatusBarStyle
import javax.inject.Inject

class LoginHistoryActivity : BaseRecyclerActivity(), ItemListView {
	
	/**
	 * Injected in onCreate, so every callback that uses it must run after injection.
	 */
	@Inject
	lateinit var presenter: LoginHistoryBasePresenter
	
	/**
	 * The presenter decides how to close; it can call close(), which then runs onBackPressed.
	 */
	private fun onNavigationClick(view: View) {
		presenter.onClose()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		SecuritySettingsComponent.builder()
				.appComponent(getAppComponent()).securitySettingsModule(SecuritySettingsListPresenterModule())
				.build().inject(this)
		
		super.onCreate(savedInstanceState)
		
		getToolbar()?.apply {
			setNavigationOnClickListener(::onNavigationClick)
		}
		
		// This fires on every scroll step, so onReload can be called many times while the user
		// stays near the end.
		getRecyclerView2().addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				// The cast assumes a LinearLayoutManager; any other layout manager throws
				// ClassCastException.
				val layoutManager = recyclerView.layoutManager as LinearLayoutManager
				val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
				val totalItemCount = getAdapter().itemCount
				// Load more once the last visible item is within 11 items of the end
				if (lastVisibleItem + 11 >= totalItemCount) {
					presenter.onReload()
				}
			}
		})
		setTitle(getString(ResourceIds.login_history_title))
		setStatusBarStyle(
				R.color.system_bar_background, R.color.system_bar_background
			)
	}
	
	override fun onResume() {
		super.onResume()
		ScreenContextTracker.setContext(Screen.m_login_history)
	}
	
	/**
	 * Retry on a list item calls presenter.onRefresh, whereas the activity's own onRefresh calls
	 * presenter.onRetry.
	 */
	override fun createItemClickListener(): OnItemClickDashboardItem = object : AbstractFingerprintPresenter() {
		override fun onClickRetry(view: View?, item: BaseItem<*, *>?, position: Int) = presenter.onRefresh()
	}
	
	/**
	 * Attaching the presenter with this view is what starts loading.
	 */
	override fun loadData() = presenter.onAttach(this)
	
	override fun onRefresh() = presenter.onRetry()
	
	override fun showProgressBar() = startRefreshing()
	
	override fun close() {
		onBackPressed()
	}
	
	override fun clearItems() {
		// Only the refresh indicator is stopped here; the items already shown stay in the list.
		stopRefreshing()
	}
	
	override fun showItems(items: List<BaseItem<*, *>>) =
			updateContent(items)
	
	override fun showMessage(message: String, type: ToastType) = showToast(message, type)
	
	override fun cancelLoading() {
		// Detaching stops the presenter from pushing further updates into this view.
		presenter.onDetach()
	}
	
	companion object {
		
		/**
		 * The intent carries no extras; the screen needs only the context to start.
		 */
		fun createIntent(context: Context) =
				Intent(context, LoginHistoryActivity::class.java)
	}
}
