/*
 * Runs a multi-screen setup flow inside a child fragment container, passing view callbacks on to
 * an injected presenter and showing modal dialogs for the cancel, logout and error cases. The
 * Factory stores a status string in the arguments, and onAttachToContext reads it back, rejects
 * null or empty values and hands it to the subclass. The presenter is attached in onViewCreated
 * and detached in onDestroyView, which also drops any pending screen swap. showFragment queues
 * child-fragment replacements on one main-thread handler, and navigateBack pops that back stack or
 * asks whether to cancel once only one entry is left.
 */
package app.twofa

import colors.ColorIds
import res.LayoutIds
import res.StringIds
import res.ViewIds
import contract.TwoFaView
import app.mfa.presenter.TwoFaQuestionListBasePresenter
import app.res.ids2.MenuIds
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Fade
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.DialogBuilderFactory
import javax.inject.Inject

/**
 * Subclasses must implement setUserTwoFaStatus, and injection must fill mSetupTwoFaPresenter
 * before onViewCreated, or the lateinit access throws.
 */
abstract class TwoFaSetupFragment : BaseFragment(), TwoFaView {

    companion object {
        @JvmField
        val factory = Factory()

        private val colorAccent = ColorIds.accent
        private val colorSecondary = ColorIds.secondary
    }

    @Inject
    lateinit var mSetupTwoFaPresenter: TwoFaQuestionListBasePresenter

    /**
     * There is one handler, so removeCallbacksAndMessages(null) in showFragment and onDestroyView
     * cancels every queued transaction at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun showCancelDialog() {
        // Because the dialog is not cancelable, only its two buttons close it; confirming restarts
        // at login without calling logout.
        DialogBuilderFactory.createDialogBuilder(requireActivity(), MenuIds.dialog_theme).run {
            setTitle(getResourceString(StringIds.cancel_setup_title))
            setMessage(getResourceString(StringIds.cancel_setup_message))
            setPositiveButton(StringIds.confirm) { dialog, _ -> onLoginConfirmed(dialog, 0) }
            setNegativeButton(StringIds.cancel) { dialog, _ -> onDialogDismissed(dialog, 0) }
            setCancelable(false)
        }.create().show()
    }

    override fun showLoading() {
        // This is a message dialog whose only button logs out and restarts the app, so the user
        // cannot leave it any other way.
        DialogBuilderFactory.createDialogBuilder(requireActivity()).run {
            setMessage(getResourceString(StringIds.logout_message))
            setPositiveButton(StringIds.ok) { dialog, _ -> onLogoutConfirmed(dialog, 0) }
            setCancelable(false)
        }.create().show()
    }

    /**
     * error is a string resource id; OK dismisses the dialog and asks the presenter for its
     * primary action.
     */
    override fun showErrorResource(error: Int) {
        DialogBuilderFactory.createDialogBuilder(requireActivity()).run {
            setMessage(getResourceString(error))
            setPositiveButton(StringIds.ok) { dialog, _ -> onRetryConfirmed(dialog, 0) }
            setCancelable(false)
        }.create().show()
    }

    override fun goToNextStep() {
        // This differs from resetFlow only by passing fromOnboarding = true.
        requireBaseActivity.moveToDashboard(fromOnboarding = true)
    }

    override fun resetFlow() {
        requireBaseActivity.moveToDashboard()
    }

    // region UI LOCATION
    override fun getHostActivity(): Activity {
        return requireActivity()
    }
    // endregion

    // region NAVIGATION
    override fun onComplete() {
        mSetupTwoFaPresenter.onSkip()
    }

    override fun onRefresh() {
        mSetupTwoFaPresenter.onSecondaryAction()
    }

    override fun onRetry() {
        navigateBack()
    }

    /** Loading the flow again loads the security questions again, as showError does. */
    override fun onReload() {
        mSetupTwoFaPresenter.onAnswerChanged()
    }

    /** Done on the success screen moves the flow on, as onRefresh does. */
    override fun onTwoFaSuccess() {
        mSetupTwoFaPresenter.onSecondaryAction()
    }

