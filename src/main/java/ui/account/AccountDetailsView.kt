/*
 * Declares what an account details screen must offer under the MvpView contract. This covers
 * showing the account and its balance, product type and help, repayments, facilities, address and
 * profile, CDR disclosure and maturity navigation. Item lists come in through updateContent and
 * showMessageWithItems, and smootherImpl provides the diffing callback. Several methods take a
 * ProductComboType that may be null, so implementations must handle a missing type.
 */
package ui.account

import android.view.View
import app.diff.ItemListDiffer
import app.ui.link.LinkTarget
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow
import com.valrevan.service.api.account.analytics.ProductComboType
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData

interface AccountDetailsView : MvpView {
    fun showAccount(account: Account)
    fun showAccountBalance(account: Account)
    fun showProductType(productComboType: ProductComboType?)
    /**
     * Unlike AccountActivityView, this view takes a nullable conversation id.
     */
    fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String?)
    /**
     * Receives the complete list of items to show, not a single change.
     */
    fun updateContent(itemList: List<BaseItem<*, *>>)
    fun hideProgress()
    fun showResource(resourceId: String)
    fun showSnackBarMessage(message: String)
    fun showItem(item: BaseItem<*, *>)
    fun showEmptyContent()
    fun navigateToMaturityDetails(account: Account, navFlow: MaturityInstructionNavFlow)
    fun shareContent(shareText: String)
    fun showItemDetail(item: LinkTarget.Url)
    fun showAccountSummary(account: Account)
    fun showRepaymentDetails(repaymentAndAccount: RepaymentAndAccount)
    fun showFacility(facilityId: String)
    /**
     * The address can be null.
     */
    fun updateAddress(accountId: String, address: Address?)
    fun showUserProfile(userProfile: UserProfile, accountId: String)
    fun showRepayment(repaymentAndAccount: RepaymentAndAccount)
    fun showCdrDisclosure(accountCdrDisclosureData: AccountCdrDisclosureData)
    /**
     * Takes the resource id plus the same help option and combo type that showDorveNoHelp
     * receives.
     */
    fun showResourceHelp(resourceId: String, dorveNoHelpOption: DorveNoHelpOption, productComboType: ProductComboType?)
    /**
     * The help option can be null here, while showResourceHelp requires a non-null one.
     */
    fun showDorveNoHelp(dorveNoHelpOption: DorveNoHelpOption?, productComboType: ProductComboType?)
    fun showProductHelp(productComboType: ProductComboType?)
    fun showMessageWithItems(messageRes: Int, items: List<BaseItem<*, *>>)
    fun showStringResource(stringRes: Int, viewClicked: View)
    fun showAccountInfo(account: Account)
    /**
     * Takes the same account and nav flow pair as navigateToMaturityDetails.
     */
    fun navigateToInstruction(
        account: Account,
        navFlow: MaturityInstructionNavFlow
    )

    fun showComboType(productComboType: ProductComboType?)
    val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
