package feedback2

import au.com.valrevan.mvp.MvpView

/**
 * View that shows a rating or an error.
 */
interface RatingView : MvpView {
    /**
     * Shows an error message in place of a rating.
     */
    fun showError(error: String)
    fun showRating(rating:Int)
}
