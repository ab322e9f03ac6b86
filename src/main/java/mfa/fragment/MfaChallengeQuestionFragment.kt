/*
 * An abstract screen that builds one MfaQuestionView per MFA question, taking the questions from
 * its serialized arguments. It gathers the entered answers for ConfirmationPresenterBase.
 * Subclasses supply initViews, which runs when the fragment attaches, before the base attach
 * logic. The presenter is attached in onResume and detached in onPause, so it drives the view only
 * while resumed. Answers it delivers through showAnswers are forwarded to the activity, which must
 * implement AnswerListener.
 */
package mfa.fragment

import auth.lockout.ConfirmationPresenterBase
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.isAtLeastAndroid13
import au.com.valrevan.mfa.databinding.FragmentMfaChallangeQuestionBinding
import au.com.valrevan.repository.mfa.model.MfaAnswers
import au.com.valrevan.repository.mfa.model.MfaQuestion
import au.com.valrevan.repository.mfa.model.MfaQuestions
import au.com.valrevan.view.BaseFragment
import mfa.view.MfaAnswersView
import mfa.view.MfaQuestionView
import javax.inject.Inject
import app.util3.setTextOrGone
import util.showKeyboard
import app.util3.viewLifecycleProperty

abstract class MfaChallengeQuestionFragment : BaseFragment(), MfaAnswersView {

    /**
     * Set in onCreateView. Reading it earlier throws, because it is lateinit. Its values follow
     * the order of the question list.
     */
    lateinit var mapQuestionToView: Map<MfaQuestion, MfaQuestionView>

    private var binding: FragmentMfaChallangeQuestionBinding by viewLifecycleProperty()

    @Inject
    lateinit var presenter: ConfirmationPresenterBase

    abstract fun initViews()

    private var answerListener: AnswerListener? = null

    /**
     * Re-reads the Bundle on every access. It throws IllegalStateException when the key is missing
     * or holds another type, and requireArguments throws when there are no arguments at all.
     */
    open val questions: MfaQuestions
        get() {
            val bundle = this.requireArguments()
            return when {
                isAtLeastAndroid13() -> bundle.getSerializable(
                    KEY_QUESTIONS,
                    MfaQuestions::class.java
                )
                else -> bundle.getSerializable(KEY_QUESTIONS) as? MfaQuestions
            } ?: throw IllegalStateException("Use getBundle to start this fragment")
        }

    /**
     * Despite the name, this shows the keyboard on the first question's field. With no questions
     * it does nothing.
     */
    override fun showLoading() {
        mapQuestionToView.values
            .firstOrNull()
            ?.edtText
            ?.let {
                requireActivity().showKeyboard(it)
            }
    }

    override fun hideLoading() {
        mapQuestionToView.values
            .firstOrNull()
            ?.edtText
            ?.requestFocus()
    }

    /**
     * setTextOrGone receives the error text; showAnswers passes "" through the same call before
     * forwarding answers.
     */
    fun showError(errorText: String) = binding.mfaErrorTextView.setTextOrGone(errorText)

    private fun submitAnswers(view: View) {
        presenter.confirmChallenge()
    }

    override fun showAnswers(answers: MfaAnswers) {
        binding.mfaErrorTextView.setTextOrGone("")
        answerListener?.onAnswersReceived(answers)
    }

    /**
     * One answer per map entry, in map order.
     */
    override fun getAnswers(): MfaAnswers =
        MfaAnswers(mapQuestionToView.values.map { it.getAnswer() })

    override fun onAttachToContext(context: Context) {
        // Runs before super so subclass setup happens before the base fragment's attach handling.
        initViews()
        super.onAttachToContext(context)
        try {
            // A non-matching activity is rethrown as a ClassCastException whose message names the
            // required interface.
            answerListener = activity as AnswerListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements${AnswerListener::class.java.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMfaChallangeQuestionBinding.inflate(inflater)
        // Each view is added to the container in list order. If two questions are equal, both
        // views are added but toMap keeps only the later view under the first key's position, so
        // getAnswers yields one answer for them.
        mapQuestionToView = questions.list
            .map {
                val view = MfaQuestionView(binding.root.context).apply {
                    setQuestion(it)
                }
                binding.containerQuestions.addView(view)
                it to view
            }
            .toMap()

        binding.btnNext.setOnClickListener { submitAnswers(it) }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        answerListener = null
    }

    /**
     * Pairing detach here with attach in onResume keeps the presenter from calling this view while
     * it is paused.
     */
    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    companion object {
        private const val KEY_QUESTIONS = "questions"

        /**
         * The counterpart of the questions getter. Fragments built without this Bundle fail on
         * first view creation.
         */
        fun getBundle(questions: MfaQuestions): Bundle {
            val args = Bundle()
            args.putSerializable(KEY_QUESTIONS, questions)
            return args
        }
    }
}
