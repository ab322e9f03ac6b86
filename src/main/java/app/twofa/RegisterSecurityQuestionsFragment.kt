/*
 * Shows one security-question step of two-factor registration, made of a spinner of questions, an
 * answer field and an animated error text. Its arguments are a question list, a list position, an
 * optional previous selection and the previous answers; they become a TwoFaQuestionFactory for the
 * subclass's injectModule. The injected QuestionBasePresenter is attached only between onResume
 * and onPause and drives the view through the TwoFaQuestionView callbacks. Text typed into the
 * answer field flows into the answers subject that is exposed as answerInput. Next taps go to the
 * presenter's primary action, while question changes and back taps go to the parent fragment's
 * SelectSecurityQuestionsListener.
 */
package app.twofa

import resources.AnimIds
import res.LayoutIds
import res.ViewIds
import tracing.ClickTracer
import app.auth.twofa.TwoFaQuestionView
import app.mfa.presenter.QuestionBasePresenter
import app.twofa.factory.TwoFaQuestionFactory
import app.util2.isAtLeastAndroid13
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionList
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.styledtextview.AnimatedErrorTextView
import au.com.valrevan.widget.StringTextWatcher
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import subjects.BehaviorSubject
import javax.inject.Inject
import twofa.SelectSecurityQuestionsListener

abstract class RegisterSecurityQuestionsFragment : BaseFragment(), TwoFaQuestionView {

    @Inject
    lateinit var mRegisterSecurityQuestionsPresenter: QuestionBasePresenter

    lateinit var mSpinner: Spinner
    lateinit var mTxtTitle: TextView
    lateinit var mAnswer: EditText
    lateinit var mTxtError: AnimatedErrorTextView

    private var listener: SelectSecurityQuestionsListener? = null
    /**
     * Held by the fragment rather than the view, so it survives view recreation; each onCreateView
     * attaches a new watcher that feeds it.
     */
    private val answers = BehaviorSubject.z1("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.two_fa_register_question_fragment, container, false)

        mSpinner = view.findViewById(ViewIds.question_spinner)
        mTxtTitle = view.findViewById(ViewIds.title)
        mAnswer = view.findViewById(ViewIds.answer_input)
        mTxtError = view.findViewById(ViewIds.error_text)

        // Each click is reported to the tracer around its handler
        view.findViewById<View>(ViewIds.button_next).setOnClickListener { clickedView ->
            ClickTracer.onClickEnter(clickedView)
            try {
                onClickNext()
            } finally {
                ClickTracer.onClickExit()
            }
        }
        view.findViewById<View>(ViewIds.button_back).setOnClickListener { clickedView ->
            ClickTracer.onClickEnter(clickedView)
            try {
                onBackClicked()
            } finally {
                ClickTracer.onClickExit()
            }
        }
        // Android calls text watchers for programmatic setText as well, so an answer restored
        // through showAnswer also passes through this watcher.
        mAnswer.addTextChangedListener(StringTextWatcher(answers))

        return view
    }

    fun onBackClicked() {
        listener?.onRetry()
    }

    override fun onAttachToContext(context: Context) {
        // getSerializable(String, Class) is only available from Android 13
        val questionList = if (isAtLeastAndroid13()) {
            // The question list is required on both paths: on Android 13 and later a missing value
            // throws IllegalArgumentException, and before that the cast to a non-null type fails.
            requireArguments().getSerializable(ARG_TWO_FA_QUESTION_LIST, TwoFaQuestionList::class.java)
                    ?: throw IllegalArgumentException("Missing Serializable for $ARG_TWO_FA_QUESTION_LIST")
        } else {
            requireArguments().getSerializable(ARG_TWO_FA_QUESTION_LIST) as TwoFaQuestionList
        }
        // getInt returns 0 when the key is absent.
        val listPosition = requireArguments().getInt(ARG_TWO_FA_QUESTION_LIST_POSITION)
        val previousSelection = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable(ARG_TWO_FA_QUESTION_PREVIOUS_SELECTION, TwoFaQuestion::class.java)
        } else {
            // The previous selection is optional, and a missing value or a value of the wrong type
            // yields null.
            requireArguments().getSerializable(ARG_TWO_FA_QUESTION_PREVIOUS_SELECTION) as? TwoFaQuestion
        }
        @Suppress("UNCHECKED_CAST")
        val previousAnswers = (if (isAtLeastAndroid13()) {
            requireArguments().getSerializable(ARG_PREVIOUS_ANSWERS, ArrayList::class.java)
        } else {
            requireArguments().getSerializable(ARG_PREVIOUS_ANSWERS) as? ArrayList<*>
        }) as ArrayList<String>?

