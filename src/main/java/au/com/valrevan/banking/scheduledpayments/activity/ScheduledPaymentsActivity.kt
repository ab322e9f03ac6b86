/*
 * Runs the scheduled payments flow in one activity by stacking fragments in a single container.
 * onCreate picks the first screen from the intent: a serialized display item, or else a non-empty
 * payment id, opens the details fragment, and otherwise the list opens. showFragment adds each
 * fragment to the back stack under its class name and logs an analytics screen. onBackPressed
 * unwinds that stack, with special handling after the success or error screens. showError hides
 * the content and shows an error view; its retry brings the content back before it runs the
 * caller's action.
 */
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
import app.di8.DaggerPaymentsInjector
import app.util3.getAppComponent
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

    /**
     * Maps each fragment type to its analytics screen. Types not listed, such as the error
     * fragment, log nothing.
     */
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
        // The safe cast gives null when the extra is missing or of another type, so onCreate falls
        // through to the id check.
        return intent.getSerializableExtra("scheduled_payments_extra") as? ScheduledPaymentDisplayItem
    }

    private fun getScheduledPaymentId(): String? {
        return intent.getStringExtra("scheduled_payment_id")
    }

    override fun onBackPressed() {
        // This counts attached fragments, not back stack entries. With one fragment or none, the
        // activity finishes instead of popping.
        if (supportFragmentManager.fragments.size <= 1) {
            // At most one fragment left, finish activity
            finish()
            return
        }

        // Check if we're navigating back from the success or error screens
        val currentFragment = supportFragmentManager.fragments.lastOrNull()
        // Only the topmost fragment decides which branch runs. In every other case, one pop
        // happens further down, and the list refreshes only when the screen being left was
        // details.
        val isFromSuccessOrError = currentFragment is ScheduledPaymentSuccessFragment || 
                                  currentFragment is ScheduledPaymentErrorFragment
        
        if (isFromSuccessOrError) {
            // Pop once for every fragment other than ScheduledPaymentsFragment
            val fragmentsToRemove = supportFragmentManager.fragments.filter { 
                it !is ScheduledPaymentsFragment 
            }
            
            // popBackStackImmediate runs at once, so the fragment list read right after this loop
            // already reflects the pops.
            fragmentsToRemove.forEach { fragment ->
                supportFragmentManager.popBackStackImmediate()
            }
            
            // Refresh landing fragment if it's now the only back stack entry
            val remainingFragment = supportFragmentManager.fragments.lastOrNull()
            // If exactly one entry is left and it is the landing fragment, that fragment is reused
            // and refreshed rather than recreated.
            if (supportFragmentManager.backStackEntryCount == 1 && remainingFragment is ScheduledPaymentsFragment) {
                remainingFragment.refreshData()
                return
            }
            
            // Otherwise clear the stack and show the landing fragment again
            supportFragmentManager.fragments.forEach { 
                supportFragmentManager.popBackStackImmediate() 
            }
            showFragment(ScheduledPaymentsFragment())
            return
        }

        // Normal back navigation - pop top fragment
        supportFragmentManager.popBackStackImmediate()

        // For normal back navigation, refresh data only when returning from details page
        if (currentFragment is ScheduledPaymentDetailsFragment) {
            (supportFragmentManager.fragments.lastOrNull() as? ScheduledPaymentsFragment)?.refreshData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected before super.onCreate runs.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = ActivityScheduledPaymentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the fragment manager restores the existing stack, so a start fragment is
        // added only on first creation to avoid duplicates.
        if (savedInstanceState == null) {
            // Check for scheduled payment item first
            getScheduledPaymentItem()?.let { item ->
                showFragment(ScheduledPaymentDetailsFragment.newInstance(item))
                // The early return makes sure only one start fragment is added, and an item extra
                // takes priority over an id extra.
                return
            }
            
            // Then check for scheduled payment ID
            getScheduledPaymentId()?.let { id ->
                if (id.isNotEmpty()) {
                    // An empty id counts as absent, so the list is shown instead.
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
        /**
         * Builds the payments component from the app component and injects it into this activity.
         */
        private fun injectDependencies() {
            val component = DaggerPaymentsInjector.newBuilder()
                .setAppContext(this.getAppComponent())
                .build()
            component.injectScheduledPaymentsActivity(this)
        }

    /**
     * The error view is made invisible, not gone, and the content is shown before the action runs,
     * so anything the retry displays appears in visible content.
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
        // showError may have hidden the container, so each new fragment makes it visible again.
        binding.contentContainer.visibility = View.VISIBLE

        // The third argument is the pop-enter animation, and it reuses the exit animation. commit
        // is asynchronous, so the fragment attaches later, while the screen is tracked right away.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                DesignAnims.enter,
                DesignAnims.exit,
                DesignAnims.exit,
                DesignAnims.popExit
            )
            .add(
                Ids.fragmentContainer,
                fragment,
                fragment::class.java.name
            )
            .addToBackStack(fragment::class.java.name)
            .commit()

        trackFragmentScreen(fragment)
    }

    fun navigateToDashboard() {
        // Opens the dashboard with biometric login turned off. finishAffinity then closes this
        // activity and the ones below it with the same affinity.
        activityLauncher.launch(
            this,
            DashboardActivity.createBiometricIntent(this, shouldShowBiometricLogin = false)
        )
        finishAffinity()
    }

    /**
     * Hiding uses gone, so the status view takes no layout space when off.
     */
    fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.statusInclude.root.setVisible()
        } else {
            binding.statusInclude.root.setGone()
        }
    }



    /**
     * The retry button appears only when an action is given. The back-to-dashboard button and the
     * back arrow are always shown, and the progress view is hidden first.
     */
    fun showError(action: (() -> Unit)? = null) {
        setProgressVisible(false)
        binding.contentContainer.setInvisible()
        binding.errorState.showStatus(
            icon = DesignDrawables.errorIcon,
            title = getString(Strings.genericError),
            primaryCta = action?.let {
                MBErrorStatusView.CallToAction(
                    name = getString(Strings.tryAgain),
                    action = {
                        retryAndShowContent(this, it)
                    }
                )
            },
            secondaryCta = MBErrorStatusView.CallToAction(
                name = getString(Strings.backToDashboard),
                action = { handleBackToDashboard(this) }
            ),
            backButtonConfig = MBErrorStatusView.BackButtonConfig(
                iconType = MBErrorStatusView.IconType.BACK_ARROW
            )
        )
    }
}
