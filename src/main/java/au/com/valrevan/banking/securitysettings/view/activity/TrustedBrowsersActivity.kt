/*
 * Lists trusted browsers in a BaseRecyclerActivity, whose loadData and cancelLoading attach and
 * detach a BrowserListBasePresenter. The presenter pushes items, loading state and errors back
 * through the BrowserListView callbacks. Row clicks pass through an
 * AbstractBrowserRemovalPresenter adapter into presenter calls. When the presenter picks a browser
 * type, removeBrowser opens TrustedBrowsersManageActivity for that type.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.core.EdgeToEdgeHelper
import app.resources5.ResourceIds
import app.securitysettings.di.DevicePresenterModule
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.widget.ToastHelper
import connecteddevices.BrowserListBasePresenter
import app.util3.getAppComponent
import javax.inject.Inject
import palette.Colors
import security2.AbstractBrowserRemovalPresenter
import security2.BrowserListView

class TrustedBrowsersActivity : BaseRecyclerActivity(), BrowserListView {

    @Inject
    lateinit var presenter: BrowserListBasePresenter

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, TrustedBrowsersActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        app.securitysettings.di.TrustedBrowsersComponent.builder()
            .appComponent(getAppComponent(this))
            .trustedBrowsersModule(DevicePresenterModule())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        // Toolbar navigation asks the presenter through onClose instead of finishing here; the
        // presenter ends the screen by calling close.
        getToolbar()?.setNavigationOnClickListener { presenter.onClose() }
        setTitle(getString(ResourceIds.trustedBrowsersTitle))
        EdgeToEdgeHelper.setSystemBarColors(this, Colors.screenBackground, Colors.screenBackground)
        ScreenTracker.setContext(Screen.m_managed_browsers)
    }

    override fun loadData() {
        presenter.onAttach(this)
    }

    override fun cancelLoading() {
        presenter.onDetach()
    }

    override fun clearItems() {
        stopRefreshing()
    }

    override fun showProgressBar() {
        startRefreshing()
    }

    override fun createItemClickListener(): OnItemClickDashboardItem {
        // Adapts row actions into presenter calls: a browser type selection goes to
        // onBrowserTypeSelected and a refresh goes to onRefresh.
        return object : AbstractBrowserRemovalPresenter() {
            override fun removeBrowser(browserType: String) {
                presenter.onBrowserTypeSelected(browserType)
            }

            override fun refresh() {
                presenter.onRefresh()
            }
        }
    }

    override fun showSuccess(message: String) {
        showToast(message, ToastHelper.ToastType.ERROR)
    }

    override fun showError(error: String) {
        // Try again goes to presenter.onRetry, separate from the pull-to-refresh path through
        // onReload.
        showErrorStatus(error, onClickTryAgain = { presenter.onRetry() })
    }
    override fun showItems(items: List<BaseItem<*, *>>) {
        updateContent(items)
    }

    override fun removeBrowser(browserType: String) {
        // The browser type travels as an intent extra, which the manage screen reads back in
        // getSelectedLevel.
        activityLauncher.startActivity(this, TrustedBrowsersManageActivity.createIntent(this, browserType))
    }

    override fun close() {
        finish()
    }

    override fun showEmptyState() {
        startActivity(LoginHistoryActivity.createIntent(this))
    }
    /**
     * Pull-to-refresh reloads through the presenter; the spinner stops when the presenter calls
     * clearItems.
     */
    override fun onRefresh() {
        presenter.onReload()
    }
}
