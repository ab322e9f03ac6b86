/*
 * Runs a business eligibility check for an application step and shows either a progress animation
 * or one of several outcome screens. On view creation it registers observers on the view model's
 * eligibility state and navigation events, then starts the check. Each emitted Resource is routed
 * by status: loading and success keep the animated loading container visible, and errors are
 * mapped to classic ErrorStatusView screens or a Compose screen keyed by error code. An exit event
 * shows a confirm dialog whose reference is kept so a later success can dismiss it. Most error
 * screens also report the outcome to the view model.
 */
package app.address

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.viewModels
import app.ntb.view2.BaseApplicationFragment
import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivity
import au.com.valrevan.banking.selralor.viewmodel.BosV2BusinessEligibilityCheckViewModel
import au.com.valrevan.banking.selralor.viewmodel.BosV2BusinessEligibilityCheckViewModel.PollingSkycTimeOutException
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.gone
import au.com.valrevan.view.visible
import au.com.valrevan.widget.ErrorStatusView
import selralor.R
import colors.resolveColor
import app.res.colors.ColorRes
import com.valrevan.service.api.exception.MacServiceThrowable
import app.util3.ConsumableHolder
import app.util3.Resource
import app.util3.Status2 as Status
import app.util3.ViewModelFactory
import extensions.setTextWithFade
import app.view.binding.LoadingStateBinding
import app.view.binding.SimpleTextBinding
import design.R as DesignR
import app.zalsalor.screen.ZalsaLorScreen
import illustration.R as IllustrationR
import intents.openLink
import app.spans.UrlClickableSpan
import app.spans.applySpans
import styles.R as StylesR
import app.ui.theme.MqTheme
import java.util.Locale
import javax.inject.Inject

