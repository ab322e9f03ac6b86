/*
 * Hosts the update password screen: a PasswordFragment from the subclass sits in
 * fragment_container under the tag "changePaswordFragment", and the next button forwards clicks to
 * it. Errors appear as a status fragment in status_container under the tag "status_fragment",
 * layered over the password fragment. Tapping that status fragment's navigation or any of its
 * buttons removes it again, while the close button ends the whole flow.
 */
package app.auth3

import app.analytics5.BcCustomAttribute
import app.analytics5.BehaviorTracker
import app.analytics5.Screen
import app.core.EdgeToEdgeHelper
import app.lottie.fields.BaseStatusFragment
import app.mfa.phone.PasswordFragment
import app.observers.ColorResolver
import app.resources5.NavigationIconDrawable
import app.util3.setVisibleOrInvisible
import app.windowstate.ActivityNavigator
import au.com.valrevan.R
import au.com.valrevan.theme.R as ThemeR
import au.com.valrevan.view.BaseActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Base host for the update password screen.
 *
 * This activity sets up the top chrome, hosts the change password fragment and shows
 * errors as status fragments on top of it.
 */
abstract class RecoverStatusBaseActivity<T : Any> : BaseActivity(), BaseStatusFragment.StatusActionListener {

    /**
     * Nothing in this class assigns it, so reading requireComponent before a subclass sets it
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var component: T

    val requireComponent: T
        get() = component

    abstract fun injectDependencies()

    private lateinit var animatedCloseToTopDrawable: NavigationIconDrawable

    /**
     * Nullable and open, so a layout without a close button still works; onCreate uses safe calls
     * for it.
     */
    open val closeButton : ImageView? by lazy { findViewById<ImageView>(R.id.close_button) }
    open val messageView: TextView by lazy { findViewById<TextView>(R.id.title) }
    /**
     * Resolves R.id.next_button, the same view that receives the next click listener in onCreate.
     */
    val titleView: TextView by lazy { findViewById<TextView>(R.id.next_button) }

    /**
     * Subclasses can swap the layout, but onCreate calls into R.id.next_button and R.id.title
     * without null checks, so any layout used must have both.
     */
    protected open val layoutResId: Int
        get() = R.layout.activity_recover_status

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        findViewById<View>(R.id.close_button)?.setOnClickListener { closeFlow() }
        // Unlike the close button, this lookup has no safe call.
        findViewById<View>(R.id.next_button).setOnClickListener { view -> handleNextClick(view) }

        // X -> Back Arrow initial icon
        animatedCloseToTopDrawable = NavigationIconDrawable(
            resources.getDimensionPixelOffset(R.dimen.close_icon_padding_left),
            ColorResolver.getColor(this, ThemeR.color.ab_icon),
            resources.getDimensionPixelOffset(R.dimen.close_icon_size),
        )
        animatedCloseToTopDrawable.setRotationAngle(270)
        closeButton?.setImageDrawable(animatedCloseToTopDrawable)
        // Start in "CLOSE_CROSS" state (no animation yet),
        // transition to arrow later if needed.
        animatedCloseToTopDrawable.setArrowState(NavigationIconDrawable.ArrowState.CLOSE_CROSS, false)

        ActivityNavigator.prepare(this)

        mainHandler.postDelayed(::finishLayoutSetup, 100L)

        // messageView is the R.id.title view, so this text takes the title slot.
        messageView.text = getString(R.string.check_your_email_to_continue)

        // Show UI elements
        titleView.setVisibleOrInvisible(true)
        // The tag given here is the one handleNextClick uses to find the fragment again.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, createChangePasswordFragment(), "changePaswordFragment")
            .commit()

        EdgeToEdgeHelper.applyColorRes(
            activity = this,
            statusBarColorRes = ThemeR.color.screen_background,
            navBarColorRes = ThemeR.color.screen_background,
        )
        // Sets the analytics screen context to the update password screen when the screen is
        // created.
        BehaviorTracker.setContext(Screen.m_update_password)
    }

    /**
     * Runs 100 ms after onCreate.
     */
    private fun finishLayoutSetup() {
        ActivityNavigator.finishSetup(this)
    }

    abstract fun createChangePasswordFragment(): PasswordFragment

    abstract fun createStatusFragment(statusData: BaseStatusFragment.StatusData): BaseStatusFragment

    fun closeFlow() {
        finishAndReleaseLauncher()
    }

    private fun handleNextClick(view: View) {
        // The view is attached to the analytics attribute before the click is forwarded, even if
        // no fragment is found.
        BehaviorTracker.attachView(BcCustomAttribute.bc_update_password_update_button, view)
        val changePasswordFragment: PasswordFragment? =
            supportFragmentManager.findFragmentByTag("changePaswordFragment") as? PasswordFragment
        // If no fragment has the tag, or it is not a PasswordFragment, the click does nothing.
        changePasswordFragment?.onClickNext()
    }

    override fun onNavigationClick() {
        removeStatusFragment()
    }

    override fun onStatusButtonClick(btnId: Int) {
       // btnId is not checked, so any status button removes the status fragment, the same as
       // navigation.
       removeStatusFragment()
    }

    private fun removeStatusFragment() {
        val fragment = supportFragmentManager
            .findFragmentByTag("status_fragment")

        // Does nothing if no status fragment is shown, so repeated calls are harmless.
        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.status_enter,
                    R.anim.status_exit,
                    R.anim.status_enter,
                    R.anim.status_exit
                )
                .remove(fragment)
                .commit()
        }
    }

    override fun showError(message: String) {
        // Uses the generic error string as the title.
        showTitledErrorDialog(getString(R.string.error), message)
    }

    override fun showTitledErrorDialog(title: String?, message: String) {

        // A null title falls back to the error string; the single button has id 1, which
        // onStatusButtonClick ignores anyway.
        val statusData = BaseStatusFragment.StatusData(
            title = title ?: getString(R.string.error),
            imageResId = R.drawable.ic_exclamation,
            lottieImageRes = R.raw.ic_no_network,
            subtitle = message,
            buttons = listOf(BaseStatusFragment.StatusButton("Close", 1)),
        )
        val newFragment = createStatusFragment(statusData)
        // Added, not replaced, into status_container, so the password fragment below keeps its
        // state while the error shows.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.status_enter,
                R.anim.status_exit,
                R.anim.status_enter,
                R.anim.status_exit
            )
            .add(R.id.status_container, newFragment, "status_fragment")
            .commit()
    }

    companion object
}
