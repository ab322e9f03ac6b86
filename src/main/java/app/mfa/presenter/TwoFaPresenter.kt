/*
 * Runs the two-factor registration question flow. On attach, a token is fetched using the host
 * activity, and once that finishes, successfully or not, the view receives the status and token.
 * For unregistered users the question pool is also preloaded. Chosen questions accumulate by
 * position in questions, and selectQuestion advances through the pool until the last position
 * hands off to RSA verification. onAnswerChanged restarts at the pool's first question, loading
 * the pool behind a progress dialog if it is not cached.
 */
package app.mfa.presenter

import analytics2.Analytics
import analytics2.AnalyticsScreenView
import analytics2.trackScreenEvent
import app.analytics4.ScreenName
import app.auth.UserService2 as UserRepository
import app.auth.twofa.TwoFaView
import app.token.TokenProvider
import app.twofa2.TwoFaRegistrationRepository
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionPool
import fu.u_2
import app.account.MacUserAccountRepository
import strings.StringIds

class TwoFaPresenter(
    private val analytics: Analytics,
    private val mUserTwoFaStatus: String,
    private val mTwoFaRepository: TwoFaRegistrationRepository,
    private val mUiScheduler: io.reactivex.Scheduler,
    private val rsaRepository: TokenProvider,
    private val userRepository: UserRepository,
    private val mBankingMacUserAccountRepository: MacUserAccountRepository?
) : TwoFaQuestionListBasePresenter() {

    /**
     * Null until a load succeeds, and selectQuestion dereferences it with !!.
     */
    private var questionPool: TwoFaQuestionPool? = null

    /**
     * This runs at construction, so the screen view is tracked once per instance rather than once
     * per attach.
     */
    init {
        analytics.trackScreenView(AnalyticsScreenView("TwoFa"))
    }

    /**
     * Index i holds the question chosen at position i.
     */
    private val questions: ArrayList<TwoFaQuestion> = ArrayList()

    private fun collectAnswers(): ArrayList<String> {
        // Null answers are skipped, so answer indices can differ from question indices.
        return ArrayList(questions.mapNotNull { it.answer })
    }

    private fun loadQuestionPool() {
        // Only success stores the pool, and nothing is shown to the view.
        mTwoFaRepository
            .getRegistrationQuestions(rsaRepository.getToken())
            .observeOn(mUiScheduler)
            .subscribe(
                analytics,
                onSuccess = { pool -> this.questionPool = pool })
    }

    private fun showQuestion(pool: TwoFaQuestionPool) {
        // The pool's first question is always shown at position 0, prefilled with the question
        // already chosen there, if any.
        val nextQuestion = if (questions.isNotEmpty()) questions[0] else null
        view?.showQuestionAt(
            pool.questionPool[0],
            0,
            nextQuestion,
            collectAnswers()
        )
    }

    override fun onPrimaryAction() {
        view?.resetFlow()
    }

    override fun onSecondaryAction() {
        view?.goToNextStep()
    }

    override fun onSkip() {
        // Skipping marks the status as VERIFIED, tracks login success and jumps to the success
        // screen.
        userRepository.setTwoFaStatus("VERIFIED")
        analytics.trackScreenEvent(ScreenName.LOGIN_VERIFY_SUCCESS.label)
        view?.showSuccessScreen()
    }

    override fun selectQuestion(questionListPosition: Int, twoFaQuestion: TwoFaQuestion) {
        var prefillQuestion: TwoFaQuestion? = null
        // With two stored questions, position 0 replaces index 0 and prefills from index 1,
        // position 1 replaces without prefill, and position 2 appends. Positions must arrive in
        // order, because an append always goes to the end of the list.
        if (questionListPosition <= questions.size - 1) {
            // Replaces a question that was already answered
            questions[questionListPosition] = twoFaQuestion
            if (questionListPosition + 1 <= questions.size - 1) {
                // We have already answered the question at the next position so we must prefill it
                prefillQuestion = questions[questionListPosition + 1]
            }
        } else {
            questions.add(twoFaQuestion)
        }
        // With a pool of three questions, positions 0 and 1 advance to 1 and 2, and position 2
        // goes to verification.
        if (questionListPosition < questionPool!!.questionPool.size - 1) {
            val nextPosition = questionListPosition + 1
            view?.showQuestionAt(
                questionPool!!.questionPool[nextPosition],
                nextPosition,
                prefillQuestion,
                collectAnswers()
            )
        } else {
            view?.showRsaVerification(rsaRepository.getToken(), "", questions)
        }
    }

    override fun onAnswerChanged() {
        // A cached pool is shown immediately, without a request.
        questionPool?.let {
            showQuestion(it)
            return
        }
        view?.showProgressDialog()

        mTwoFaRepository
            .getRegistrationQuestions(rsaRepository.getToken())
            .observeOn(mUiScheduler)
            .subscribe(
                analytics,
                onError = {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view?.hideProgressDialog()
                    view?.showErrorResource(StringIds.LOAD_ERROR)
                },
                onSuccess = { pool ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view?.hideProgressDialog()
                    questionPool = pool
                    showQuestion(pool)
                })
    }

    override fun onAttach(view: TwoFaView) {
        super.onAttach(view)
        // doFinally runs on completion, error or disposal, so the status is shown even when
        // fetching the token fails.
        rsaRepository.fetchToken(view.getHostActivity())
            .observeOn(mUiScheduler)
            .doFinally {
                view.showTwoFaStatus(mUserTwoFaStatus, rsaRepository.getToken())
                // Only unregistered users get the pool preloaded, and others load it on demand in
                // onAnswerChanged.
                if (mTwoFaRepository.isNotRegistered(mUserTwoFaStatus)) {
                    loadQuestionPool()
                }
            }
            .subscribe(analytics)
    }
}
