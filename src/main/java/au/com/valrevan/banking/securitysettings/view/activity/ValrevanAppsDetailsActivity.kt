/*
 * Shows the connected-apps list in a recycler screen and acts as the PackageRemovalView for an
 * injected SecurityTogglePresenter. Loading is driven by base-class hooks: loadData attaches the
 * presenter and cancelLoading detaches it. While attached, the presenter calls back into the view
 * methods, which map onto the base class's refresh indicator, content list, error status and toast
 * helpers. Pull-to-refresh is disabled, so reloads go only through presenter.onRefresh from the
 * try-again actions. Item clicks reach the presenter through an anonymous
 * AbstractSecurityTogglePresenter that forwards each callback.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.widget.ToastHelper.ToastType
import colors.ColorRes
import app.util3.getAppComponent
import security2.AbstractSecurityTogglePresenter
import security2.PackageRemovalView
import app.securitysettings.di.AccountNotificationModule
import app.securitysettings.di.ValrevanAppsComponent
import app.core.applyColorRes as applyEdgeToEdge
import javax.inject.Inject
import presentation.SecurityTogglePresenter
import app.analytics5.Screen
import screencontext.ScreenContextTracker
import app.res.values.StringResources

class ValrevanAppsDetailsActivity : BaseRecyclerActivity(), PackageRemovalView {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ValrevanAppsDetailsActivity::class.java)
        }
    }

    @Inject
    lateinit var presenter: SecurityTogglePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter is set before the base class can
        // start loading and call loadData.
        ValrevanAppsComponent.builder()
                .setAppComponent(getAppComponent())
                .setModule(AccountNotificationModule())
                .build()
                .inject(this)
        super.onCreate(savedInstanceState)
        // With pull-to-refresh disabled, the onRefresh override below stays empty. The try-again
        // button and the error CTA call presenter.onRefresh instead.
        disableRefresh()
        // Toolbar navigation is handed to the presenter rather than finishing the activity
        // directly.
        getToolbar()?.setNavigationOnClickListener { presenter.enableFeature() }
        setTitle(getString(StringResources.valrevan_apps_title))

        tryAgainButton?.setOnClickListener { presenter.onRefresh() }

        applyEdgeToEdge(ColorRes.screen_background, ColorRes.screen_background)
        // Set once in onCreate, not again on resume.
        ScreenContextTracker.setContext(Screen.m_connected_apps)
    }

    override fun onRefresh() {
        // no-op
    }

    /**
     * Reuses the base class's refresh indicator as the loading spinner; clearItems stops that
     * indicator without changing the list.
     */
    override fun showProgressBar() = startRefreshing()

    override fun showItems(items: List<BaseItem<*, *>>) = updateContent(items)

    override fun showError(error: String) {
        showErrorStatus(subtitle = error,
                onClickTryAgain = { presenter.onRefresh() })
    }

    override fun showMessage(message: String, type: ToastType) {
        showToast(message, type)
    }

    override fun showUninstalled() {
        // Opens LoginHistoryActivity while this activity stays on the back stack.
        startActivity(LoginHistoryActivity.createIntent(this))
    }

    override fun removePackage(packageName: String) {
        // Removal is handed off to the Play Store page for the given package name.
        openPlayStore(packageName)
    }

    override fun clearItems() {
        stopRefreshing()
    }

    override fun close() {
        // Goes through onBackPressed, so the normal back handling applies when the presenter
        // closes the screen.
        onBackPressed()
    }

    override fun loadData() {
        // Pairs with cancelLoading: attaching starts the presenter's callbacks into this view, and
        // detaching ends them.
        presenter.onAttach(this)
    }

    override fun cancelLoading() {
        presenter.onDetach()
    }

    override fun createItemClickListener(): OnItemClickDashboardItem {
        // Each toggle callback is forwarded to the injected presenter, so the list items need no
        // direct reference to it.
        return object : AbstractSecurityTogglePresenter() {

            override fun refreshToggle() {
                presenter.onRegisterClicked()
            }

            override fun setToggleEnabled(isEnabled: Boolean) {
                presenter.setEnabled(isEnabled)
            }

            override fun refresh() {
                presenter.onSettingsClicked()
            }
        }
    }
}
