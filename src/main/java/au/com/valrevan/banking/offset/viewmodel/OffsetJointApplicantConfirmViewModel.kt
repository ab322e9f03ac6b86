/*
 * Builds the joint-applicant confirmation screen: the selected home loan account, the primary and
 * joint holder names, Continue and Cancel buttons and a progress tracker. Continue fetches the
 * eligible addresses for the account's ID and observes the result on the UI scheduler. On success
 * the addresses are merged into the shared application details, published, and the flow moves on
 * through proceedToNextStep. A failed fetch shows the generic error with a retry that repeats the
 * fetch, and Cancel finishes the application and records a cancel event. All data comes from
 * offsetApplicationViewModel, so it must be set before the screen builds its items.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.codes4.OffsetStrings
import app.logging.ErrorLogger
import app.mortgage.mapping.toModelItem
import app.modelitem.CallToAction
import app.modelitem.createCtaButtons
import app.modelitem.createProgressTracker
import app.offset2.OffsetApplicationService as OffsetApplicationInteractor
import app.offset.navigation.ApplicationStep
import app.resources5.Dimens
import app.util3.StringProvider
import au.com.valrevan.banking.offset.model.EligibleAddresses
import au.com.valrevan.banking.offset.model.updateEligibleAddresses
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import pelrolix.OffsetApplicationFlowCancelEvent
import pelrolix.OffsetApplicationStartEvent
import app.core.ApiException2 as ApiException
import io.reactivex.Scheduler as UiScheduler
import javax.inject.Inject

class OffsetJointApplicantConfirmViewModel @Inject constructor(
        private val analytics: AnalyticsTracker,
        private val uiScheduler: UiScheduler,
        private val offsetApplicationInteractor: OffsetApplicationInteractor,
        private val stringProvider: StringProvider
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    /**
     * A missing account, primary name or joint name throws ApiException. The catch below logs it,
     * turns it into an error state with back-to-previous-page, and an empty list is returned
     * instead. Each call returns a new LiveData holding a fixed list.
     */
    override fun getPendingItems(): LiveData<List<BaseModelItem>> {
        try {
            val account = offsetApplicationViewModel.requireApplicationDetails().selectedHomeLoanAccount
                    ?: throw ApiException("Cannot find linked mortgage account")
            val primaryAccountHolderName = offsetApplicationViewModel.requireApplicationDetails().primaryAccountHolder?.accountHolder?.name
                    ?: throw ApiException("Cannot find primary applicant name")
            val jointAccountHolderName = offsetApplicationViewModel.requireApplicationDetails().jointAccountHolder?.accountHolder?.name
                    ?: throw ApiException("Cannot find joint applicant name")

            val items = listOf(
                    createTextItem(OffsetStrings.confirmAccountTitle),
                    account.toModelItem().apply { setSelectable(false) },
                    createTextItem(OffsetStrings.confirmApplicantsTitle),
                    createNameListItem(primaryAccountHolderName),
                    createNameListItem(jointAccountHolderName)
            )

            return MutableLiveData(items)

        } catch (t: Throwable) {
            ErrorLogger.logThrowable(t, this.javaClass.simpleName, analytics = analytics)
            showGenericErrorState(ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE)
        }

        return MutableLiveData(emptyList())
    }

    /**
     * Continue is wired to onRetryClicked, which starts the address fetch, and Cancel goes to
     * onSkipClicked. filterNotNull drops any null entries createCtaButtons returns.
     */
    override fun getSecondaryItems(): LiveData<List<BaseModelItem>> =
            MutableLiveData(
                    createCtaButtons(
                            CallToAction(stringProvider.getResourceString(OffsetStrings.continueButton), this::onRetryClicked),
                            CallToAction(stringProvider.getResourceString(OffsetStrings.cancelButton), this::onSkipClicked)
                    ).filterNotNull()
            )

    override fun getTertiaryItems(): LiveData<List<BaseModelItem>> =
            MutableLiveData(
                    listOfNotNull(
                            createProgressTracker(ApplicationStep.JOINT_APPLICANT_CONFIRM_APPLICATION)
                    )
            )

    /**
     * Without an account ID no request is made and the generic error state is shown with its
     * default arguments, so no retry action is attached.
     */
    private fun loadEligibleAddresses() {
        offsetApplicationViewModel.requireApplicationDetails().selectedHomeLoanAccount?.accountId?.let {
            offsetApplicationInteractor.getEligibleAddresses(it)
                    .observeOn(uiScheduler)
                    .subscribeSingleWith(
                            analytics = analytics,
                            onError = this::onAddressError,
                            onSuccess = this::onAddressesLoaded
                    )
        } ?: showGenericErrorState()
    }

    /**
     * The error itself is not inspected, and every failure gets the same retryable error state.
     */
    private fun onAddressError(error: Throwable) {
        showGenericErrorState(retryAction = this::retryLoad)
    }

    private fun retryLoad() {
        loadEligibleAddresses()
    }

    /**
     * Publishing comes before proceedToNextStep, so the details already hold the addresses when
     * the initial steps are loaded again.
     */
    private fun onAddressesLoaded(eligibleAddresses: EligibleAddresses) {
        offsetApplicationViewModel.requireApplicationDetails()
                .updateEligibleAddresses(eligibleAddresses)
                .apply {
                    offsetApplicationViewModel.publishDetails(this)
                }

        proceedToNextStep()
    }

    /**
     * Section title: medium text with default margins on the left, top and right and a small
     * bottom margin.
     */
    private fun createTextItem(@StringRes strRes: Int): BaseModelItem =
            TextModelItem().apply {
                style = TextModelItem.TEXT_STYLE_MEDIUM
                text = stringProvider.getResourceString(strRes)
                updateLayoutParams {
                    leftMarginResId = Dimens.spacingDefault
                    topMarginResId = Dimens.spacingDefault
                    rightMarginResId = Dimens.spacingDefault
                    bottomMarginResId = Dimens.spacingSmall
                }
            }

    private fun onRetryClicked(button: ButtonModelItem) {
        loadEligibleAddresses()
    }

    /**
     * Finishes the flow by jumping to APPLICATION_FINISHED, then records the cancel event.
     */
    private fun onSkipClicked(button: ButtonModelItem) {
        completeApplication()
        analytics.trackEvent(OffsetApplicationFlowCancelEvent(false))
    }

    /**
     * Wraps a name in a non-selectable list row rendered as "offset_selectable_list". The text has
     * default side margins and small vertical margins, and the row adds small side margins of its
     * own.
     */
    private fun createNameListItem(text: String): BaseModelItem =
            ListModelItem(TextModelItem(text).apply {
                updateLayoutParams {
                    leftMarginResId = Dimens.spacingDefault
                    topMarginResId = Dimens.spacingSmall
                    rightMarginResId = Dimens.spacingDefault
                    bottomMarginResId = Dimens.spacingSmall
                }
            }).apply {
                renderType = "offset_selectable_list"
                setSelectable(false)
                updateLayoutParams {
                    leftMarginResId = Dimens.spacingSmall
                    rightMarginResId = Dimens.spacingSmall
                }
            }

    /**
     * The start event is tracked on every onStart, so returning to this screen records it again.
     */
    override fun onStart() {
        super.onStart()

        analytics.trackEvent(OffsetApplicationStartEvent(false))
    }
}