    open fun navigateBack() {
        // More than one entry means there is an earlier screen to return to. With just the first
        // screen added the count is 1, so back shows the cancel dialog instead of emptying the
        // container.
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStack()
        } else {
            showCancelDialog()
        }
    }

    fun showFragment(fragment: Fragment, tag: String) {
        // The start screen is not replaced by another copy of itself
        if (tag == "tag_start_two_fa" &&
            childFragmentManager.findFragmentById(ViewIds.fragment_container)?.tag == "tag_start_two_fa"
        ) return

        // Clearing pending runnables keeps only the latest request: two calls 100 ms apart commit
        // only the second fragment, 400 ms after that call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // Each shown screen adds one back stack entry under its tag, and navigateBack counts
            // these entries.
            childFragmentManager.beginTransaction().replace(ViewIds.fragment_container, fragment, tag).run {
                addToBackStack(tag)
                fragment.applyTransitions()
                // The transaction runs 400 ms later, possibly after the host's state is saved,
                // where a plain commit would throw.
                commitAllowingStateLoss()
            }
        }, 400)
    }
    // endregion

    private fun Fragment.applyTransitions() {
        // New screens slide in from the right and returning ones from the left, while leaving
        // screens fade; every transition lasts 700 ms and decelerates.
        enterTransition = Slide(Gravity.RIGHT)
            .setDuration(700).setInterpolator(DecelerateInterpolator())

        returnTransition = Fade()
            .setDuration(700).setInterpolator(DecelerateInterpolator())

        exitTransition = Fade()
            .setDuration(700).setInterpolator(DecelerateInterpolator())

        reenterTransition = Slide(Gravity.LEFT)
            .setDuration(700).setInterpolator(DecelerateInterpolator())
    }

    // region HELPER METHODS
    private fun onLogoutConfirmed(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
        // The session is logged out before the restart, unlike onLoginConfirmed.
        requireBaseActivity.sessionManager.logout()
        requireBaseActivity.restartApplication("login")
    }

    private fun onLoginConfirmed(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
        requireBaseActivity.restartApplication("login")
    }

    private fun onDialogDismissed(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun onRetryConfirmed(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
        mSetupTwoFaPresenter.onPrimaryAction()
    }

    abstract fun setUserTwoFaStatus(userTwoFaStatus: String)

    class Factory internal constructor() {
        fun <T : TwoFaSetupFragment> newInstance(
            userTwoFaStatus: String,
            fragment: T
        ): T {
            // An empty status fails here with IllegalArgumentException, before the arguments are
            // set.
            require(userTwoFaStatus.isNotEmpty()) { "userTwoFaStatus can not be empty" }

            Bundle().apply {
                putString("user_two_fa_status", userTwoFaStatus)
            }.also {
                // This replaces any bundle the fragment already had.
                fragment.arguments = it
            }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSetupTwoFaPresenter.onAttach(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mSetupTwoFaPresenter.onDetach()
        // With the view gone, a queued replacement must not run against it.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachToContext(context: Context) {
        // Only the Factory key is read; a fragment created without the Factory has no value and
        // fails here.
        val userTwoFaStatus = requireArguments().getString("user_two_fa_status", null)
        if (userTwoFaStatus == null) {
            throw RuntimeException("userTwoFaStatus null, Please use the newInstance method to start this fragment")
        }
        if (userTwoFaStatus.isEmpty()) {
            throw RuntimeException("userTwoFaStatus empty, Please use the newInstance method to start this fragment")
        }
        // The status reaches the subclass before super.onAttachToContext runs.
        setUserTwoFaStatus(userTwoFaStatus)
        super.onAttachToContext(context)
    }

    override fun onQuestionChanged(questionListPosition: Int, twoFaQuestion: TwoFaQuestion?) {
        // A null question returns early, so the presenter never sees it.
        mSetupTwoFaPresenter.selectQuestion(questionListPosition, twoFaQuestion ?: return)
    }

    override fun showError() {
        mSetupTwoFaPresenter.onAnswerChanged()
    }

    override fun showQuestions() {
        mSetupTwoFaPresenter.onSkip()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(LayoutIds.fragment_setup_two_fa, container, false)
    }
    // endregion
}