class BusinessEligibilityCheckFragment : BaseApplicationFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<BosV2BusinessEligibilityCheckViewModel>
    @Inject
    lateinit var lottieHelper: LottieHelper
    /**
     * The factory lambda runs only on first access of viewModel, which happens in onViewCreated,
     * after injection in onAttachToContext has set viewModelFactory.
     */
    private val viewModel: BosV2BusinessEligibilityCheckViewModel by viewModels<BosV2BusinessEligibilityCheckViewModel>{ viewModelFactory }
    private lateinit var binding: LoadingStateBinding
    /**
     * Holds the exit dialog only while it is showing; cleared by either dialog button or by a
     * successful check.
     */
    private var dialog: AlertDialog? = null
    /**
     * Uses the nullable activity, so a link tapped after detach does nothing instead of throwing.
     */
    private val linkClickListener: UrlClickableSpan.OnUrlClickListener = object :
        UrlClickableSpan.OnUrlClickListener {
        override fun onUrlClick(url: String) {
            getActivity()?.openLink(url)
        }
    }
    /**
     * Observers are registered before checkEligibility starts, and the loading listener is
     * attached before the animation can report progress, so the first states and frames are
     * handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lottieHelper.updateGradients(binding.animation, R.raw.bos_v2_lottie_gradient_primary)
        setupLoadingAnimation()
        observeExitEvents()
        observeVerificationState()
        viewModel.checkEligibility(step)
        // Lets the Compose view move as a single unit during fragment transitions.
        binding.composeView.setTransitionGroup(true)
    }
    // A polling timeout error is left by cancelling the polling instead of the default handling
    override fun isCtaPending(): Boolean {
            val resource = viewModel.eligibilityState.value
            if (resource != null && resource.status == Status.ERROR &&
                    resource.error is PollingSkycTimeOutException) {
                viewModel.cancelPolling()
                return true
            }
            return super.isCtaPending()
        }
    /**
     * Injection runs before the superclass call; if the context is not a BosV2ApplicationActivity
     * or its component is null, nothing is injected and the lateinit fields throw
     * UninitializedPropertyAccessException on first use.
     */
    override fun onAttachToContext(context: Context) {
        attachActivity(context)
        super.onAttachToContext(context)
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = LoadingStateBinding.inflate(inflater)
        return binding.root
    }
    private fun setupLoadingAnimation() {
        binding.animation.addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            onAnimationUpdate(animation)
        })
    }
    /**
     * Maps animation progress to a loading label from loadingTextByProgress, whose keys ascend
     * because mapOf keeps insertion order. For progress 0.45 the keys 0.0, 0.2 and 0.4 qualify,
     * lastOrNull picks 0.4, and label_3 is shown.
     */
    private fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Skips frames that arrive while the fragment is detached, since resources would be
        // unavailable.
        if (!isAdded || context == null) return
        val progress = valueAnimator.animatedValue as? Float ?: return
        // Calculate the correct entry based on progress
        val entryProgress =
                loadingTextByProgress.keys.lastOrNull { progress >= it } ?: return
        val newLoadingTex = loadingTextByProgress[entryProgress] ?: return
        // The string id is stored in the view tag so the fade runs once per label change rather
        // than on every frame.
        if (binding.label.tag == newLoadingTex) return // same text, do nothing
        binding.label.tag = newLoadingTex
        binding.label.setTextWithFade(resources.getString(newLoadingTex))
    }
    /**
     * Shows the loading container and hides both error surfaces, undoing whichever error screen
     * was shown before.
     */
    private fun showLoading() {
        binding.run {
            container.visible()
            errorView.gone()
            composeView.gone()
        }
    }
    private fun observeVerificationState() {
        viewModel.eligibilityState.observe(
                viewLifecycleOwner,
                { resource ->
                    handleVerificationState(resource)
                }
        )
    }
    private fun handleVerificationState(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> showLoading()
            // Success keeps the loading view up while the next step is fetched, and closes any
            // open exit dialog so it cannot act on a finished check.
            Status.SUCCESS -> {
                showLoading()
                dialog?.dismiss()
                dialog = null
                observeCurrentStep().subscribe()
            }
            Status.ERROR -> {
                showErrorState(resource.error)
            }
        }
    }
    /**
     * The error container is made visible first; showBusinessError later swaps it for the Compose
     * view. A null throwable matches the !is branch, so it gets the generic error screen.
     */
    private fun showErrorState(throwable: Throwable?) {
        binding.container.gone()
        binding.errorView.visible()
        when (throwable) {
            is PollingSkycTimeOutException -> {
                showPollingTimeoutError()
                return
            }
            !is MacServiceThrowable -> {
                showGenericError()
                return
            }
        }
        val throwable = throwable as MacServiceThrowable
        // errorType is upper-cased with Locale.ROOT so matching does not depend on the device
        // language; the message fallback is compared as is. For example, errorType "trust_flag"
        // becomes "TRUST_FLAG" and reaches the business-error group.
        val code: String? = throwable.errorType?.uppercase(Locale.ROOT) ?: throwable.message
        when (code) {
            "DIRECTOR_NON_BENEFICIAL_SHAREHOLDER",
            "NON_DIRECTOR_SHAREHOLDER",
            "INVALID_BUSINESS_STATUS",
            "INELIGIBLE_ENTITY_TYPE",
            "SOLE_TRADER_INVALID_APPLICANT_NAME",
            "UNACCOUNTED_SHARES",
            "MISMATCH_APPLICANT_NAME",
            "TRUST_FLAG",
            "NO_DIRECTOR_MORE_THAN_25_SHAREHOLDER",
            "INVALID_SOLE_DIRECTOR_BUSINESS" -> {
                // Codes in this group are resolved to a BusinessErrorCode; if no entry matches,
                // the generic error is shown instead.
                ctaPending = true
                var errorCode = BusinessErrorCode.findByErrorCode(code)
                if (errorCode != null) {
                    showBusinessError(errorCode)
                } else showGenericError()
            }
            "RESIDENTIAL_ADDRESS_MISMATCH" -> showExitConfirm()
            "NO_DIRECTOR_SHAREHOLDER" -> {
                ctaPending = true
                showNoDirectorError()
            }
            "INVALID_APPLICANT_AGE",
            "NON_AUSTRALIA_PARTIES",
            "FOREIGN_TAX_STATUS",
            "OWNED_BY_PUBLIC_COMPANY",
            "FOREIGN_ENTITY_OWNERSHIP",
            "FOREIGN_BUSINESS_ADDRESS",
            "OWNED_BY_FOREIGN_COMPANY",
            "UNACCOUNTED_FOR_SHAREHOLDER" -> {
                ctaPending = true
                showContactSupportError()
            }
            "INVALID_ENTITY_TYPE" -> {
                showErrorWithLink(
                        R.string.bos_v2_error_entity_invalid,
                        R.string.bos_v2_contact_us_link_url,
                        R.string.bos_v2_contact_us,
                )
            }
            else -> {
                // Only codes outside every list above reach the HTTP status check, so a 429 with a
                // known code still shows that code's screen; a null code also lands here.
                if (throwable.httpStatusCode == 429) {
                    ctaPending = true
                    showRateLimitError()
                } else {
                    showGenericError()
                }
            }
        }
    }
    private fun showGenericError() {
        binding.errorView.apply {
            populate(
                    icon = IllustrationR.drawable.bos_v2_type_9_generic_error,
                    title = getString(R.string.bos_v2_common_error_title),
                    content = getString(R.string.bos_v2_common_header_error_body),
                    primaryCta = ErrorStatusView.CallToAction(getString(R.string.bos_v2_common_retry)) {
                        retryGenericError()
                    },
            )
        }
    }
    /**
     * Re-runs the full eligibility check for the same step rather than resuming polling.
     */
    private fun retryGenericError() {
        viewModel.checkEligibility(step)
    }
    /**
     * Shows an error whose body has a tappable contact link, and the only button exits the
     * application.
     */
    private fun showContactSupportError() {
        binding.errorView.apply {
            populate(
                    icon = DesignR.drawable.bos_v2_icon_3_exclamation_mark,
                    title = getString(R.string.bos_v2_error_business_notidentifyedinuser_strong),
                    content =
                            getString(R.string.bos_v2_error_business_notidentifyedinuser_body).applySpans(
                                UrlClickableSpan(
                                        color = requireContext().resolveColor(ColorRes.link),
                                        url = getString(R.string.bos_v2_contact_url),
                                        word = getString(R.string.bos_v2_contact_text),
                                        onClickSpan = linkClickListener,
                                        isUnderline = false,
                                )
                            ),
                    primaryCta = ErrorStatusView.CallToAction(getString(R.string.bos_v2_common_confirm)) {
                        exitApplication()
                    },
            )
        }
        viewModel.openIneligible(this)
    }
    /**
     * When either the key text or the link is null, the message is shown as plain text with no
     * link span.
     */
    private fun showErrorWithLink(errorResId: Int, keyResId: Int?, linkResId: Int?) {
        val text: CharSequence = if (keyResId != null && linkResId != null) {
            getString(
                    errorResId
            ).applySpans(
                UrlClickableSpan(
                        color = requireContext().resolveColor(ColorRes.link),
                        url = getString(linkResId),
                        word = getString(keyResId),
                        onClickSpan = linkClickListener,
                        isUnderline = false,
                )
            )
        } else getString(errorResId)
        binding.errorView.apply {
            populate(
                    icon = DesignR.drawable.bos_v2_icon_3_exclamation_mark,
                    title = getString(R.string.bos_v3_error_apptitle),
                    content = text,
                    primaryCta = ErrorStatusView.CallToAction(getString(R.string.bos_v2_common_confirm)) {
                        exitApplication()
                    },
            )
        }
        viewModel.openIneligible(this)
    }
    private fun showNoDirectorError() {
        binding.errorView.apply {
            populate(
                    icon = DesignR.drawable.bos_v2_icon_3_exclamation_mark,
                    title = getString(R.string.bos_v2_error_business_nodirector_title_only_strong),
                    content = getString(R.string.bos_v2_error_business_nodirector_title_only),
                    primaryCta = ErrorStatusView.CallToAction(getString(R.string.bos_v2_common_confirm)) {
                        exitApplication()
                    },
            )
        }
        viewModel.openIneligible(this)
    }
    /**
     * Retry resubscribes to the current step, while cancel stops the view model's polling.
     */
    private fun showPollingTimeoutError() {
        binding.errorView.apply {
            populate(
                    icon = IllustrationR.drawable.bos_v2_type_11_timeout_error,
                    title = getString(R.string.bos_v2_error_timeout_title),
                    content = getString(R.string.bos_v2_error_timeout_body),
                    primaryCta = ErrorStatusView.CallToAction(getString(R.string.bos_v2_common_confirm)) {
                        onPollingTimeoutRetry()
                    },
                    secondaryCta = ErrorStatusView.CallToAction(getString(R.string.bos_v2_common_cancel)) {
                        cancelFromTimeout()
                    },
            )
        }
    }

    private fun onPollingTimeoutRetry() {
        observeCurrentStep().subscribe()
    }
    private fun cancelFromTimeout() {
        this.viewModel.cancelPolling()
    }
    /**
     * Reports the rate-limit outcome to the view model separately from openIneligible; the OK
     * button exits the application.
     */
    private fun showRateLimitError() {
        binding.errorView.apply {
            populate(
                    icon = DesignR.drawable.bos_v2_icon_refresh,
                    title = getString(R.string.bos_v2_error_usage_exceed_title),
                    content = getString(R.string.bos_v2_error_usage_exceed_content2),
                    primaryCta = ErrorStatusView.CallToAction(getString(R.string.bos_v2_common_ok)) {
                        dismissRateLimitError()
                    },
            )
        }
        viewModel.openTooManyRequests(this)
    }
    private fun dismissRateLimitError() {
        exitApplication()
    }
    /**
     * Keys are progress thresholds in ascending order and values are string ids; onAnimationUpdate
     * uses the highest key not above the current progress.
     */
    private val loadingTextByProgress: Map<Double, Int> = mapOf(
        0.0 to R.string.bos_v2_verification_loading_label_1,
        0.2 to R.string.bos_v2_verification_loading_label_2,
        0.4 to R.string.bos_v2_verification_loading_label_3,
        0.6 to R.string.bos_v2_verification_loading_label_4,
        0.8 to R.string.bos_v2_verification_loading_label_5,
    )

    /**
     * Replaces the classic error view with the Compose screen; showLoading hides the Compose view
     * again if a later state arrives.
     */
    private fun showBusinessError(businessError: BusinessErrorCode) {
        binding.errorView.gone()
        binding.composeView.visible()
        binding.composeView.setContent {
            composeErrorHost(businessError)
        }
        viewModel.openIneligible(this)
    }

    @Composable
    private fun composeErrorHost(businessError: BusinessErrorCode) {
        MqTheme {
            composeErrorContent(businessError = businessError)
        }
    }

    /**
     * Builds the texts for ZalsaLorScreen from the resource ids held by the BusinessErrorCode.
     */
    @Composable
    private fun composeErrorContent(businessError: BusinessErrorCode) {
        // The footer text is bolded at the quoted phrase only; with a null url no link annotation
        // is added.
        val additionalText = businessError.info
            ?.let { bodyId ->
                getString(bodyId)
                    .buildLinkedText(
                        linkText = "'Continue to CMA'",
                        url = null,
                        spanStyle = SpanStyle(fontWeight = FontWeight.Bold),
                    )
            }
        // When the error has a body link, the body is sent only as spannedText with the contact
        // text linked, and text is null; otherwise the plain body is used.
        val bodyLinkText = businessError.bodyLink?.let { linkId ->
            getString(businessError.body)
                .buildLinkedText(
                    linkText = getString(R.string.bos_v2_contact_text),
                    url = getString(linkId),
                    spanStyle = SpanStyle(color = MqTheme.colors.primary)
                )
        }
        // Button labels are resolved here and passed back on click, so handleButtonClick tells the
        // two actions apart by their text.
        val primaryCta = businessError.primaryButtonText?.let { getString(it) }
        val secondaryCta = businessError.secondaryButtonText?.let { getString(it) }
        ZalsaLorScreen(
            title = getString(businessError.header),
            text = if (bodyLinkText == null) getString(businessError.body) else null,
            spannedText = bodyLinkText,
            icon = businessError.topIcon,
            icon2 = businessError.topImage,
            footerText = additionalText,
            showFooterIcon = businessError.hasInfoIcon,
            toolbarTitle = primaryCta,
            toolbarSubtitle = secondaryCta,
            onPrimaryActionClick = { handleButtonClick(primaryCta) },
            onSecondaryActionClick = { handleButtonClick(secondaryCta) },
            onClickUrlLink = {
                onUrlClick(it)
            },
        )
    }
    private fun onUrlClick(url: String) {
        requireActivity().openLink(url)
    }

    /**
     * A null label does nothing. A label equal to the exit string tracks "exit" and leaves the
     * application; any other label tracks "continue_to_cma" and opens the CMA link.
     */
    private fun handleButtonClick(buttonText: String?) {
        buttonText?.let {
            if (it == getString(R.string.bos_v3_entity_data_exit)) {
                viewModel.trackEvent("exit")
                exitApplication()
            } else {
                viewModel.trackEvent("continue_to_cma")
                requireActivity().openLink(
                    getString(R.string.bos_v2_business_cma_link)
                )
            }
        }
    }

    /**
     * Styles the first occurrence of linkText in the receiver and, when url is given, adds a "URL"
     * string annotation over the same range for the click handler to read.
     */
    private fun String.buildLinkedText(
        linkText: String,
        url: String?,
        spanStyle: SpanStyle
    ): AnnotatedString {
        val annotatedBody = buildAnnotatedString {
            // Start and end are computed from the receiver before appending, and the full receiver
            // is appended so the offsets match the built text.
            val linkStart = this@buildLinkedText.indexOf(linkText)
            val linkEnd = linkStart + linkText.length
            append(this@buildLinkedText)
            addStyle(spanStyle, linkStart, linkEnd)
            url?.let {
                addStringAnnotation(
                    tag = "URL",
                    annotation = url,
                    start = linkStart,
                    end = linkEnd
                )
            }
        }
        return annotatedBody
    }

    private fun observeExitEvents() {
        viewModel.navigationEvent.observe(
                viewLifecycleOwner,
                { it ->
                    handleExitEvent(it)
                }
        )
    }
    /**
     * take() returns the content only once, so re-observing after a configuration change does not
     * show the dialog again.
     */
    private fun handleExitEvent(event: ConsumableHolder<Unit>) {
        event.take()?.let { showExitDialog() }
    }
    private fun showExitDialog() {
        // Without a context no dialog can be built, so polling is cancelled, which is the same
        // result as pressing Cancel.
        val context = getContext() ?: return viewModel.cancelPolling()
        SimpleTextBinding.inflate(layoutInflater).run {
            val builder: AlertDialog.Builder =
                    DialogBuilderFactory.createDialogBuilder(
                            context,
                    )
            builder
                    .setView(root)
                    .setPositiveButton(R.string.bos_v2_common_confirm) { di, i -> confirmExitDialog(di, i) }
                    .setNegativeButton(R.string.bos_v2_common_cancel) { di, i -> cancelExitDialog(di, i) }.create().apply {
                        // The reference is stored so a successful check can dismiss the dialog
                        // from handleVerificationState.
                        dialog = this
                        show()
                    }
        }
    }
    /**
     * Confirm drops the dialog reference and subscribes to the current step.
     */
    private fun confirmExitDialog(di: DialogInterface, i: Int) {
        dialog = null
        observeCurrentStep().subscribe()
    }
    /**
     * Cancel drops the dialog reference and stops polling in the view model.
     */
    private fun cancelExitDialog(di: DialogInterface, i: Int) {
        dialog = null
        viewModel.cancelPolling()
    }
    private fun attachActivity(context: Context) {
        (context as? BosV2ApplicationActivity)?.useCaseComponent?.inject(this)
    }
}
