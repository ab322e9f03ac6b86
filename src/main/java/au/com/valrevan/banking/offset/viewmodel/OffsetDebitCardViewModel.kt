/*
 * Drives the offset application step where an applicant says whether they want a debit card and,
 * if so, where it should be delivered. onStart registers the choice listeners and, when the
 * selected home loan account carries eligible addresses, calls loadEligibleAddresses. That method
 * either fetches addresses through the interactor and shows a delivery-address note, or, when no
 * card address is needed, shows a note about the primary applicant instead. Three LiveData lists
 * feed the layout: contentItems, debitCardItems and buttonItems. addresses and hasForeignAddress
 * keep the last load and are compared on the next start to decide whether to reload. Continue
 * writes the choice and address into the shared application details and moves to the next step.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import analytics2.trackEventName
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.address2.AddressFormatter
import resources.Strings
import app.modelitem.CallToAction
import app.modelitem.createButton
import app.modelitem.createButtonTextChoice
import app.modelitem.createHeader
import app.modelitem.createIconRichTextList
import app.modelitem.createProgressTracker
import app.modelitem.createSubHeader
import app.modelitem.createTextChoice
import app.modelitem.withDefaultLayout
import app.offset.navigation.OffsetApplicationStep
import app.offset2.OffsetApplicationService as OffsetApplicationInteractor
import errors.ApiException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import au.com.valrevan.banking.offset.model.EligibleAddresses
import au.com.valrevan.banking.offset.model.OffsetApplicantCardDetails
import au.com.valrevan.banking.offset.model.updateApplicantDetails
import au.com.valrevan.modelitem.AlertModelItem
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ofAttribute
import au.com.valrevan.modelitem.core.SelectableItem
import au.com.valrevan.modelitem.core.applyLayoutParams
import au.com.valrevan.repository.user.model.Address
import javax.inject.Inject
import util.StringProvider
import io.reactivex.Scheduler
import designres.Attrs
import designres.Dimens
import designres.Icons
import theme.ThemeColors

class OffsetDebitCardViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val uiScheduler: Scheduler,
    private val stringProvider: StringProvider,
    private val offsetApplicationInteractor: OffsetApplicationInteractor
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    /**
     * Starts disabled; onDebitChoiceChanged enables it once either Yes or No is selected.
     */
    private val continueButton = createButton(
        true,
        CallToAction(stringProvider.getResourceString(Strings.continueButton)) { onContinueClicked(it) }
    ).apply { isEnabled = false }

    /**
     * Horizontal Yes/No pair. The ids given here are looked up by onContinueClicked,
     * showDebitCardChoices and onStart, so they must stay in step.
     */
    private val debitCardChoice = ChoiceGroupModelItem().apply {
        isVertical = false
        this.setChoices(
            createButtonTextChoice("Yes", "id_button_debit_yes").applyLayoutParams {
                rightMarginResId = Dimens.CHOICE_SPACING
            },
            createButtonTextChoice("No", "id_button_debit_no").applyLayoutParams {
                leftMarginResId = null
            }
        )
    }

    /**
     * Content shown below the debit card choice while "Yes" is selected.
     */
    private val contentList = ListModelItem()
    /**
     * Tertiary items: the progress tracker and header, set by showDebitCardHeader.
     */
    private val contentItems = MutableLiveData<List<BaseModelItem>>()
    /**
     * Copied from the last address load. onStart compares it with the account's value to decide on
     * a reload, and buildProfileAlert picks its text from it.
     */
    private var hasForeignAddress = false
    /**
     * Guards the Yes listener so that repeated onStart calls add it only once, unlike
     * onSelectedListener, which is simply reassigned on each start.
     */
    private var isYesListenerAdded = false

    /**
     * Pending items: the debit card choice, plus [contentList] while "Yes" is selected.
     */
    private val debitCardItems = MutableLiveData<List<BaseModelItem>>()

    /**
     * Secondary items: the continue button.
     */
    private val buttonItems = MutableLiveData<List<BaseModelItem>>()

    private val introText = createSubHeader(stringProvider.getResourceString(Strings.addressIntro)).withDefaultLayout()

    /**
     * Holds one text choice per eligible address, in the same order as addresses, so a selected
     * index maps straight into that list.
     */
    private val addressChoiceGroup = ChoiceGroupModelItem()

    /**
     * Eligible addresses from the last load; empty until onAddressesLoaded runs.
     */
    private var addresses = emptyList<Address>()

    private fun formatAddress(it: Address?) = AddressFormatter.formatAddressSingleLine(it)

    private fun createAddressItem(result: Address) = createTextChoice(
        AddressFormatter.formatAddressSingleLine(result)
    )

    /**
     * Info-icon list item showing the given text, with a clickable, accent-styled span built from
     * the not-right-address string that calls onNotRightAddressClick.
     */
    private fun createRichTextItem(text: String): BaseModelItem = createIconRichTextList(
        Icons.ICON_INFO,
        text
    ) {
        val richTextItem = this
        richTextItem.addSpanItem(
            RichTextModelItem.ClickableSpanItem(
                stringProvider.getResourceString(Strings.notRightAddress),
                clickAction = this@OffsetDebitCardViewModel::onNotRightAddressClick
            )
        )
        richTextItem.addSpanItem(
            RichTextModelItem.TextStyleSpanItem(
                stringProvider.getResourceString(Strings.notRightAddress),
                ofAttribute(Attrs.ACCENT)
            )
        )
    }

    private fun onNotRightAddressClick(it: String): RichTextModelItem.ClickableSpanItem.ClickAction {
        // With more than one address, this shows the intro, the address picker and the profile
        // alert. With one address or none there is nothing to pick, so the fallback address is
        // named instead, next to the same alert.
        if (addressChoiceGroup.children.size > 1) {
            contentList.setChildren(introText, addressChoiceGroup, buildProfileAlert())
        } else {
            contentList.setChildren(
                createRichTextItem(
                    String.format(
                        stringProvider.getResourceString(Strings.singleAddress),
                        formatAddress(selectedAddress())
                    )
                ),
                buildProfileAlert()
            )
        }
        analytics.trackEventName("offset_not_the_right_address")
        return RichTextModelItem.ClickableSpanItem.ClickAction.ClickActionNone
    }

    /**
     * A card address is needed when the applicant is primary, or when the primary holder has not
     * opted into a card. A missing primary holder, card details or opt-in flag also counts as
     * needed, through the ?: true.
     */
    private fun isAddressCardRequired() = with(offsetApplicationViewModel.requireApplicationDetails()) {
        isPrimaryApplicant || primaryAccountHolder?.cardDetails?.optedInCard?.not() ?: true
    }

    /**
     * Fallback address when nothing is picked in addressChoiceGroup: the primary holder's saved
     * card address first, then, for a non-primary applicant, the joint holder's, then the first
     * eligible address. The result is null when all are missing.
     */
    private fun selectedAddress() = with(offsetApplicationViewModel.requireApplicationDetails()) {
        when {
            isPrimaryApplicant -> primaryAccountHolder?.cardDetails?.address
                ?: addresses.firstOrNull()
            else -> primaryAccountHolder?.cardDetails?.address
                ?: jointAccountHolder?.cardDetails?.address
                ?: addresses.firstOrNull()
        }
    }

    private fun onContinueClicked(it: ButtonModelItem) {
        val hasSelectedCard = debitCardChoice.getChoice("id_button_debit_yes")?.isSelectedLiveData?.value ?: false
        // An address picked in the group wins. Otherwise the fallback from selectedAddress is kept
        // only when Yes is selected, so No with no pick stores a null address. Example: addresses
        // [A, B] with index 1 selected gives B whatever the Yes/No choice.
        val address = addressChoiceGroup.selectedIndexes.firstOrNull()?.let {
            addresses[it]
        } ?: selectedAddress()?.takeIf { hasSelectedCard }
        // Only the current applicant's card details are replaced, through updateApplicantDetails,
        // before the flow proceeds.
        offsetApplicationViewModel.publishDetails(
            offsetApplicationViewModel.requireApplicationDetails().updateApplicantDetails {
                it.copy(cardDetails = OffsetApplicantCardDetails(hasSelectedCard, address))
            }
        )
        proceedToNextStep()
    }

    /**
     * Shows the header, the debit card choice and the continue button unless a blocking item is shown.
     */
    private fun showDebitCardChoices() {
        // Skipped while hasBlockingItems is true, leaving all three lists as they are.
        if (!hasBlockingItems()) {
            showDebitCardHeader()
            val isYesSelected = debitCardChoice.getChoice("id_button_debit_yes")?.isSelectedLiveData?.value ?: false
            // Rebuilt from the current Yes state, so contentList reappears if Yes is still
            // selected when this runs again.
            debitCardItems.p(if (isYesSelected) listOf(debitCardChoice, contentList) else listOf(debitCardChoice))
            buttonItems.p(listOf(continueButton))
        }
    }

    private fun showDebitCardHeader() {
        contentItems.p(
            listOfNotNull(
                createProgressTracker(OffsetApplicationStep.SELECT_DEBIT_CARD),
                createHeader(stringProvider.getResourceString(Strings.debitCardHeader))
            )
        )
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreenOnly(ScreenName.OPEN_OFFSET_NEED_CARD.label)
        // Reassigned on every start; it only toggles the continue button.
        debitCardChoice.onSelectedListener = SelectableItem.OnSelectedListener { isSelected, choiceModelItem ->
            onDebitChoiceChanged(isSelected, choiceModelItem)
        }
        if (!isYesListenerAdded) {
            isYesListenerAdded = true
            debitCardChoice.choices.find { it.id == "id_button_debit_yes" }?.addOnSelectedListener { isSelected, choiceModelItem ->
                onYesSelectedChanged(isSelected, choiceModelItem)
            }
        }
        // Nothing loads when the account has no eligibleAddresses. Otherwise a reload happens when
        // nothing blocks the screen, or, even while something blocks it, when the account's
        // addresses or foreign flag differ from the last load.
        offsetApplicationViewModel.requireApplicationDetails().selectedHomeLoanAccount?.eligibleAddresses?.let {
            if (!hasBlockingItems() || it.addresses != addresses || it.hasForeignAddress != hasForeignAddress) {
                loadEligibleAddresses()
            }
        }
    }

    private fun loadEligibleAddresses() {
        if (isAddressCardRequired()) {
            showLoading()
            // doFinally hides the progress after either success or error, and errors go to
            // onAddressLoadError. Without an account id, an ApiException is thrown instead of
            // making the call.
            offsetApplicationViewModel.requireApplicationDetails().selectedHomeLoanAccount?.accountId?.let { accountId ->
                offsetApplicationInteractor.getEligibleAddresses(accountId)
                    // The built service answers on its io scheduler, so the answer is brought back.
                    .observeOn(uiScheduler)
                    .doFinally { this.hideProgress() }
                    .subscribeSingleWith(analytics, onError = this::onAddressLoadError) {
                        onAddressesLoaded(it)
                    }
            } ?: throw ApiException("Cannot find selected account id")
        } else {
            // No card address is needed here, so there is no fetch. The choices are shown with a
            // note naming the primary applicant, falling back to a fixed phrase when the name is
            // missing.
            showDebitCardChoices()
            contentList.children = (
                listOf(
                    createRichTextItem(
                        String.format(
                            stringProvider.getResourceString(Strings.primaryApplicantAddress),
                            offsetApplicationViewModel.requireApplicationDetails().primaryAccountHolder?.accountHolder?.name
                                ?: "the primary applicant"
                        )
                    )
                )
            )
        }
    }

    /**
     * Retry action for the generic error state: it clears that state, then runs the same load
     * again.
     */
    private fun retryAddressLoad() {
        clearErrorState()
        loadEligibleAddresses()
    }

    private fun hideProgress() {
        hideLoading()
    }

    private fun onAddressLoadError(e: Throwable) {
        // Any load error shows the generic error state, with a back action to the previous page
        // and a retry that calls retryAddressLoad.
        showGenericErrorState(ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE) {
            retryAddressLoad()
        }
    }

    /**
     * The result is saved first, because selectedAddress and buildProfileAlert read addresses and
     * hasForeignAddress. The choice whose text equals the formatted fallback address is
     * preselected, otherwise the first one; for example, saved address B among [A, B] selects B.
     * The note then names that same fallback address.
     */
    private fun onAddressesLoaded(it: EligibleAddresses) {
        addresses = it.addresses
        hasForeignAddress = it.hasForeignAddress
        showDebitCardChoices()
        val addressItems = addresses.map(this::createAddressItem)
        addressChoiceGroup.choices = addressItems
        addressItems.find { addressItem ->
            addressItem.text == formatAddress(selectedAddress())
        }?.select(true) ?: addressItems.firstOrNull()?.select(true)

        contentList.children = (
            listOf(
                createRichTextItem(
                    String.format(
                        stringProvider.getResourceString(Strings.cardDeliveryAddress),
                        formatAddress(selectedAddress())
                    )
                )
            )
        )
    }

    /**
     * Built fresh on each call, so its text reflects hasForeignAddress at that moment; its Profile
     * span calls onProfileLinkClick.
     */
    private fun buildProfileAlert(): AlertModelItem = AlertModelItem().apply {
        alertType = "alert_type_info"

        icon = Icons.ICON_PROFILE
        iconTint = ThemeColors.PRIMARY

        setChildren(
            RichTextModelItem().apply {
                style = TextModelItem.TEXT_STYLE_MEDIUM
                text = stringProvider.getResourceString(
                    if (hasForeignAddress) Strings.updateForeignAddressInProfile else Strings.updateAddressInProfile
                )
                addSpanItem(
                    RichTextModelItem.ClickableSpanItem(
                        "Profile",
                        clickAction = this@OffsetDebitCardViewModel::onProfileLinkClick
                    )
                )
                addSpanItem(
                    RichTextModelItem.TextStyleSpanItem(
                        "Profile",
                        ofAttribute(Attrs.ACCENT)
                    )
                )
            }
        )
    }.withDefaultLayout()

    private fun onProfileLinkClick(it: String): RichTextModelItem.ClickableSpanItem.ClickAction {
        // Requests view action 100001 with onProfileRefresh as the callback, which reloads the
        // eligible addresses.
        requestViewAction(100001, this::onProfileRefresh)
        analytics.trackEventName("offset_profile_link")
        return RichTextModelItem.ClickableSpanItem.ClickAction.ClickActionNone
    }

    private fun onProfileRefresh(it: Any?) {
        loadEligibleAddresses()
    }

    private fun onDebitChoiceChanged(isSelected: Boolean, choiceModelItem: SelectableItem) {
        // Enabled whenever any choice in the group is selected, whichever one changed.
        continueButton.isEnabled = debitCardChoice.selectedIndexes.isNotEmpty()
    }

    /**
     * Shows contentList under the choice only while Yes is selected.
     */
    private fun onYesSelectedChanged(isSelected: Boolean, choiceModelItem: SelectableItem) {
        if (isSelected) {
            debitCardItems.p(
                listOf(
                    debitCardChoice,
                    contentList
                )
            )
        } else {
            debitCardItems.p(
                listOf(
                    debitCardChoice
                )
            )
        }
    }

    override fun getPendingItems(): LiveData<List<BaseModelItem>> = debitCardItems

    override fun getSecondaryItems(): LiveData<List<BaseModelItem>> = buttonItems

    override fun getTertiaryItems(): LiveData<List<BaseModelItem>> = contentItems

    companion object
}
