/*
 * Runs the multi-step feedback flow: rating, like, dislike, then submission and a success or
 * failure status. Each SubmitFeedbackData emission is resolved by nextStep against the step held
 * in stepIndexSubject. The presenter then either asks the view for a transition between input
 * steps or starts the submission, error or thanks handling, and finally stores the new index,
 * which also drives the button title. Submission outcomes are fed back into dataSubject, so every
 * transition goes through the same observer.
 */
package feedback

import Gu.BehaviorSubject
import analytics2.Analytics
import analytics.trackScreenWithLabel
import app.analytics4.ScreenName
import app.auth.UserService2 as UserRepository
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.blockingValue as valueNotNull
import au.com.valrevan.feedback.model.SubmitFeedbackData
import au.com.valrevan.feedback.model.SubmitFeedbackStep
import au.com.valrevan.feedback.model.SubmitFeedbackStep.DISLIKE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.LIKE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.RATING
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_FAILURE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_IN_PROGRESS
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_SUCCESS
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.user.model.User
import feedback.screen.StatusFragment.StatusBtn
import feedback.screen.StatusFragment.StatusData
import feedback2.SubmitFeedbackView
import fu.Scheduler
import io.reactivex.disposables.Disposable
class FeedbackFlowPresenter(
    private val analytics: Analytics,
    private val dataSubject: BehaviorSubject<SubmitFeedbackData>,
    private val uiScheduler: io.reactivex.Scheduler,
    private val feedbackRepository: FeedbackRepository,
    private val userRepository: UserRepository
) : FeedbackFlowPresenterBase() {

    /**
     * Fixed step order. stepIndexSubject holds indexes into this list, so reordering it changes
     * both the transition direction and the back behaviour.
     */
    val steps: List<SubmitFeedbackStep> = listOf(
        RATING,
        LIKE,
        DISLIKE,
        SUBMIT_IN_PROGRESS,
        SUBMIT_SUCCESS,
        SUBMIT_FAILURE
    )

    val stepIndexSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**
     * Holds the name for the thanks title; it stays empty unless the user lookup succeeds.
     */
    val nameSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    override fun onAttach(view: SubmitFeedbackView) {
        super.onAttach(view)
        analytics.trackScreenWithLabel(ScreenName.FEEDBACK_RECOMMEND_SOMEONE.label)

        observeFeedbackSteps()
        observeStepIndex()
    }

    override fun onButtonClicked(btnId: Int) {
        when (btnId) {

            // The thanks status uses this id for its Close button.
            STATUS_CLOSE -> {
                view?.clearSteps()
            }

            // Retries from the error status. Raising submitInProgress and clearing
            // feedbackSuccessful makes nextStep map SUBMIT_FAILURE back to SUBMIT_IN_PROGRESS,
            // which resubmits.
            STATUS_ACTION -> {
                dataSubject.onNext(
                    dataSubject.valueNotNull().copy(
                        submitInProgress = true,
                        feedbackSuccessful = null
                    )
                )
            }
        }
    }

    override fun onCloseClicked() {
        view?.clearSteps()
    }

    override fun showCurrentStep() {
        val currentStepIndex = stepIndexSubject.valueNotNull()
        view?.showStep(steps[currentStepIndex])
    }

    /**
     * On back, the status steps and the first step end the flow, and any other step moves one
     * place back. From LIKE (index 1) the view goes back to RATING and the index becomes 0; from
     * SUBMIT_IN_PROGRESS (3) it returns to DISLIKE. The data is left unchanged, so the next
     * emission resolves from the lowered step.
     */
    override fun onBackPressed() {
        val currentStepIndex = stepIndexSubject.valueNotNull()
        val currentStep = steps[currentStepIndex]
        // Equals currentStepIndex, because steps holds no duplicates.
        val index = steps.indexOf(currentStep)

        when {

            currentStep == SUBMIT_FAILURE ||
            currentStep == SUBMIT_SUCCESS -> {
                view?.clearSteps()
            }

            index == 0 -> view?.clearSteps()

            else -> {
                view?.apply {
                    showPreviousStep(
                        currentStep = steps[stepIndexSubject.valueNotNull()],
                        previous = steps[index - 1],
                        steps = steps
                    )

                    stepIndexSubject.onNext(index - 1)
                }
            }
        }
    }

    /**
     * Acts as the core state machine. Each data emission, observed on uiScheduler, is resolved to
     * the next step, acted on, and its index stored. The subscription's disposable is added to the
     * presenter's composite.
     */
    private fun observeFeedbackSteps() {
        dataSubject
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<SubmitFeedbackData>(analytics) {

                override fun onNext(t: SubmitFeedbackData) {
                    // Falls back to RATING (0) when the index read gives null.
                    val stepIndex: Int = stepIndexSubject.A1() ?: 0
                    val currentStep = steps[stepIndex]
                    val nextStep = nextStep(
                        dataSubject = t,
                        currentStep = currentStep
                    )
                    val nextStepIndex = steps.indexOf(nextStep)

                    // Submission and status steps trigger work instead of a view transition. Input
                    // steps move forward or back by comparing indexes: RATING (0) to LIKE (1)
                    // takes the forward transition, and an unchanged index redraws the current
                    // step.
                    when (nextStep) {
                        SUBMIT_IN_PROGRESS -> submitFeedback()
                        SUBMIT_FAILURE -> showErrorDialog()
                        SUBMIT_SUCCESS -> showThanksDialog()
                        else -> {
                            view?.apply {
                                when {
                                    nextStepIndex > stepIndex -> {
                                        showStepTransition(
                                            currentStep = currentStep,
                                            nextStep = nextStep,
                                            steps = steps
                                        )
                                    }

                                    nextStepIndex < stepIndex -> {
                                        showPreviousStep(
                                            currentStep = currentStep,
                                            previous = nextStep,
                                            steps = steps
                                        )
                                    }

                                    else -> showSteps(currentStep, steps)
                                }
                            }
                        }
                    }

                    // Stored after every branch, including submission and status, so later
                    // emissions resolve from the step just reached. observeStepIndex then updates
                    // the button title.
                    stepIndexSubject.onNext(nextStepIndex)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToComposite(d)
                }
            })
    }

    /**
     * Sets the button title from each new step's getBtnTitle.
     */
    private fun observeStepIndex() {
        stepIndexSubject
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Int>(analytics) {

                override fun onNext(position: Int) {
                    view?.apply {
                        setButtonTitle(steps[position].getBtnTitle(getResources()))
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToComposite(d)
                }
            })
    }

    /**
     * Sends the rating, like, dislike and contact flag to the repository, showing a progress
     * dialog meanwhile. An error writes submitInProgress = false and feedbackSuccessful = false,
     * which nextStep turns into SUBMIT_FAILURE. Completion moves on to loadUserName. Without a
     * rating, the method does nothing.
     */
    private fun submitFeedback() {
        val data = dataSubject.valueNotNull()
        val rating = data.rating

        if (rating != null) {
            view?.showProgressDialog(null)

            feedbackRepository
                .giveFeedback(rating, data.like, data.dislike, data.contactMe)
                .observeOn(uiScheduler)
                .subscribe(
                    analytics,
                    onError = {
                        view?.hideProgressDialog()
                        dataSubject.onNext(
                            dataSubject.valueNotNull().copy(
                                submitInProgress = false,
                                feedbackSuccessful = false
                            )
                        )
                    },
                    onComplete = {
                        view?.hideProgressDialog()
                        loadUserName()
                    }
                )
        }
    }

    /**
     * Fetches the current user only for the thanks title. Both outcomes push feedbackSuccessful =
     * true, so a failed lookup still reaches SUBMIT_SUCCESS, with an unnamed title.
     */
    private fun loadUserName() {
        userRepository
            .getCurrentUser()
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<User>(analytics) {

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(user: User) {
                    // Prefers preferredName, then firstName, else empty. The name is set before
                    // the data emission, so showThanksDialog reads it.
                    nameSubject.onNext(user.preferredName ?: user.firstName ?: "")

                    dataSubject.onNext(
                        dataSubject.valueNotNull().copy(
                            submitInProgress = false,
                            feedbackSuccessful = true
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    dataSubject.onNext(
                        dataSubject.valueNotNull().copy(
                            submitInProgress = false,
                            feedbackSuccessful = true
                        )
                    )
                }
            })
    }

    /**
     * Shows the error status; its Try again button returns STATUS_ACTION to onButtonClicked.
     */
    fun showErrorDialog() {
        view?.showStatus(
            StatusData(
                title = "Sorry, something went wrong",
                isSuccess = false,
                subtitle = "An unexpected error has occurred. Please try again.",
                btnPrimary = StatusBtn(
                    btnName = "Try again",
                    btnAction = STATUS_ACTION
                )
            )
        )
    }

    /**
     * Shows the thanks status. A non-empty name gives a title of the form "Thanks, <name>.",
     * otherwise just "Thanks"; Close returns STATUS_CLOSE.
     */
    fun showThanksDialog() {
        view?.showStatus(
            StatusData(
                title = buildString {
                    append("Thanks")
                    if (nameSubject.valueNotNull().isNotEmpty()) {
                        append(", ")
                        append(nameSubject.A1())
                        append(".")
                    }
                },
                subtitle = "Your feedback helps us continually improve our customer experience. " +
                        "We release new features regularly, keep an eye out for what\u2019s new notifications when you log in.",
                isSuccess = true,
                btnPrimary = StatusBtn(
                    btnName = "Close",
                    btnAction = STATUS_CLOSE
                )
            )
        )
    }

    companion object {
        // Button ids handed to the status screen and returned to onButtonClicked
        private const val STATUS_CLOSE = 0
        private const val STATUS_ACTION = 1
    }
}
