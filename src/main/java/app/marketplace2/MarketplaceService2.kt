package app.marketplace2

import app.option.Option
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.marketplace.model.Details
import au.com.valrevan.repository.marketplace.model.MarketplaceCatalogue
import au.com.valrevan.repository.marketplace.model.MarketplaceTransactionList
import au.com.valrevan.repository.marketplace.model.SpecialSuppliers
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import fu.b_2
import fu.o_2
import fu.v_2
import app.core.ModelWrapper

interface MarketplaceService2 {
    fun getMarketplaceTransactions(): o_2<ModelWrapper<MarketplaceTransactionList>>
    fun getSpecialSuppliers(): o_2<ModelWrapper<SpecialSuppliers>>
    fun getMarketplaceCatalogue(): o_2<ModelWrapper<MarketplaceCatalogue>>
    val rsaToken: o_2<String>
    val statusMessage: o_2<String>

    /**
     * isSupported and isReady answer synchronously, while isRefreshing and isAvailable return
     * v_2<Boolean>.
     */
    fun isSupported(): Boolean
    fun getAccount(accountId: String?): v_2<Option<Account>>
    fun getCashAccount(accountId: String?, useCash: Boolean): v_2<Account>

    fun getAllAccounts(): v_2<AccountList>
    fun getPurchaseAccounts(showPurchase: Boolean): v_2<AccountList>

    /**
     * Unlike searchSuppliers and getSuppliersByCategory, this result may be a null list, so
     * callers must handle null.
     */
    fun getSuppliers(): v_2<List<Supplier>?>
    fun searchSuppliers(search: String): v_2<List<Supplier>>
    fun getSuppliersByCategory(category: String): v_2<List<Supplier>>
    fun selectSupplier(supplierCode: String): b_2


    fun isRefreshing(): v_2<Boolean>
    fun isFeatureEnabled(): v_2<Boolean>
    fun isReady(): Boolean
    /**
     * The rsaToken is passed as an argument even though the interface also exposes an rsaToken
     * property. The cashbackAccount is given apart from the account.
     */
    fun submitTransaction(
        account: Account,
        supplier: Supplier,
        product: SupplierProduct,
        isPurchase: Boolean,
        cashbackAccount: Account?,
        rsaToken: String,
    ): v_2<String>

    fun getTransactionsForAccounts(accountIds: List<String>): v_2<MarketplaceTransactionList>

    fun getOrderDetails(orderRefNum: String): o_2<ModelWrapper<Details>>

    /**
     * The archive flag takes the record's accountId, id and type. The same id may need a different
     * type.
     */
    fun archiveTransaction(accountId: String?, id: String, type: String, archive: Boolean): b_2

    fun syncAccounts(): b_2
    fun syncCatalogue(): b_2
    fun syncTransactions(): b_2

    fun invalidate()
    fun reset()
}
