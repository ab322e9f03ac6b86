/*
 * Runs the term deposit options screen: an amount field, two read-only editors whose taps open
 * pickers, rate and interest text, an animation and an alert card. Input flows one way. The amount
 * watcher and the picker callbacks push values into the view model, and its state flow, debounced
 * and de-duplicated, comes back through bindModel, which rewrites every view from the model.
 * Listeners are removed at the start of each bind and attached again at its end. The view getters
 * resolve ids inside the header that onCreateView adds, through the fragment's current root view.
 */
package belrivia

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import au.com.valrevan.SmartDividerView
import au.com.valrevan.SmartTextInputLayout
import au.com.valrevan.banking.oneclick.R
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.ExploreYourOptionsViewModel
import au.com.valrevan.banking.termdeposit.viewmodel.ExploreYourOptionsViewModel.ExploreYourOptionsModel
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.widget.AmountEditText
import au.com.valrevan.widget.MBEditView
import au.com.valrevan.widget.MacAlertCard
import au.com.valrevan.widget.SimpleTextWatcher
import bds.ColorRes
import com.airbnb.lottie.LottieAnimationView
import app.util3.CurrencyFormatter
import app.util3.ViewModelFactory
import app.util3.bindEditView
import app.util3.hasError
import app.util3.isValidInput
import app.util3.setVisible as setVisibleOrGone
import app.util3.viewLifecycleProperty
import app.ui.widget2.showArrayDropdown
import app.ui.widget2.showBudgetDropdown
import app.core.collectInLifecycle
import intents.openLink
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import views.setTextWithLinksDefault
import app.spans.UrlClickableSpan
import app.spans.applySpans
import java.math.BigDecimal
import javax.inject.Inject

class ExploreYourOptionsFragment: TermDepositFragment() {

    /**
     * Set by the activity's component in onAttachToContext, which must run before viewModel is
     * first read, because the viewModels delegate builds the view model with this factory.
     */
    @Inject
    lateinit var exploreYourOptionsViewModelFactory: ViewModelFactory<ExploreYourOptionsViewModel>

    override val viewModel: ExploreYourOptionsViewModel by viewModels { exploreYourOptionsViewModelFactory }
    /**
     * Assigned in onCreateView, before onViewCreated and bindModel read it.
     */
    private var binding: FragmentBaseTermDepositApplicationBinding by viewLifecycleProperty()

