package au.com.valrevan.mfa.view.activity

import au.com.valrevan.repository.mfa.model.MfaQuestions
import mfa.fragment.MfaChallengeQuestionFragment

class MfaQuestionsFragment : MfaChallengeQuestionFragment() {
    /**
     * The host must be a ValrevanMfaChallengeActivity; any other host makes this cast throw.
     */
    override fun initViews() {
        (requireActivity() as ValrevanMfaChallengeActivity).provideComponent().inject(this)
    }

    companion object {
        fun newInstance(questions: MfaQuestions) = MfaQuestionsFragment().apply {
            // The questions travel in the arguments bundle, so they are restored when the fragment
            // is recreated.
            arguments = MfaChallengeQuestionFragment.getBundle(questions)
        }
    }
}
