/*
 * Bundles everything known about one account into a single value: the account itself, the related
 * account list, and optional data such as statements, consents, interest, repayments, collateral,
 * facilities and tax details. Only the account and the account list must be supplied, and every
 * other property has a default. Properties are read-only, so an updated state is made with the
 * data class's generated copy(), changing only the named fields.
 */
package au.com.valrevan.account.model

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountSummaries
import au.com.valrevan.repository.accounts.model.CardHolderList
import au.com.valrevan.repository.accounts.model.Consents
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.accounts.model.InterestBalance
import au.com.valrevan.repository.accounts.model.InterestRates
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.statement.model.AccountStatementList

import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountCollateral
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData

import java.math.BigDecimal

/**
 * The defaults describe a state before anything has loaded: loadingAddress and loadingTfnStatus
 * start true, getTfnStatusError starts false, availableCashBalance starts as
 * AvailableCashBalance.Loading, taxDetailsUiState starts as AccountTaxDetailsUiState(true), and
 * the nullable fields start null.
 */
data class AccountInformation(
    val account: Account,
    val accountLimit: BigDecimal? = null,
    val accountList: List<Account>,
    val accountStatementList: AccountStatementList? = null,
    val accountClosureEligibility: AccountClosureEligibilityResponse? = null,
    val currentDate: String? = null,
    val cardHolderList: CardHolderList? = null,
    val consents: Consents? = null,
    val loadingAddress: Boolean = true,
    val loadingTfnStatus: Boolean = true,
    val getTfnStatusError: Boolean = false,
    val taxDetailsUiState: AccountTaxDetailsUiState? = AccountTaxDetailsUiState(true),
    val addressToAccountList: FacilityToAccountList? = null,
    val addressErrorMessage: String? = null,
    val displayEmail: DisplayEmail? = null,
    val interestBalance: InterestBalance? = null,
    val interestRates: InterestRates? = null,
    val availableCashBalance: AvailableCashBalance = AvailableCashBalance.Loading,
    val repayment: Repayment? = null,
    val accountSummaries: AccountSummaries? = null,
    val accountCollateral: AccountCollateral? = null,
    val accountCdrDisclosureData: AccountCdrDisclosureData? = null,
    val accountCdrSecondaryUserStatus: Boolean = false,
    val macId: String? = null,
    val facilityList: FacilityList? = null,
    val tdAccountInfo: TdAccountInfo? = null,
    val faStatus: FaStatus? = null
)
