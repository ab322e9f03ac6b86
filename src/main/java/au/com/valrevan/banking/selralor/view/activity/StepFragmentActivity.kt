package au.com.valrevan.banking.selralor.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import au.com.valrevan.view.BaseActivity
import app.ntb.flow.ApplicationStep
import app.injection.factory.BosComponent

/**
 * Base activity for application screens that show one fragment per application step
 * and keep the application id across recreation.
 */
abstract class StepFragmentActivity : BaseActivity() {

    /**
     * Component that holds the current application id.
     */
    abstract val useCaseComponent: BosComponent

    /**
     * Returns a function that shows the fragment for [step] in the given container, reusing the
     * existing fragment when the container already shows it.
     */
    protected fun createStepAttacher(
        step: ApplicationStep,
        fragmentFactory: (ApplicationStep) -> Fragment,
    ): (FragmentTransaction, containerViewId: Int) -> Fragment {
        // The returned function runs later, when a transaction is built, and looks fragments up in
        // this activity.
        val activity = this
        return { transaction, containerViewId -> attachStepFragment(activity, step, fragmentFactory, transaction, containerViewId) }
    }

    private fun attachStepFragment(
        activity: StepFragmentActivity,
        step: ApplicationStep,
        fragmentFactory: (ApplicationStep) -> Fragment,
        transaction: FragmentTransaction,
        containerViewId: Int,
    ): Fragment {
        // Remove any screen that currently exists in the container that is not the screen that we want
        val existing = activity.supportFragmentManager.findFragmentByTag(step.name)

        // Fragments are tagged with step.name, so this finds the step's fragment in any container;
        // it is reused only when already in containerViewId.
        val fragment = if (existing != null) {
            // Container already contains this fragment ?
            if (existing.id == containerViewId) {
                existing
            } else {
                // Container contains different fragment - remove it
                transaction.remove(existing)
                fragmentFactory(step)
            }
        } else {
            // Screen not in container yet
            fragmentFactory(step)
        }
        // Always put the fragment into the container
        transaction.replace(containerViewId, fragment, step.name)

        // Unless the container already showed this screen, add the change to the back stack so
        // pressing back returns to the previous screen
        if (existing == null || existing.id != containerViewId) {
            // Entries are named after the step; re-showing the step already in this container adds
            // no entry.
            transaction.addToBackStack(step.name)
        }
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setNavIconEnabled(true)

        super.onCreate(savedInstanceState)
        // Only on recreation: restores the saved application id; a missing or null id leaves the
        // subject as it is.
        if (savedInstanceState != null) {
            savedInstanceState.getString(SAVE_STATE_APPLICATION_ID)?.also {
                useCaseComponent.getApplicationIdSubject().onNext(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved id may be null; onCreate then skips restoring it.
        outState.putString(SAVE_STATE_APPLICATION_ID, useCaseComponent.getApplicationIdSubject().A1() as String?)
    }

    companion object {
        @JvmField
        val elevationDp = ELEVATION_DP
        /** The app bar's elevation, in dp (Material's app bar elevation). */
        private const val ELEVATION_DP = 4f
        private const val SAVE_STATE_APPLICATION_ID = "save_state_application_id"
    }
}
