/*
 * Models each screen of the flow as one case of a sealed state type, so a consumer can react to
 * whichever screen is current. Each case carries the data that screen renders plus an analytics
 * screen key and label. Data classes hold per-screen lists, selections and loading flags, and
 * immutable updates go through copy. Objects stand for screens that carry no data. OffersState
 * works out the chosen offer from two separate selections, and ContactUsState takes its analytics
 * identity from its caller instead of fixing it.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import app.analytics4.ScreenName
import androidx.annotation.StringRes
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.quabeza.model.FaDetailByFacility
import au.com.valrevan.repository.quabeza.model.FaEligibilityStatus
import au.com.valrevan.repository.quabeza.model.FaOffer
import au.com.valrevan.repository.quabeza.model.FaRepayment
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import app.analytics5.Screen
import quabeza.QuabeZaReason

/**
 * Because the class is sealed, a when over these states can be exhaustive without an else branch.
 * Every case must supply both screenKey and screenLabel.
 */
sealed class FaScreenState {
  abstract val screenKey: Screen
  abstract val screenLabel: String

  data class IntroductionState(
    val buttonLoading: Boolean = false
  ) : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_introduction
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_INTRODUCTION.label
  }

  /**
   * selectedAccounts is a Set, so selecting an item equal to one already chosen does not add it a
   * second time.
   */
  data class NominateAccountsState(
    val buttonLoading: Boolean = false,
    val accountList: List<FaNominatedItem> = emptyList(),
    val selectedAccounts: Set<FaNominatedItem> = emptySet(),
    val chatDorveNoOptions: DorveNoHelpOption = DorveNoHelpOption.HOME_LOANS_SAP,
    val chatTopics: ChatTopics = ChatTopics.EMPTY,
    val chatTags: String? = null,
    val chatAdditionalContext: String? = null
  ) : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_select_accounts
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_SELECT_ACCOUNTS.label
  }

  /**
   * reasonList has no default, so every caller must supply the reasons to show.
   */
  data class ReasonSelection(
    val reasonList: List<QuabeZaReason>,
    val buttonLoading: Boolean = false,
    val selectedItem: QuabeZaReason? = null
  ) : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_select_reason
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_SELECT_REASON.label
  }

  data class OffersState(
    val buttonLoading: Boolean = false,
    val selectedPercentage: Double? = null,
    val selectedTerm: InterestTerm? = null,
    val selectedHomeLoanAccounts: List<Account> = emptyList(),
    val currentRepayment: FaRepayment? = null,
    val termPercentageOffersMap: Map<String, FaOffer> = emptyMap(),
    val percentageToMoneyList: List<Pair<Double, String>> = emptyList(),
    val termsList: List<InterestTerm> = emptyList()
  ) : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_select_repayment
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_SELECT_REPAYMENT.label

    // Offers are keyed by "<term description>-<whole percentage>"
    val selectedOffer: FaOffer?
      get() =
        if (selectedPercentage != null &&
          selectedTerm != null
        ) {
          // Only the whole part of the percentage goes into the key, because toLong truncates
          // toward zero. For example, a term described as "T" with 50.7 selected looks up "T-50".
          // A key that is absent from the map yields null.
          termPercentageOffersMap[selectedTerm.description + "-" + selectedPercentage.toLong()]
        } else {
          // With either selection still missing, no lookup is made and there is no offer.
          null
        }

    /**
     * Both conditions must hold for this to be true. When selectedOffer is null, the comparison
     * with the enum is false, so the whole result is false. The reason must equal the given string
     * exactly.
     */
    val isIneligibleForStreamline: Boolean
      get() =
        (selectedOffer?.eligibility == FaEligibilityStatus.INELIGIBLE_FOR_STREAMLINE &&
          selectedOffer?.reason ==
          "INELIGIBLE_OFFER_COMBINATION")
  }

  /**
   * Holds the one offer and account chosen earlier, so the review screen can show them together
   * with the payment frequencies.
   */
  data class ReviewState(
    val selectedOffer: FaOffer? = null,
    val selectedAccount: FaNominatedItem? = null,
    val buttonLoading: Boolean = false,
    val selectedHomeLoanAccounts: List<Account> = emptyList(),
    val nextPaymentFrequency: String? = null,
    val indicativePaymentFrequency: String? = null
  ) : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_review
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_REVIEW.label
  }

  /**
   * A single shared instance with no fields, so any two references to it are the same state.
   */
  object ReceivedState : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_application_received
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_APPLICATION_RECEIVED.label
  }

  object ExpiredState : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_application_expired
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_EXPIRED.label
  }

  /**
   * Starts with isLoading set to true, so the screen shows a loading state until the case and
   * facility arrive. faTotalMonths defaults to 1 rather than 0.
   */
  data class DetailsState(
    val isLoading: Boolean = true,
    val quabeZaCase: FaDetailByFacility.QuabeZaCase? = null,
    val facility: FaNominatedItem.FAFacility? = null,
    val faTotalMonths: Int = 1,
    val chatDorveNoOptions: DorveNoHelpOption = DorveNoHelpOption.HOME_LOANS_SAP,
    val chatTopics: ChatTopics = ChatTopics.OTHER,
    val chatTags: String = "FA_IN_PLACE",
    val chatAdditionalContext: String? = null
  ) : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_details
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_DETAILS.label
  }

  object ErrorState : FaScreenState() {
    override val screenKey: Screen = Screen.m_financial_assistance_error
    override val screenLabel: String = ScreenName.FINANCIAL_ASSISTANCE_ERROR.label
  }

  data class ContactUsState(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    val showLiveChat: Boolean = true,
    private val _screenName: String,
    private val _meltaTec: Screen,
    val chatDorveNoOptions: DorveNoHelpOption = DorveNoHelpOption.HOME_LOANS_SAP,
    val chatTopics: ChatTopics = ChatTopics.EMPTY,
    val chatTags: String? = null,
    val chatAdditionalContext: String? = null
  ) : FaScreenState() {
    /**
     * The key and label come from the private constructor values, so one class can report
     * whichever screen the caller names. fallbackKey returns the same Screen as screenKey.
     */
    override val screenKey: Screen = _meltaTec
    override val screenLabel: String = _screenName
    val fallbackKey = _meltaTec
  }
}
