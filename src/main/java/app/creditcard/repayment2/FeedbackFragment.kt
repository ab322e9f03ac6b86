/*
 * Lets the user pick one of five reaction options, type an optional comment and submit them as
 * feedback. Each tap sends a fixed rank string to the injected presenter and restyles the options
 * so only the tapped one looks selected. The presenter gets this fragment as its view only between
 * onResume and onPause, reads the comment through summary and can call showError back. Injection
 * happens in onAttachToContext, which runs before onCreate, so the presenter exists when onCreate
 * restores its saved state.
 */
package app.creditcard.repayment2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.ScrollFormBinding
import app.design.ColorRes
import app.payment.presenter.RankPresenter
import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.widget.ToastHelper
import javax.inject.Inject
import resources.Strings

class FeedbackFragment : PaymentFragment(), SummaryView {
    @Inject
    lateinit var presenter: RankPresenter

    private lateinit var binding: ScrollFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation savedInstanceState is null and is passed on unchanged.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollFormBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()

    }

    override fun onPause() {
        super.onPause()
        // Detaching on pause and attaching on resume means the presenter holds this view only
        // while the fragment is in the foreground.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    private fun setupClickListeners() {
        binding.sectionOne.setOnClickListener { onAmazedClick(it) }
        binding.sectionTwo.setOnClickListener { onNeutralClick(it) }
        binding.sectionThree.setOnClickListener { onAngryClick(it) }
        binding.sectionFour.setOnClickListener { onHappyClick(it) }
        // headerLayout acts as the fifth option, "lost", paired with labelFive in onLostClick.
        binding.headerLayout.setOnClickListener { onLostClick(it) }
        binding.iconImage.setOnClickListener { onCloseClick(it) }
        binding.inputField.setOnClickListener { onCommentFocus(it) }
        binding.stickyButton.setOnPrimaryButtonClickListener { onPrimaryButtonClick(it) }
    }

    private fun onPrimaryButtonClick(it: View?) {
        presenter.onSubmit()
    }

    private fun onAmazedClick(it: View?) {
        presenter.onRankSelected("amazed")
        selectOption(it!!, binding.labelOne)
    }

    private fun onNeutralClick(it: View?) {
        presenter.onRankSelected("neutral")
        selectOption(it!!, binding.labelTwo)
    }

    private fun onAngryClick(it: View?) {
        presenter.onRankSelected("angry")
        selectOption(it!!, binding.labelThree)
    }

    private fun onHappyClick(it: View?) {
        presenter.onRankSelected("happy")
        selectOption(it!!, binding.labelFour)
    }

    private fun onLostClick(it: View?) {
        presenter.onRankSelected("lost")
        selectOption(it!!, binding.labelFive)
    }

    private fun onCloseClick(it: View?) {
        presenter.onRetry()
    }

    private fun onCommentFocus(it: View?) {
        // The keyboard is shown only if the field actually took focus; otherwise the tap has no
        // further effect.
        if (it?.requestFocus() == true) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // Highlights the chosen option and its label, dims all the others
    private fun selectOption(
        selectedView: View,
        txtView: RobotoTextView
    ) {
        selectedView.alpha = 1f
        // Example: tapping sectionTwo keeps it at alpha 1 and sets the other four sections to 0.5.
        listOf(
            binding.sectionOne,
            binding.sectionTwo,
            binding.sectionThree,
            binding.sectionFour,
            binding.headerLayout
        ).filter { it != selectedView }.forEach { it.alpha = .5f }


        txtView.setTextColor(ResourcesCompat.getColor(selectedView.resources, ColorRes.textSelected, selectedView.context.theme))
        // This list is in a different order from the section list, but the filter still recolours
        // every label except txtView, so only the chosen label keeps the selected colour.
        listOf(binding.labelThree, binding.labelFive, binding.labelTwo, binding.labelFour, binding.labelOne)
            .filter { it != txtView }
            .forEach { it.setTextColor(ContextCompat.getColor(selectedView.context, ColorRes.textUnselected)) }
    }


    /**
     * Read on each access, so the presenter gets the field's current text at the moment it asks.
     */
    override val summary: String
        get() = binding.inputField.text.toString()

    override fun showError() {
        showSnackBar(getString(Strings.genericError), ToastHelper.ToastType.ERROR)
    }

    override fun onAttachToContext(context: Context) {
        (context as PaymentV2Activity).component.injectPaymentFeedbackFragment(this)
        super.onAttachToContext(context)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so the presenter's values go into the bundle that onCreate later
        // passes to restoreInstanceState.
        presenter.saveInstanceState(outState)
    }

    companion object {
        fun create(): FeedbackFragment {
            return FeedbackFragment()
        }
    }
}