    /**
     * Sends every edit of the amount field to the view model after CurrencyFormatter normalizes it
     * to a decimal string; a null sequence is ignored. It is a single shared instance, so
     * clearListeners removes exactly what attachListeners added.
     */
    private val amountWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                val amount = CurrencyFormatter.normalizeDecimal(it.toString())
                viewModel.setDepositAmount(amount)
            }
        }
    }

    // Views of the inflated header layout, looked up on each access
    private val animationView: LottieAnimationView?
        get() = view?.findViewById(R.id.animation_view)

    private val hintLayout: SmartTextInputLayout?
        get() = view?.findViewById(R.id.hint_layout)

    private val footerText: TextView?
        get() = view?.findViewById(R.id.footer_text)

    private val secondaryEditor: MBEditView?
        get() = view?.findViewById(R.id.secondary_editor)

    private val interestRateText: TextView?
        get() = view?.findViewById(R.id.interest_rate_text)

    private val amountEditText: AmountEditText?
        get() = view?.findViewById(R.id.amount_edit_text)

    private val labelText: TextView?
        get() = view?.findViewById(R.id.label_text)

    private val errorContainer: LinearLayout?
        get() = view?.findViewById(R.id.error_container)

    private val alertLayout: ConstraintLayout?
        get() = view?.findViewById(R.id.alert_layout)

    private val errorText: RobotoTextView?
        get() = view?.findViewById(R.id.error_text)

    private val alertCard: MacAlertCard?
        get() = view?.findViewById(R.id.alert_card)

    private val primaryEditor: MBEditView?
        get() = view?.findViewById(R.id.primary_editor)

    private val divider: SmartDividerView?
        get() = view?.findViewById(R.id.divider)

    override val isBackEnabled: Boolean get() {
        viewModel.isLoadingAllowed()
        return super.isBackEnabled
    }

    /**
     * Injection happens before the superclass call so the factory is ready; the cast means any
     * host other than TermDepositApplicationActivity throws ClassCastException.
     */
    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)

        // The header is inflated with attachToRoot false and then added to headerLayout by hand;
        // the view getters above return null until the root built here has been returned.
        val layout = inflater.inflate(R.layout.header_explore_td_options, container, false)
        binding.headerLayout.addView(layout)

        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true)
        return binding.root

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to the screen re-tags the
        // analytics screen and asks the view model to load again.
        ScreenTracker.setContext(Screen.m_open_acct_td_Investmentoptions)
        viewModel.retryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.td_next_step)

        binding.apply {
            amountEditText?.setLengthFilter(10)
            // Both editors are set non-editable with an always visible divider; their values
            // change only through the pickers opened in attachListeners.
            primaryEditor?.apply {
                setEditable(false)
                alwaysShowDivider = true
            }
            secondaryEditor?.apply {
                setEditable(false)
                alwaysShowDivider = true
            }
            panel.nextButton.setOnClickListener { onNextClick(it) }

            labelText?.setTextWithLinksDefault(
                getString(R.string.explore_your_options_label),
                getString(R.string.td_footer_link_text),
                true,
                R.color.color_td_text_primary
            )
            // A tap anywhere on the label goes to the view model's help handler.
            labelText?.setOnClickListener { viewModel.onHelpClicked() }
        }

        observeViewModel()
    }

    private fun onNextClick(it: View?) {
        viewModel.onNextClicked()
    }

    private fun observeViewModel() {
        // debounce(300L) waits until the state has been quiet for 300 ms and passes only the
        // latest value, so a burst of emissions while typing causes one rebind;
        // distinctUntilChanged then skips a state equal to the one last bound. Collection follows
        // viewLifecycleOwner, the lifetime of the views being written.
        viewModel.stateFlow
            .debounce(300L)
            .distinctUntilChanged()
            .collectInLifecycle(
                viewLifecycleOwner,
            ) {
                // Called before bindModel, so the view changes it makes come after the transition
                // has begun.
                binding.root.beginAutoTransition()
                bindModel(it)
            }
    }

    private fun bindModel(exploreYourOptionsModel: ExploreYourOptionsModel) {
        // Listeners are detached while the model is written into the views, so text or focus
        // changes caused by binding don't reach the view model as user input; removing first also
        // keeps the watcher registered at most once.
        clearListeners()

        // Plays only when the model asks for it and interestEarned is present; the string is
        // parsed with BigDecimal, which needs a plain numeric form.
        if (exploreYourOptionsModel.playLottieAnimation) exploreYourOptionsModel.interestEarned?.let {
            animateInterest(BigDecimal(it))
        }
        // Rate and interest text turn positive only when amount, term and payment option are all
        // valid; a single invalid field turns both negative.
        setInterestColor(
            exploreYourOptionsModel.depositAmount.isValidInput() &&
                    exploreYourOptionsModel.investmentTerm.isValidInput() &&
                    exploreYourOptionsModel.interestPaid.isValidInput()
                    )

        // The alert card and alertLayout alternate: when the flag is set the card, filled by
        // updateAlert, is shown and alertLayout hidden; otherwise the card is hidden and
        // alertLayout shown.
        if (exploreYourOptionsModel.showInterestRatesAlertCard) {
            updateAlert()
            alertLayout?.setVisibleOrGone(false)
        }
        else {
            alertCard?.setVisibleOrGone(false)
            alertLayout?.setVisibleOrGone(true)
        }

        // The hint colour, divider state, errorContainer and errorText all follow the same deposit
        // amount error on every bind, so clearing the error restores all of them.
        if (exploreYourOptionsModel.depositAmount.hasError())
            hintLayout?.setHintTextColor(ContextCompat.getColorStateList(requireContext(), ColorRes.color_explore_options_negative_text))
        else
            hintLayout?.setHintTextColor(ContextCompat.getColorStateList(requireContext(), ColorRes.color_input_hint))
        divider?.inErrorState = exploreYourOptionsModel.depositAmount.hasError()

        errorContainer?.setVisibleOrGone(exploreYourOptionsModel.depositAmount.hasError())
        errorText?.text = exploreYourOptionsModel.depositAmount?.error
        // The rate is compared with exactly 0.0; any other value, however small, is formatted into
        // the rate string.
        if (exploreYourOptionsModel.interestRate == 0.0)
            interestRateText?.text = getString(R.string.explore_your_options_no_rate)
        else
            interestRateText?.text = getString(R.string.explore_yours_options_rate, exploreYourOptionsModel.interestRate)

        // When interestEarned is null the footer is not cleared and keeps the text from the
        // previous bind.
        exploreYourOptionsModel.interestEarned?.let {
            footerText?.text = CurrencyFormatter.formatAmount(BigDecimal(it))
        }

        primaryEditor?.bindEditView(exploreYourOptionsModel.investmentTerm)
        secondaryEditor?.bindEditView(exploreYourOptionsModel.interestPaid)
        attachListeners()
    }

    private fun clearListeners() {
        amountEditText?.removeTextChangedListener(amountWatcher)
        primaryEditor?.editorOnFocusChangeListener = null
        secondaryEditor?.editorOnFocusChangeListener = null
    }

    /**
     * For both editors, a tap while the inner field already has focus opens the picker at once.
     * Otherwise the tap only requests focus, and the focus listener then scrolls the editor into
     * view and opens the picker, so one tap opens it once.
     */
    private fun attachListeners() {
        amountEditText?.addTextChangedListener(amountWatcher)
        primaryEditor?.apply {
            setOnClickListener {
                if (primaryEditor?.editText?.isFocused == true) {
                    showKeypad(it)
                }
                else {
                    primaryEditor?.editText?.requestFocus()
                }
            }
            editorOnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // The rectangle covers the whole editor in its own coordinates, so parents
                    // scroll it fully on screen; false lets the scroll be animated rather than
                    // immediate.
                    requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), false)
                    showKeypad(view)
                }
            }
        }
        secondaryEditor?.apply {
            setOnClickListener {
                if (secondaryEditor?.editText?.isFocused == true) {
                    // The options come from the resource id the view model returns, and the choice
                    // is stored as the interest paid option.
                    showPrimaryPicker(it, viewModel.getTermResourceId())
                }
                else {
                    secondaryEditor?.editText?.requestFocus()
                }
            }
            editorOnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), false)
                    showPrimaryPicker(view, viewModel.getTermResourceId())
                }
            }
        }
    }

    private fun showPrimaryPicker(view: View, interestPaidList: Int) {
        showArrayDropdown(view, interestPaidList) {
            viewModel.setInterestPaidOption(it)
        }
    }

    private fun showKeypad(view: View) {
        showBudgetDropdown(view) {
            // The picked value is stored as the investment term.
            viewModel.setInvestmentTermOption(it)
        }
    }

    private fun animateInterest(interestEarned: BigDecimal) {
        // The frame is read before cancelAnimation, so the new segment starts where the last one
        // stopped; 0 is used when the view is missing.
        val lastPosition = animationView?.frame ?: 0
        animationView?.apply {
            cancelAnimation()
        }

        val minAmount = BigDecimal("0.01")
        val maxAmount = BigDecimal("999.99")
        // Each amount band has an end frame: 120 for 0.01 to 999.99, 240 for 1000 to 9999.99 and
        // 360 from 10000. The animation runs toward it from the last frame. For example, 500 with
        // last frame 200 plays 200 back to 120, and 5000 with last frame 50 plays forward to 240.
        // A last frame outside 0..360 matches no inner branch, so nothing plays after the cancel.
        when {
            interestEarned in minAmount..maxAmount -> {//between 0.01 and 999.99
                when (lastPosition) {
                    in 0..120 -> animateFrames(lastPosition, 120)
                    in 121..360 -> animateFrames(120, lastPosition, -1F)
                }
            }
            interestEarned in BigDecimal(1000)..BigDecimal("9999.99") -> {//between 1000 and 9999.99
                when (lastPosition) {
                    in 0..240 -> animateFrames(lastPosition, 240)
                    in 241..360 -> animateFrames(240, lastPosition, -1F)
                }
            }
            interestEarned >= BigDecimal(10000) -> {//10K and above
                when (lastPosition) {
                    in 0..360 -> animateFrames(lastPosition, 360)
                }
            }
            else -> {//any other amount, e.g. 0
                // Covers zero, negatives and values strictly between 999.99 and 1000, such as
                // 999.995; all of these play back down to frame 0.
                animateFrames(0, lastPosition, -1F)
            }
        }
    }

    /**
     * @param direction 1F will be forward
     * @param direction -1F will be backwards
     */
    private fun animateFrames(minFrame: Int, maxFrame: Int, direction: Float = 1F) {
        // Limits playback to the frame range; a negative speed plays it in reverse, from maxFrame
        // down to minFrame.
        animationView?.setMinAndMaxFrame(minFrame, maxFrame)
        animationView?.speed = direction
        animationView?.playAnimation()
    }

    private fun setInterestColor(isValid: Boolean) {
        val color = when {
            isValid -> ContextCompat.getColor(requireContext(), ColorRes.color_explore_options_interest_text_positive)
            else -> ContextCompat.getColor(requireContext(), ColorRes.color_explore_options_interest_text_negative)
        }
        interestRateText?.setTextColor(color)
        footerText?.setTextColor(color)
    }

    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
        // Only the primary button id starts the next step; other ids are ignored.
        if (buttonModelItem.id == "id_term_deposit_button_primary") {
            viewModel.onNextClicked()
        }
    }

    /**
     * Shows the card and fills its header, icon and linked content; bindModel calls it on every
     * bind where the flag is set, so the content is rebuilt each time.
     */
    private fun updateAlert() {
        alertCard?.setVisibleOrGone(true)
        alertCard?.setAlertHeader(getString(R.string.apply_for_high_interest_headline))
        alertCard?.setAlertIcon(
            icon = R.drawable.icon_smiling_face, tint = ColorRes.color_text_primary
        )
        alertCard?.setAlertContent(buildAlertContent())
    }

    private fun buildAlertContent(): SpannableString {
        // The click-here string resource is the link target given to applySpans for the word
        // "here", shown without underline; a tap opens it from the hosting activity.
        val url = getString(R.string.apply_for_high_interest_click_here)
        val listener = object : UrlClickableSpan.OnUrlClickListener {
            override fun onUrlClick(url: String) {
                requireActivity().openLink(url)
            }
        }
        val link = UrlClickableSpan(
            url = url,
            word = "here",
            onClickSpan = listener,
            isUnderline = false
        )

        return getString(R.string.apply_for_high_interest_text).applySpans(link).apply {
            // Bolds characters 6 to 9, a fixed range that follows the wording of the text
            // resource.
            setSpan(StyleSpan(Typeface.BOLD), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    }

    companion object
}
