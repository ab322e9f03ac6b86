/*
 * Declares the marketplace service contract: wrapped model streams for transactions, special
 * suppliers and the catalogue, one-shot queries for accounts and suppliers, and Completable
 * actions for selection, archiving, syncing and submission. Callers subscribe to the Observable
 * members for ongoing values and use the Single or Completable members for one result each.
 */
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
import app.core.ModelWrapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface MarketplaceService2 {
    fun getMarketplaceTransactions(): Observable<ModelWrapper<MarketplaceTransactionList>>
    fun getSpecialSuppliers(): Observable<ModelWrapper<SpecialSuppliers>>
    fun getMarketplaceCatalogue(): Observable<ModelWrapper<MarketplaceCatalogue>>
    val rsaToken: Observable<String>
    val statusMessage: Observable<String>

    fun isSupported(): Boolean
    /**
     * An absent account comes back as an empty Option value rather than through the error channel.
     */
    fun getAccount(accountId: String?): Single<Option<Account>>
    fun getCashAccount(accountId: String?, useCash: Boolean): Single<Account>

    fun getAllAccounts(): Single<AccountList>
    fun getPurchaseAccounts(showPurchase: Boolean): Single<AccountList>

    /**
     * Unlike the search and category lookups, this list type is nullable.
     */
    fun getSuppliers(): Single<List<Supplier>?>
    fun searchSuppliers(search: String): Single<List<Supplier>>
    fun getSuppliersByCategory(category: String): Single<List<Supplier>>
    fun selectSupplier(supplierCode: String): Completable


    fun isRefreshing(): Single<Boolean>
    fun isFeatureEnabled(): Single<Boolean>
    fun isReady(): Boolean
    /**
     * cashbackAccount is nullable while the main account is required, and the String is the only
     * value a submission returns.
     */
    fun submitTransaction(
        account: Account,
        supplier: Supplier,
        product: SupplierProduct,
        isPurchase: Boolean,
        cashbackAccount: Account?,
        rsaToken: String,
    ): Single<String>

    fun getTransactionsForAccounts(accountIds: List<String>): Single<MarketplaceTransactionList>

    fun getOrderDetails(orderRefNum: String): Observable<ModelWrapper<Details>>

    /**
     * accountId is nullable, while the transaction id and type are required.
     */
    fun archiveTransaction(accountId: String?, id: String, type: String, archive: Boolean): Completable

    fun syncAccounts(): Completable
    fun syncCatalogue(): Completable
    fun syncTransactions(): Completable

    fun invalidate()
    fun reset()
}
