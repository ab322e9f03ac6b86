/*
 * Drives the two-factor setup screens by answering TwoFaSetupFragment's navigation callbacks with
 * concrete child fragments. Each show method passes a new fragment and a fixed tag to
 * showFragment: the start step, the MFA challenge, the security questions and the success screen.
 * setUserTwoFaStatus builds a Dagger component from the app component and a UserTwoFaStatusFactory
 * for the status, then injects this fragment. goToNextStep schedules LoadDataBackgroundWorker
 * before handing over to the parent's next step.
 */
package app.twofa

import app.injection.fragment.DaggerTwoFaFlowFragmentComponent
import app.injection.fragment.TwoFaFlowFragmentComponent
import app.intents.ActivityIntentFactory
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionList
import au.com.valrevan.service.LoadDataBackgroundWorker
import app.util3.getAppComponent
import javax.inject.Inject
import app.twofa.factory.UserTwoFaStatusFactory

/**
 * Made open for extending, do not remove 'open' modifier.
 */
open class TwoFaFlowFragment : TwoFaSetupFragment() {

    companion object {
        fun create(userTwoFaStatus: String): TwoFaFlowFragment {
            val factory = TwoFaSetupFragment.factory
            val fragment = TwoFaFlowFragment()
            // newInstance receives the newly created fragment together with the status and returns
            // the fragment to use.
            return factory.newInstance(userTwoFaStatus, fragment)
        }
    }

    /**
     * Filled by the injection in setUserTwoFaStatus. Because it is lateinit, reading it before
     * that injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter2: ActivityIntentFactory

    override fun showQuestionAt(
        twoFaQuestionList: TwoFaQuestionList,
        position: Int,
        nextSelectedQuestion: TwoFaQuestion?,
        previousAnswers: ArrayList<String>
    ) {
        // previousAnswers is passed through unchanged, so the question screen receives the answers
        // collected at earlier positions.
        showFragment(
            SecurityQuestionsFragment.create(
                twoFaQuestionList,
                position,
                nextSelectedQuestion,
                previousAnswers,
            ),
            "tag_select_questions"
        )
    }

    override fun goToNextStep() {
        // The background load is scheduled first and the parent's step runs afterwards.
        // TwoFaEntryFragment overrides this method without calling it, so it skips the scheduling.
        LoadDataBackgroundWorker.scheduleWork(requireContext())
        super.goToNextStep()
    }

    override fun showTwoFaStatus(userTwoFaStatus: String, rsaToken: String?) {
        showFragment(
            StartTwoFaFragment.create(userTwoFaStatus, rsaToken),
            "tag_start_two_fa"
        )
    }

    override fun showSuccessScreen() {
        showFragment(
            TwoFaSuccessFragment.create(),
            "tag_two_fa_success"
        )
    }

    override fun setUserTwoFaStatus(userTwoFaStatus: String) {
        val component: TwoFaFlowFragmentComponent = DaggerTwoFaFlowFragmentComponent.builder()
            .appComponent(requireBaseActivity.getAppComponent())
            .userTwoFaStatusFactory(UserTwoFaStatusFactory(userTwoFaStatus))
            .build()

        component.inject(this)
    }

    override fun showRsaVerification(rsaToken: String?, mobileNumber: String, questions: List<TwoFaQuestion>) {
        // The MFA challenge is shown under "tag_register_mobile", because MfaChallengeFragment
        // extends the mobile registration step.
        showFragment(
            MfaChallengeFragment.create(
                rsaToken,
                mobileNumber,
                questions
            ),
            "tag_register_mobile"
        )
    }
}
