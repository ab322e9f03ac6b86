/*
 * Holds the user's chosen rating in a private BehaviorSubject and writes it into the shared data
 * subject only when feedback is submitted. Ratings reach the view only after onAttach subscribes
 * on uiScheduler. The subject replays its latest wrapper, so a rating picked earlier, or one
 * already carried in data, is drawn at once. The subscription is added to the composite kept by
 * RatingPresenterBase.
 */
package feedback

import analytics2.Analytics
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import au.com.valrevan.feedback.model.SubmitFeedbackData
import feedback2.RatingView
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Presenter class for the feedback screens which collects values provided by the user
 */
class FeedbackPresenter(
        private val analytics: Analytics,
        private val data: Gu.BehaviorSubject<SubmitFeedbackData>,
        private val uiScheduler: Scheduler) : RatingPresenterBase() {

    /**
     * The rating is wrapped because an RxJava subject cannot hold null. This lets a missing rating
     * still be stored.
     */
    private val ratingSubject = BehaviorSubject.createDefault(RatingWrapper(data.value?.rating))

    /**
     * Holds the possibly missing rating in ratingSubject;
     * the rating is passed on to data once it is submitted in submitFeedback
     */
    private data class RatingWrapper(val rating: Int?)

    override fun onAttach(view: RatingView) {
        super.onAttach(view)
        subscribeToRating()
    }

    override fun onRatingSelected(rating: Int) {
        ratingSubject.onNext(RatingWrapper(rating))
    }

    override fun submitFeedback() {
        // Submitting without an attached view does nothing.
        val view = view ?: return
        // A missing rating shows an error and leaves data unchanged.
        val rating = ratingSubject.value?.rating ?: run {
            view.showError("Please select a rating")
            return
        }

        // Only rating is replaced, and all other fields of the latest data are kept.
        val currentFeedbackData = data.blockingValue()
        data.onNext(currentFeedbackData.copy(rating = rating))
    }


    private fun subscribeToRating() {
        ratingSubject
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<RatingWrapper>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addToComposite(d)
                    }

                    override fun onNext(ratingWrapper: RatingWrapper) {
                        // A null rating, as before any selection, draws nothing.
                        ratingWrapper.rating?.let { view?.showRating(it) }
                    }
                })
    }

    companion object
}
