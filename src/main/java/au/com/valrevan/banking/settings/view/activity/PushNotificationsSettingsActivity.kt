/*
 * Shows the push-notification settings as a list in a RecyclerView, backed by an ItemAdapter that
 * the presenter receives through getSmootherImpl. Row callbacks (the master toggle, a category
 * change, an account toggle and an amount change) go straight to
 * CategoryNotificationSettingsPresenter. openDetails starts the account-category screen with
 * request code 123. A RESULT_OK reply that carries an UpdateMinAmountRequest is passed to
 * presenter.updateMinAmount. The presenter is attached and detached with onResume and onPause, and
 * its state goes through the saved-instance bundle. A divider decoration picks, for each row,
 * whether to draw a divider and how much extra padding to add.
 */
package au.com.valrevan.banking.settings.view.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.notification.model.CategoryNotificationSetting
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import com.google.android.material.snackbar.BaseTransientBottomBar
import common.R as CommonR
import app.savings.view.SavingsEntryView
import app.divider.ConditionalDividerItemDecoration
import app.settings.di.NotificationsPresenterModule
import app.settings.di.PushNotificationsComponent
import javax.inject.Inject
import app.dashboard3.DashboardClickListener
import app.dashboard3.IntentData
import app.notification.settings.CategoryNotificationSettingsPresenter
import app.notification.settings.UpdateMinAmountRequest
import settings.R
import app.snackbar.CustomSnackBar
import theme.R as ThemeR
import app.util3.getAppComponent
import app.notification.settings2.AccountNotificationSettingViewHolder
import app.notification.settings2.CategoryNotificationSettingViewHolder
import app.notification.settings2.PushNotificationSettingViewHolder

class PushNotificationsSettingsActivity : BaseActivity(), SavingsEntryView {
    companion object {
        /**
         * This is the same value as View.GONE, so hideProgressDialog removes the bar from the
         * layout instead of only making it invisible.
         */
        private const val HIDDEN_VISIBILITY = 8

        fun createIntent(context: Context): Intent {
            return Intent(context, PushNotificationsSettingsActivity::class.java)
        }
    }

    @Inject
    lateinit var presenter: CategoryNotificationSettingsPresenter
    val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.progress_bar) }
    val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val adapter = ItemAdapter()

    override fun showErrorMessage(message: String) {
        showToast(message, ToastHelper.ToastType.ERROR)
    }

    override fun close() = finish()

    /**
     * The presenter gets the adapter itself through this method and drives the list contents
     * through it.
     */
    override fun getSmootherImpl() = adapter

    override fun hideProgressDialog() {
        progressBar.visibility = HIDDEN_VISIBILITY
    }

    /**
     * The request code 123 must match the check in onActivityResult, otherwise the returned amount
     * is ignored.
     */
    override fun openDetails(intentData: IntentData) {
        activityLauncher.startActivityForResult(
                this,
                PushNotificationAccountCategorySettingActivity.createIntent(this, intentData),
                123)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // The as? cast gives null when the data, the extra or its type is missing or wrong,
            // and such a result is dropped silently.
            val set = data?.getSerializableExtra("update_amount_data") as? UpdateMinAmountRequest

            if (set != null) {
                presenter.updateMinAmount(set)
            }
        }
    }
    /**
     * The component is built with a new NotificationsPresenterModule and injected before
     * super.onCreate, so presenter is set before the click listener and restoreInstanceState below
     * use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = getAppComponent()
        PushNotificationsComponent.builder().appComponent(component).notificationsPresenterModule(NotificationsPresenterModule()).build().inject(this)

        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_push_notifications_settings)
        getToolbar()?.apply {
            styleToolbar()
            setNavigationOnClickListener {
                onBackPressed()
            }
            setBackgroundColor(ContextCompat.getColor(this@PushNotificationsSettingsActivity, CommonR.color.toolbar_background))
        }

        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.adapter = adapter
        // The cast assumes the RecyclerView's default animator. Turning off change animations
        // means rows updated in place are rebound without the cross-fade.
        val animator = recyclerView.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false

        recyclerView.addItemDecoration(
                ConditionalDividerItemDecoration(
                        divider = ContextCompat.getDrawable(this, CommonR.drawable.divider),
                        shouldHideDivider = ::shouldHideDivider,
                        extraPadding = ::extraPadding
                ))

        adapter.setOnItemClickListener(object : DashboardClickListener() {
            override fun onChecked(isChecked: Boolean) = presenter.setAllNotifications(isChecked)
            override fun onCategoryChanged(notificationSetting: CategoryNotificationSetting) = presenter.setCategorySetting(notificationSetting)
            override fun onAccountToggled(accountID: String, isChecked: Boolean) = presenter.setAccountEnabled(accountID, isChecked)
            override fun onAmountChanged(accountId: String, categoryId: String, amount: String) {
                presenter.setCategoryMinAmount(accountId, categoryId, amount)
            }
        })
        // State is restored only after the adapter and click listener are set up. On a first
        // launch savedInstanceState is null and is passed on as it is.
        presenter.restoreInstanceState(savedInstanceState)
    }

    /**
     * For example, a category row followed by an account row gets 0. A category row followed by
     * any other row, or by none (next is null), gets divider_extra_padding. Any row that is not a
     * category row gets 0.
     */
    private fun extraPadding(current: RecyclerView.ViewHolder, next: RecyclerView.ViewHolder?): Int {
        val isCurrent = current is CategoryNotificationSettingViewHolder
        return if (isCurrent && next is AccountNotificationSettingViewHolder) {
            0
        } else {
            if (isCurrent) {
                resources.getDimensionPixelOffset(CommonR.dimen.divider_extra_padding)
            } else {
                0
            }
        }
    }

    /**
     * Only a push-notification row whose group is currently visible hides its divider, and every
     * other row keeps it.
     */
    private fun shouldHideDivider(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder is PushNotificationSettingViewHolder && viewHolder.isGroupVisible()
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        // The screen context is set again on every resume, so it applies after returning from the
        // details screen as well.
        ScreenTracker.setContext(Screen.m_notifications)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun showProgressDialog() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Despite its name, this shows an indefinite snackbar whose action button runs the given
     * listener. It first adds bottom padding to the list so the snackbar does not cover the last
     * rows.
     */
    override fun setPrimaryClickListener(onClickListener: View.OnClickListener) {
        recyclerView.setPadding(0, 0, 0, resources.getDimensionPixelOffset(CommonR.dimen.snackbar_bottom_padding))
        CustomSnackBar.make(findViewById(android.R.id.content), BaseTransientBottomBar.LENGTH_INDEFINITE).apply {
            view.setBackgroundColor(ContextCompat.getColor(this@PushNotificationsSettingsActivity, ThemeR.color.snackbar_background))
            setMessage(resources.getString(R.string.snackbar_message))
            setAction(resources.getString(R.string.snackbar_action), onClickListener)
            show()
        }
    }
}
