/*
 * Presenter base for a RatingView, declaring submitFeedback and an onRatingSelected handler.
 */
package feedback

import au.com.valrevan.mvp.Presenter
import feedback2.RatingView

abstract class RatingPresenterBase : Presenter<RatingView>() {

    abstract fun submitFeedback()
    abstract fun onRatingSelected(rating: Int)
}
