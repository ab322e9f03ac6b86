package au.com.valrevan.banking.scheduledpayments.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.MBErrorStatusView
import databinding.ActivityScheduledPaymentsBinding
import design.DesignAnims
import design.DesignDrawables
import app.di.AppComponent
import app.util3.getAppComponent
import resources.Anims
import resources.Ids
import resources.Strings
import app.injection3.ScheduledPaymentDetailsFragment
import app.injection3.ScheduledPaymentErrorFragment
import app.injection3.ScheduledPaymentReviewFragment
import app.injection3.ScheduledPaymentSuccessFragment
import app.injection3.ScheduledPaymentUpdateFragment
import app.injection3.ScheduledPaymentsFragment

class ScheduledPaymentsActivity : BaseActivity() {
    private lateinit var binding: ActivityScheduledPaymentsBinding

    private fun trackFragmentScreen(fragment: Fragment) {
        when(fragment) {
            is ScheduledPaymentsFragment -> ScreenTracker.trackScreen(Screen.m_payment_schedule_landing)
            is ScheduledPaymentDetailsFragment -> ScreenTracker.trackScreen(Screen.m_payment_view_scheduled)
            is ScheduledPaymentUpdateFragment -> ScreenTracker.trackScreen(Screen.m_payments_update_payment_details)
            is ScheduledPaymentReviewFragment -> ScreenTracker.trackScreen(Screen.m_payments_update_review_transfer)
            is ScheduledPaymentSuccessFragment -> ScreenTracker.trackScreen(Screen.m_payments_update_acknowledgement)
        }
    }

    private fun getScheduledPaymentItem(): ScheduledPaymentDisplayItem? {
        return intent.getSerializableExtra("scheduled_payments_extra") as? ScheduledPaymentDisplayItem
    }

    private fun getScheduledPaymentId(): String? {
        return intent.getStringExtra("scheduled_payment_id")
    }

    override fun onBackPressed() {
        // An empty list also lands here, so back finishes the activity rather than reading a
        // fragment that isn't there.
        if (cq().fragments.size <= 1) {
            // At most one fragment left, finish activity
            finish()
            return
        }

        // Check if we're navigating back from the success or error screens
        val currentFragment = cq().fragments.lastOrNull()
        // The top fragment is read before anything is removed. Both branches below depend on which
        // screen back was pressed from.
        val isFromSuccessOrError = currentFragment is ScheduledPaymentSuccessFragment || 
                                  currentFragment is ScheduledPaymentErrorFragment
        
        if (isFromSuccessOrError) {
            // Pop once for every fragment other than ScheduledPaymentsFragment
            val fragmentsToRemove = cq().fragments.filter { 
                it !is ScheduledPaymentsFragment 
            }
            
            fragmentsToRemove.forEach { fragment ->
                cq().i1()
            }
            
            // Refresh landing fragment if it's now the only back stack entry
            val remainingFragment = cq().fragments.lastOrNull()
            // When the landing fragment survives, the existing instance is refreshed and no new
            // one is created.
            if (cq().w0() == 1 && remainingFragment is ScheduledPaymentsFragment) {
                remainingFragment.refreshData()
                return
            }
            
            // Otherwise clear the stack and show the landing fragment again
            cq().fragments.forEach { 
                cq().i1() 
            }
            showFragment(ScheduledPaymentsFragment())
            return
        }

        // Normal back navigation - pop top fragment
        cq().i1()

        // For normal back navigation, refresh data only when returning from details page
        if (currentFragment is ScheduledPaymentDetailsFragment) {
            (cq().fragments.lastOrNull() as? ScheduledPaymentsFragment)?.refreshData()
        }
    }

    /**
     * Injection and the nav icon setting both run before the base class's onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = ActivityScheduledPaymentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only on a fresh start. On recreation nothing is shown here, so the restored fragments
        // are not duplicated.
        if (savedInstanceState == null) {
            // Check for scheduled payment item first
            getScheduledPaymentItem()?.let { item ->
                showFragment(ScheduledPaymentDetailsFragment.newInstance(item))
                return
            }
            
            // Then check for scheduled payment ID
            getScheduledPaymentId()?.let { id ->
                if (id.isNotEmpty()) {
                    showFragment(ScheduledPaymentDetailsFragment.newInstance(
                        id = id
                    ))
                    return
                }
            }
            
            // Default case - show the list
            showFragment(ScheduledPaymentsFragment())
        }
    }
        private fun injectDependencies() {
            val component = AppComponent.newBuilder()
                .appComponent(this.getAppComponent())
                .build()
            component.inject(this)
        }

    /**
     * The content is restored before the action runs, so an action that fails straight away and
     * calls showError again still ends on the error view.
     */
    private fun retryAndShowContent(activity: ScheduledPaymentsActivity, action: () -> Unit) {
        activity.binding.errorState.setInvisible()
        activity.binding.contentContainer.setVisible()
        action()
    }

    private fun handleBackToDashboard(activity: ScheduledPaymentsActivity) {
        activity.navigateToDashboard()
    }

    fun showFragment(fragment: Fragment) {
        // showError hides this container, so any later fragment must make it visible again.
        binding.contentContainer.visibility = View.VISIBLE

        cq().s()
            .w(
                DesignAnims.enter,
                DesignAnims.exit,
                DesignAnims.exit,
                DesignAnims.popExit
            )
            .c(
                Ids.fragmentContainer,
                fragment,
                fragment::class.java.name
            )
            .g(fragment::class.java.name)
            .i()

        // Recorded after the transaction is set up. Fragment types the when does not list, such as
        // the error fragment, record no screen.
        trackFragmentScreen(fragment)
    }

    fun navigateToDashboard() {
        activityLauncher.launch(
            this,
            DashboardActivity.createIntent(this),
            Anims.enter,
            Anims.exit
        )
        // Closes this activity and those below it in the task, so back from the dashboard does not
        // return here.
        finishAffinity()
    }

    fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.statusInclude.root.setVisible()
        } else {
            // Gone rather than invisible, so the hidden progress view takes no layout space.
            binding.statusInclude.root.setGone()
        }
    }



    /**
     * Try again is offered only when an action is given. Back to dashboard is always offered.
     */
    fun showError(action: (() -> Unit)? = null) {
        setProgressVisible(false)
        binding.contentContainer.setInvisible()
        binding.errorState.showStatus(
            iconRes = DesignDrawables.errorIcon,
            mainText = getString(Strings.genericError),
            primaryCallToAction = action?.let {
                MBErrorStatusView.CallToAction(
                    text = getString(Strings.tryAgain),
                    action = {
                        retryAndShowContent(this, it)
                    }
                )
            },
            secondaryCallToAction = MBErrorStatusView.CallToAction(
                text = getString(Strings.backToDashboard),
                action = { handleBackToDashboard(this) }
            ),
            nullableBackButtonConfig = MBErrorStatusView.BackButtonConfig(
                position = MBErrorStatusView.IconType.BACK_ARROW
            )
        )
    }
}
