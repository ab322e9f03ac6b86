/*
 * Runs the final confirmation step of an offset account application. It shows an image, a heading
 * and a disclaimer with links, plus one primary button that submits the application. A primary
 * applicant's submission goes through submitOffsetApplication and anyone else's through
 * openSubmitOffsetApplication. The response either asks for an MFA challenge, posted to
 * mutableMfaActions, or carries an application status. MFA outcomes return on mfaResults, which is
 * subscribed in onStart, and are routed into the same status handling. The status leads to
 * recording the opened account and moving on, a pending-approval screen, an application-received
 * screen, or error states that offer a dashboard button or a retry that resubmits.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics
import analytics2.trackEventName
import analytics2.trackScreenWithSubName
import android.os.Parcelable
import android.view.Gravity
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.offset.model.OffsetAccountDetails
import au.com.valrevan.banking.offset.modelitem.OffsetPendingStateModelItem
import au.com.valrevan.mfa.model.OpenSubmitOffsetApplicationMfaRequestResult
import au.com.valrevan.modelitem.ErrorStateCallToAction
import au.com.valrevan.modelitem.ImageModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.applyLayoutParams
import au.com.valrevan.modelitem.core.ofAttribute
import au.com.valrevan.modelitem.core.ofResource
import au.com.valrevan.repository.ntb.model.OpenSubmitOffsetApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitOffsetApplicationResponse
import app.clock.TimeProvider
import commonres.CommonDrawables
import app.errors2.ErrorInspector as NtbServiceErrorHandler
import app.offset2.OffsetApplicationService as OffsetApplicationInteractor
import io.reactivex.Scheduler
import app.modelitem.CallToAction as ButtonAction
import app.modelitem.createButton
import app.modelitem.createHeader as createHeadingItem
import app.modelitem.withDefaultLayout
import app.logging.logError
import app.offers.OfferRepository
import pelrolix.OffsetApplicationPendingEvent
import pelrolix.OffsetApplicationSubmitEvent
import pelrolix.OffsetApplicationSuccessEvent
import pelrolix.OffsetErrorIneligibilityEvent
import app.option.Option
import app.option.Some
import app.option.toOption
import payments.permissions.PaymentPermissionSource
import resources.OffsetDimens
import resources.OffsetDrawables
import resources.OffsetStrings
import app.analytics4.ScreenName
import app.resources5.ColorRes
import theme.ThemeAttrs
import theme.ThemeDimens
import theme.ThemeIllustrations
import app.analytics5.ScreenTracker as ContextTracker
import app.analytics5.Screen
import app.util3.DateUtils
import app.util3.ResourceProvider
import javax.inject.Inject

/**
 * uiScheduler is where every result is observed before it touches UI state. kronosRepository
 * supplies the current time for the pending-approval expiry text, and offersRepository is used
 * only to look up a product name for that screen.
 */
class OffsetConfirmationViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val stringProvider: ResourceProvider,
    private val ntbServiceErrorHandlerImpl: NtbServiceErrorHandler,
    private val permissionsRepository: PaymentPermissionSource,
    private val kronosRepository: TimeProvider,
    private val offersRepository: OfferRepository,
    private val offsetApplicationInteractor: OffsetApplicationInteractor
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    /**
     * Built once when the view model is constructed, so the heading string is resolved once. The
     * list's zero height with weight 1 and top gravity is the usual weighted-layout way to fill
     * the leftover vertical space above the button.
     */
    private val contentListItem: ListModelItem = ListModelItem(
        ImageModelItem(
            OffsetDrawables.confirmationImage
        ).apply { scaleType = ImageView.ScaleType.FIT_START }.withDefaultLayout().applyLayoutParams {
            width = OffsetDimens.imageWidth
            height = OffsetDimens.imageHeight
            topMarginResId = OffsetDimens.imageTopMargin
        },
        createHeadingItem(
            stringProvider.getResourceString(OffsetStrings.confirmationHeading)
        ).applyLayoutParams {
            leftMarginResId = OffsetDimens.headingHorizontalMargin
            rightMarginResId = OffsetDimens.headingHorizontalMargin
            topMarginResId = ThemeDimens.headingTopMargin
        }
    ).applyLayoutParams {
        height = 0
        weight = 1f
        gravity = Gravity.TOP
    }

    /**
     * Filled in onStart and exposed through getPendingItems.
     */
    private val contentState = MutableLiveData<List<BaseModelItem>>()

    /**
     * Created once; every tap calls submitApplication and so sends a new submission.
     */
    private val actionButton =
            createButton(
                isPrimary = true,
                modelItemCta = ButtonAction(stringProvider.getResourceString(OffsetStrings.submitButton)) { submitApplication() }
            )

    override fun onStart() {
        super.onStart()
        analytics.trackScreenWithSubName(ScreenName.OPEN_OFFSET_CONFIRMATION.label)
        // The disclaimer is rebuilt on each start because its text depends on the current
        // applicant's card opt-in.
        contentState.value = listOf(
            contentListItem,
            createDisclaimerItem()
        )

        // Only Some values pass isMfaResult, and stream errors go to onMfaError.
        mfaResults
            .observeOn(uiScheduler)
            .filter(::isMfaResult)
            .subscribeObservableWith(analytics, onError = ::onMfaError, onNext = this::handleMfaResult)
    }

    override fun getPendingItems(): LiveData<List<BaseModelItem>> = contentState

    /**
     * Each call wraps the same actionButton in a new LiveData.
     */
    override fun getSecondaryItems(): LiveData<List<BaseModelItem>> = MutableLiveData(listOf(actionButton))

    private fun submitApplication() {
        // The applicant role decides both the analytics flags and which interactor call is used.
        if (offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant) {
            // The arguments are: primary flag true, the real joint-application flag, and the
            // primary holder's card opt-in. The opt-in becomes false if any link in that chain is
            // null.
            analytics.trackEvent(
                OffsetApplicationSubmitEvent(
                    true,
                    offsetApplicationViewModel.requireApplicationDetails().isJointApplication,
                    offsetApplicationViewModel.requireApplicationDetails().primaryAccountHolder?.cardDetails?.optedInCard ?: false)
            )
            // showLoading runs on subscribe and hideLoading in doFinally, so the spinner clears
            // after success, error or disposal. Both branches feed the same result and error
            // handlers.
            offsetApplicationInteractor
                .submitOffsetApplication(offsetApplicationViewModel.requireApplicationDetails())
                .observeOn(uiScheduler)
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribeSingleWith(
                    analytics,
                    onError = { showSubmitError(it) },
                    onSuccess = { handleSubmitResult(it) }
                )
        } else {
            // On the non-primary path the event always reports a joint application, and the card
            // opt-in is read from the joint holder instead.
            analytics.trackEvent(
                OffsetApplicationSubmitEvent(
                    false,
                    true,
                    offsetApplicationViewModel.requireApplicationDetails().jointAccountHolder?.cardDetails?.optedInCard ?: false)
            )
            offsetApplicationInteractor
                .openSubmitOffsetApplication(offsetApplicationViewModel.requireApplicationDetails())
                .observeOn(uiScheduler)
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribeSingleWith(
                    analytics,
                    onError = { showSubmitError(it) },
                    onSuccess = { handleSubmitResult(it) }
                )
        }
    }

    private fun handleSubmitResult(response: OpenSubmitOffsetApplicationResponse) {
        when (response) {
            is OpenSubmitOffsetApplicationResponse.ChallengeRequired -> {
                // The journey string tells the MFA flow which challenge to run: opening for the
                // primary applicant, approval for anyone else.
                val requiredJourney = if (offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant) {
                    "OFFSET_ACCOUNT_OPENING"
                } else {
                    "OFFSET_ACCOUNT_OPENING_APPROVAL"
                }
                // The challenge's outcome comes back later through mfaResults into
                // handleMfaResult, not through this call chain.
                mutableMfaActions.value =
                    OffsetCommonLayoutViewModel.MfaAction(response.activityId, requiredJourney).toOption()
            }
            is OpenSubmitOffsetApplicationResponse.ChallengeNotRequired -> {
                handleApplicationResponse(response.applicationResponse)
            }
        }
    }

    private fun handleApplicationResponse(applicationResponse: SubmitOffsetApplicationResponse) {
        // The status string decides the outcome. Any value other than the three listed, including
        // an unknown one, falls to the generic retry error.
        when (applicationResponse.status) {
            "active" -> {
                openAccountSuccess(applicationResponse)
            }
            "pending_approval" -> {
                // Called without allowRetry, so it defaults to false.
                submitWithRetry(applicationResponse)
            }
            "pending_pega" -> {
                ContextTracker.setContext(Screen.m_application_received)
                // Loading is hidden here explicitly because this path is also reached from an MFA
                // Success, where MfaPendingState showed loading and no doFinally will hide it.
                hideLoading()
                // Both the button and back press leave the flow. Back is always allowed because
                // isPegaErrorDismissible returns true.
                showErrorStateWithContent(
                    icon = CommonDrawables.applicationReceived,
                    title = stringProvider.getResourceString(OffsetStrings.applicationReceivedTitle),
                    content = stringProvider.getResourceString(OffsetStrings.applicationReceivedDescription),
                    primaryCta = ErrorStateCallToAction(
                        stringProvider.getResourceString(
                            OffsetStrings.errorStateButton
                        )
                    ) { dismissOnPegaError() },
                    onBackPressedAction = { isPegaErrorDismissible() }
                )
                analytics.trackEvent(
                    OffsetApplicationPendingEvent(
                        offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant
                    )
                )
            }
            else -> {
                showFallbackError()
            }
        }
    }

    private fun dismissOnPegaError() = openDashboard()

    private fun isPegaErrorDismissible() = true

    /**
     * Ineligibility is phrased from the current user's side. For example, a joint applicant whose
     * creator is ineligible sees the format message with the primary holder's name, or "Primary
     * applicant" if it is missing. A primary applicant hitting the same error sees the plain
     * ineligible message.
     */
    private fun showSubmitError(throwable: Throwable) {
        if (ntbServiceErrorHandlerImpl.isCreatorIneligible(throwable)) {
            if (offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant) {
                showErrorWithMessage(stringProvider.getResourceString(OffsetStrings.ineligibleMessage))
            } else {
                val message = String.format(
                    stringProvider.getResourceString(OffsetStrings.ineligibleApplicantFormat),
                    offsetApplicationViewModel.requireApplicationDetails()
                        .primaryAccountHolder?.accountHolder?.name ?: "Primary applicant"
                )
                showErrorWithMessage(message)
            }
        } else if (ntbServiceErrorHandlerImpl.isApproverIneligible(throwable)) {
            if (offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant) {
                val message = String.format(
                    stringProvider.getResourceString(OffsetStrings.ineligibleApplicantFormat),
                    offsetApplicationViewModel.requireApplicationDetails()
                        .jointAccountHolder?.accountHolder?.name ?: "Joint applicant"
                )
                showErrorWithMessage(message)
            } else {
                showErrorWithMessage(stringProvider.getResourceString(OffsetStrings.ineligibleMessage))
            }
        } else if (ntbServiceErrorHandlerImpl.isAccountIneligible(throwable)) {
            showErrorWithMessage(stringProvider.getResourceString(OffsetStrings.accountIneligibleMessage))
        } else {
            // Any error not classified above gets a generic state whose retry resubmits the whole
            // application.
            showGenericErrorState { retryAfterError() }
        }
    }

    /**
     * The error is cleared before resubmitting, and the resubmission tracks the submit event
     * again.
     */
    private fun retryAfterError() {
        clearErrorState()
        submitApplication()
    }

    /**
     * Every ineligibility message shares this layout: a contact-us description with a link, a
     * button that opens the dashboard, and back always allowed. Each showing also tracks an
     * ineligibility event with the applicant role.
     */
    private fun showErrorWithMessage(message: String) {
        showErrorState(
            title = message,
            description = RichTextModelItem(
                stringProvider.getResourceString(OffsetStrings.contactUsText),
                ofAttribute(ThemeAttrs.errorDescriptionStyle)
            ).apply {
                addSpanItem(
                    RichTextModelItem.ClickableSpanItem(
                        stringProvider.getResourceString(OffsetStrings.contactUsLink)
                    ) { createContactSpan(it) }
                )
            },
            callToAction = ErrorStateCallToAction(
                stringProvider.getResourceString(
                    OffsetStrings.errorStateButton
                )
            ) { onErrorAction() },
            onBackPressed = { canDismissError() }
        )
        analytics.trackEvent(
            OffsetErrorIneligibilityEvent(
                offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant
            )
        )
    }

    /**
     * The tapped text is ignored; the link always opens the contact-us URL resource.
     */
    private fun createContactSpan(it: String) = RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(
        stringProvider.getResourceString(OffsetStrings.contactUsUrl)
    )

    private fun onErrorAction() = openDashboard()

    private fun canDismissError() = true

    /**
     * Hides loading itself because it is reached from MFA and stream-error paths that have no
     * doFinally. Its retry resubmits the full application, exactly like retryAfterError.
     */
    private fun showFallbackError() {
        hideLoading()
        showGenericErrorState { retryFallback() }
    }

    private fun retryFallback() {
        clearErrorState()
        submitApplication()
    }

    private fun openAccountSuccess(applicationResponse: SubmitOffsetApplicationResponse) {
        // The copy keeps every other application field. It only sets openedOffsetAccountDetails
        // from the response's resourceId, bsb, accountNumber and channelId, and it is published
        // before proceedToNextStep runs.
        offsetApplicationViewModel.publishDetails(
            offsetApplicationViewModel.requireApplicationDetails().copy(
                openedOffsetAccountDetails = OffsetAccountDetails(
                    applicationResponse.resourceId,
                    applicationResponse.bsb,
                    applicationResponse.accountNumber,
                    applicationResponse.channelId
                )
            )
        )
        permissionsRepository.clearPaymentPermissions()
        proceedToNextStep()
        // This reads the details again after publishing, so it reports the applicant role from the
        // updated copy.
        analytics.trackEvent(
            OffsetApplicationSuccessEvent(
                offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant
            )
        )
    }

    /**
     * The offers fetch exists only to name the product on the pending screen. A fetch failure is
     * logged and replaced with an empty list, so the screen still appears, just without a product
     * name.
     */
    private fun submitWithRetry(submitApplication: SubmitOffsetApplicationResponse, allowRetry: Boolean = false) {
        offersRepository.getAllProductOffers()
            .onErrorReturn {
                it.logError(OffsetConfirmationViewModel::class.java.simpleName, analytics = analytics)
                emptyList()
            }
            .map { offers ->
                // Product name of the offer matching the application's product
                offers.find {
                    // The lookup yields no name when no offer matches the application's productId
                    // or the match has no headline or product name.
                    it.productId == offsetApplicationViewModel.productId
                }?.headline?.productName.toOption()
            }
            .observeOn(uiScheduler)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeSingleWith(
                analytics,
                onError = { handleSubmitError(submitApplication, allowRetry, it) },
                onSuccess = { showPendingApproval(submitApplication, it) }
            )
    }

    private fun showPendingApproval(
        response: SubmitOffsetApplicationResponse,
        productName: Option<String>
    ) {
        // The description combines the product name, or null if none, with expiry text. That text
        // is derived from the response's createdDate and expiryInDays against the current time
        // from kronosRepository. The button opens the dashboard, and back is always allowed.
        showErrorState(
            analyticsId = "id_error_state_pending_approval",
            illustrationRes = ThemeIllustrations.pendingApproval,
            title = stringProvider.getResourceString(OffsetStrings.pendingApprovalTitle),
            description = OffsetPendingStateModelItem(
                productName.getOrNull(),
                DateUtils.describeExpiryFromCreated(
                    response.createdDate,
                    response.expiryInDays,
                    false
                ) { kronosRepository.now() }
            ),
            callToAction = ErrorStateCallToAction(
                stringProvider.getResourceString(
                    OffsetStrings.errorStateButton
                )
            ) { onPendingStateAction() },
            onBackPressed = { isPendingStateDismissible() }
        )
        analytics.trackEventName("offset_application_pending_approval")
    }

    private fun isPendingStateDismissible() = true

    private fun onPendingStateAction() = openDashboard()

    /**
     * Empty Options are dropped here, so handleMfaResult only ever sees Some.
     */
    private fun isMfaResult(it: Option<*>): Boolean = it is Some<*>

    private fun handleMfaResult(it: Option<*>) {
        val result = it.getOrNull() as Parcelable?
        when {
            // A Some holding null cannot be acted on, so it shows the retryable fallback error.
            result == null -> {
                showFallbackError()
            }
            result is OffsetCommonLayoutViewModel.Companion.MfaPendingState -> {
                // The challenge is still running, so loading stays up until a later result
                // arrives.
                showLoading()
            }
            result is OpenSubmitOffsetApplicationMfaRequestResult.Success -> {
                // onMfaResult(null) is called before any further handling in every terminal branch
                // below.
                onMfaResult(null)
                // A success without application data falls back to the generic error; otherwise
                // its status is handled exactly like a direct submission.
                when (val data = result.submitApplication) {
                    null -> {
                        showFallbackError()
                    }
                    else -> {
                        handleApplicationResponse(data)
                    }
                }
            }
            // Cancelling only hides loading, which leaves the user on the confirmation screen to
            // try again.
            result is OpenSubmitOffsetApplicationMfaRequestResult.Cancel -> {
                onMfaResult(null)
                hideLoading()
            }
            result is OpenSubmitOffsetApplicationMfaRequestResult.Fail -> {
                onMfaResult(null)
                hideLoading()
                // An MFA failure maps its throwable through the same ineligibility rules as a
                // failed submission.
                showSubmitError(result.getThrowable())
            }
            else -> {
                // Any other result type just clears the error state.
                onMfaResult(null)
                clearErrorState()
            }
        }
    }

    private fun onMfaError(e: Throwable) {
        showFallbackError()
    }

    private fun handleSubmitError(
        submitApplication: SubmitOffsetApplicationResponse,
        allowRetry: Boolean,
        throwable: Throwable
    ) {
        // Back is disabled on this screen. A retry button appears only when allowRetry is true;
        // the throwable itself is not inspected.
        showGenericErrorState(
            backActiontype = OffsetCommonLayoutViewModel.ErrorStateBackActionType.DISABLE_BACK,
            retryAction = when {
                allowRetry -> { { retrySubmit(submitApplication) } }
                else -> null
            }
        )
    }

    /**
     * This re-runs only the offers lookup with the same response; it does not resubmit the
     * application.
     */
    private fun retrySubmit(submitApplication: SubmitOffsetApplicationResponse) {
        clearErrorState()
        submitWithRetry(submitApplication)
    }

    /**
     * The card variant is used only when the current applicant's opt-in is exactly true. Null
     * details or null card details fall back to the plain disclaimer.
     */
    private fun createDisclaimerItem() = RichTextModelItem(
        stringProvider.getResourceString(
            if (offsetApplicationViewModel
                    .requireApplicationDetails().getCurrentApplicantDetails()?.cardDetails?.optedInCard == true) {
                OffsetStrings.disclaimerWithCard
            } else {
                OffsetStrings.disclaimer
            }
        ),
        TextModelItem.TEXT_STYLE_MEDIUM
    ).withDefaultLayout().applyLayoutParams { bottomMarginResId = ThemeDimens.disclaimerBottomMargin }.apply {
        // Each link text gets two spans: a clickable span that opens its URL and a style span that
        // colours it as link text. Both spans are given the same string.
        addSpanItem(
            RichTextModelItem.ClickableSpanItem(
                stringProvider.getResourceString(OffsetStrings.disclaimerFirstLink)
            ) { createFirstSpan(it) }
        )
        addSpanItem(RichTextModelItem.TextStyleSpanItem(
            stringProvider.getResourceString(OffsetStrings.disclaimerFirstLink),
            ColorRes.linkText.ofResource()
        ))
        addSpanItem(
            RichTextModelItem.ClickableSpanItem(
                stringProvider.getResourceString(OffsetStrings.disclaimerSecondLink)
            ) { createSecondSpan(it) }
        )
        addSpanItem(RichTextModelItem.TextStyleSpanItem(
            stringProvider.getResourceString(OffsetStrings.disclaimerSecondLink),
            ColorRes.linkText.ofResource()
        ))
        addSpanItem(
            RichTextModelItem.ClickableSpanItem(
                stringProvider.getResourceString(OffsetStrings.disclaimerThirdLink)
            ) { createThirdSpan(it) }
        )
        addSpanItem(RichTextModelItem.TextStyleSpanItem(
            stringProvider.getResourceString(OffsetStrings.disclaimerThirdLink),
            ColorRes.linkText.ofResource()
        ))
    }

    /**
     * Ignores its argument and returns a new action for the first link's URL resource;
     * createSecondSpan and createThirdSpan follow the same pattern for their own URLs.
     */
    private fun createFirstSpan(it: String): RichTextModelItem.ClickableSpanItem.ClickAction {
        return RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(
            stringProvider.getResourceString(OffsetStrings.disclaimerFirstLinkUrl)
        )
    }

    private fun createSecondSpan(it: String): RichTextModelItem.ClickableSpanItem.ClickAction {
        return RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(
            stringProvider.getResourceString(OffsetStrings.disclaimerSecondLinkUrl)
        )
    }

    private fun createThirdSpan(it: String): RichTextModelItem.ClickableSpanItem.ClickAction {
        return RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(
            stringProvider.getResourceString(OffsetStrings.disclaimerThirdLinkUrl)
        )
    }

    companion object
}
