/*
 * Shows a rating step with eleven options whose positions stand for the values 0 to 10. Each
 * option's click listener passes its index to the presenter. The presenter calls back showRating
 * to highlight one option, or showError to show a message through the host activity. The presenter
 * is injected from the host activity's feedback component on attach, and it is attached and
 * detached with onResume and onPause.
 */
package feedback.screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.feedback.model.SubmitFeedbackFlow
import au.com.valrevan.feedback.view.activity.ZalbetiaFeedbackActivity
import au.com.valrevan.view.BaseFragment
import feedback.RatingPresenterBase
import feedback2.RatingView
import app.resources.ids1.PrimaryIdsBlock
import app.resources.ids1.PrimaryIdsSmall
import javax.inject.Inject

class RatingFeedbackFragment : BaseFragment(), SubmitFeedbackFlow, RatingView {
    /**
     * These fields are bound in onCreateView and used only to fill ratingViews in order.
     */
    lateinit var txtRating0: TextView
    lateinit var txtRating1: TextView
    lateinit var txtRating2: TextView
    lateinit var txtRating3: TextView
    lateinit var txtRating4: TextView
    lateinit var txtRating5: TextView
    lateinit var txtRating6: TextView
    lateinit var txtRating7: TextView
    lateinit var txtRating8: TextView
    lateinit var txtRating9: TextView
    lateinit var txtRating10: TextView

    // Ordered so that a view's index is its rating value
    private val ratingViews = arrayListOf<TextView>()

    @Inject
    lateinit var presenter: RatingPresenterBase

    fun inject(activity: Context) {
        (activity as ZalbetiaFeedbackActivity).feedbackComponent.inject(this)
    }

    /**
     * The message is shown by the host activity and not inside this layout.
     */
    override fun showError(error: String) {
        requireBaseActivity.showError(error)
    }

    override fun onAttachToContext(context: Context) {
        // Injection comes first so presenter is assigned before the superclass attach step runs.
        inject(context)
        super.onAttachToContext(context)
    }

    override fun onClickNext() {
        presenter.submitFeedback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(PrimaryIdsSmall.fragmentRatingFeedback, container, false)

        txtRating0 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating0)
        txtRating1 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating1)
        txtRating2 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating2)
        txtRating3 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating3)
        txtRating4 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating4)
        txtRating5 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating5)
        txtRating6 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating6)
        txtRating7 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating7)
        txtRating8 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating8)
        txtRating9 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating9)
        txtRating10 = view.findViewById<TextView>(PrimaryIdsBlock.txtRating10)

        // onCreateView can run again on the same instance when its view is recreated. Without this
        // clear, the list would grow to 22 entries and indices 0 to 10 would still point at the
        // old views.
        ratingViews.clear()
        ratingViews.add(this.txtRating0)
        ratingViews.add(this.txtRating1)
        ratingViews.add(this.txtRating2)
        ratingViews.add(this.txtRating3)
        ratingViews.add(this.txtRating4)
        ratingViews.add(this.txtRating5)
        ratingViews.add(this.txtRating6)
        ratingViews.add(this.txtRating7)
        ratingViews.add(this.txtRating8)
        ratingViews.add(this.txtRating9)
        ratingViews.add(this.txtRating10)

        // Each listener captures its own index, so tapping txtRating7 sends 7 to the presenter.
        ratingViews.forEachIndexed { i, v ->
            v.setOnClickListener {
                presenter.onRatingSelected(i)
            }
        }

        return view
    }

    override fun onPause() {
        super.onPause()

        // Detaching here pairs with the attach in onResume.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()

        presenter.onAttach(this)
    }

    override fun showRating(rating: Int) {
        ratingViews.forEach {
            it.setSelected(false)
        }

        // The other options were deselected first, so only this one shows as selected. The rating
        // is used directly as the index: 0 to 10 select a view, and any other value throws
        // IndexOutOfBoundsException.
        ratingViews[rating].setSelected(true);
    }
}