        injectModule(TwoFaQuestionFactory(questionList, listPosition, previousSelection, previousAnswers!!))

        super.onAttachToContext(context)

        try {
            // Only the parent fragment is checked, and if it does not implement
            // SelectSecurityQuestionsListener the attach fails with a ClassCastException.
            listener = parentFragment as SelectSecurityQuestionsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements" + SelectSecurityQuestionsListener::class.java.simpleName)
        }
    }

    abstract fun injectModule(registerSecurityQuestionsUsecaseModule: TwoFaQuestionFactory)

    override fun onDetach() {
        super.onDetach()
        // After detach, updateQuestion and onBackClicked are dropped, because both call the
        // listener through ?.
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // Detaching here pairs with onAttach in onResume, so presenter callbacks only reach a
        // resumed fragment.
        mRegisterSecurityQuestionsPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        mRegisterSecurityQuestionsPresenter.onAttach(this)
    }

    override fun showAnswer(answer: String) {
        mAnswer.setText(answer)
    }

    override fun getSelectedQuestionIndex(): Int {
        // This is a spinner position, which equals the index into the question list passed to
        // showQuestionList, or AdapterView.INVALID_POSITION (-1) when nothing is selected.
        return mSpinner.selectedItemPosition
    }

    override fun isAnswerValid(): Boolean {
        // True while an error shows: the presenter then hides it on the next edit and shakes it
        // on the next tap of Next.
        return mTxtError.isShown
    }

    override val answerInput: BehaviorSubject<String> get() = answers

    override fun selectQuestion(selectedQuestionIndex: Int) {
        mSpinner.setSelection(selectedQuestionIndex)
    }

    override fun clearAnswer() {
        // Leaves the answer text as it is and only shakes the error text, using the activity as
        // the context for loading the animation.
        val animation = AnimationUtils.loadAnimation(activity, AnimIds.shake)
        mTxtError.startAnimation(animation)
    }

    override fun showQuestionList(twoFaQuestionList: TwoFaQuestionList) {
        val questionListString = mutableListOf<String>()
        // Questions with null text are shown as empty entries, so spinner positions match
        // questionList indices.
        for (twoFaQuestion in twoFaQuestionList.questionList) {
            questionListString.add(twoFaQuestion.question ?: "")
        }

        val dataAdapter = ArrayAdapter<String>(requireActivity(), LayoutIds.two_fa_question_spinner_content, questionListString)
        dataAdapter.setDropDownViewResource(LayoutIds.two_fa_question_spinner_dropdown)
        // Every call installs a new adapter in place of the previous one.
        mSpinner.adapter = dataAdapter
    }

    override fun showTitle(title: String) {
        mTxtTitle.text = title
    }

    override fun showNextQuestion() {
        // Only hides the error text, whose visibility isAnswerValid reports.
        mTxtError.hide()
    }

    override fun showError(error: String) {
        // Changes only the error text; nothing in this method changes its visibility.
        mTxtError.setText(error)
    }

    override fun updateQuestion(questionListPosition: Int, twoFaQuestion: TwoFaQuestion) {
        // Passes the list position and chosen question straight up to the parent, which receives
        // nothing once the listener is cleared.
        listener?.onQuestionChanged(questionListPosition, twoFaQuestion)
    }

    fun onClickNext() {
        // Each Next tap only triggers the presenter's primary action; validation and moving on
        // happen through the callbacks above.
        mRegisterSecurityQuestionsPresenter.onPrimaryAction()
    }

    companion object {
        private const val ARG_TWO_FA_QUESTION_LIST = "two_fa_question_list"
        private const val ARG_TWO_FA_QUESTION_LIST_POSITION = "two_fa_question_list_position"
        private const val ARG_TWO_FA_QUESTION_PREVIOUS_SELECTION = "two_fa_question_previous_selection"
        private const val ARG_PREVIOUS_ANSWERS = "previous_answers"

        fun createArguments(twoFaQuestionList: TwoFaQuestionList, position: Int, nextSelectedQuestion: TwoFaQuestion?, previousAnswers: ArrayList<String>): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(ARG_TWO_FA_QUESTION_LIST, twoFaQuestionList)
            bundle.putInt(ARG_TWO_FA_QUESTION_LIST_POSITION, position)
            // nextSelectedQuestion may be null and is stored under the previous-selection key,
            // where onAttachToContext reads it back as optional.
            bundle.putSerializable(ARG_TWO_FA_QUESTION_PREVIOUS_SELECTION, nextSelectedQuestion)
            bundle.putSerializable(ARG_PREVIOUS_ANSWERS, previousAnswers)
            return bundle
        }
    }
}
