/*
 * Declares the contract for mapping an account's transactions and related data into list items,
 * and for answering visibility questions about those items. Data bundles transactions, paging
 * flags, selection state, card, permissions, offers, gift cards, the repositories and the header
 * style. The interface also builds per-account option items and account actions from permissions,
 * and creates tooltip views for recycler view holders.
 */
package accountitems

import accounts2.AccountApi
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.accountv2.model.AccountAction
import au.com.valrevan.accountv2.model.TfnIWTOption
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.repository.offers.model.ProductOfferEligibility
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.permissions.model.PaymentPermissionList
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionListIdWrapper
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionDto
import header.ReportHeader

interface TransactionListMapper {

    /**
     * Only transactionList, transactionListIds, productOfferEligibilityList, isCardUnlocking,
     * isInSelectionMode, isLoadFirstPage, selectedTransactions and giftCardList have defaults.
     * Every other field must be passed explicitly, including the nullable errorMessage,
     * hasMoreContent, permissions and card.
     */
    data class Data(val transactionList: List<Transaction> = ArrayList(),
                                    val transactionListIds: TransactionListIdWrapper? = null,
                                    val errorMessage: String?,
                                    val hasMoreContent: Boolean?,
                                    val transactionModel: TransactionRepositoryImpl,
                                    val accountsRepository: AccountApi,
                                    val emptyHeaderHeight: Int,
                                    val permissions: PaymentPermissionList?,
                                    val productOfferEligibilityList: List<ProductOfferEligibility>? = null,
                                    val card: Card?,
                                    val isCardUnlocking: Boolean = false,
                                    val isInSelectionMode: Boolean = false,
                                    val isLoadFirstPage: Boolean = false,
                                    val selectedTransactions: List<String>? = null,
                                    val giftCardList: List<MarketplaceTransactionDto>?= null,
                                    val accounts: List<Account>,
                                    val transactionListStyle: ReportHeader
                                    )

                    /**
                     * Items of different kinds share one list through the star-projected BaseItem
                     * type.
                     */
                    fun buildItems(data: Data): ArrayList<BaseItem<*, *>>

    fun isItemVisible(item: BaseItem<*, *>): Boolean

    /**
     * The card, lists and repayment may be null (not loaded yet); each option that needs one is
     * then left out.
     */
    fun buildTransactionItems(account: Account,
                                inAppCard: InAppCard?,
                                permissions: List<PaymentPermission>?,
                                productOfferEligibilityList: List<ProductOfferEligibility>?,
                                haveGiftCards: List<MarketplaceTransactionDto>?,
                                repayment: Repayment?,
                                isAccountPartOfFacility: Boolean,
                                tfnIWTOption: TfnIWTOption,
                                isAccountEligibleForClosure: Boolean): List<BaseItem<*, *>>

    /**
     * Unlike buildTransactionItems, this takes only the account and possibly null permissions, and
     * it returns action models rather than list items.
     */
    fun getAccountActions(
        account: Account,
        permissions: List<PaymentPermission>?
    ): List<AccountAction>

    /**
     * Returns a plain View for a tooltip item bound to the given view holder, outside the BaseItem
     * list.
     */
    fun createTooltipView(
        viewholder: RecyclerView.ViewHolder,
        item: TooltipItem
    ): View

    /**
     * Takes no arguments, so the answer comes from state held by the implementing object rather
     * than from a passed item or Data.
     */
    fun isEmptyStateVisible(): Boolean
}
