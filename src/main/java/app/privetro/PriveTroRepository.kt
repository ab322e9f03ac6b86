/*
 * Declares an account data source with three operations: a paged, searchable account list as a
 * Single, a stream pairing favourite and all-account pages, and details for one account looked up
 * by resource id.
 */
package app.privetro

import au.com.valrevan.mbo.repository.account.model.AccountsPage
import au.com.valrevan.repository.omnichannel.account.PriveTro
import io.reactivex.Observable
import io.reactivex.Single

interface PriveTroRepository {
    /**
     * isTransactable defaults to null; every other argument must be passed.
     */
    fun getPriveTroList(
        isFavoriteAccounts: Boolean,
        searchKeyWords: String?,
        isTransactable: Boolean? = null,
        pageSize: Int,
        nextPageToken: String?
    ): Single<AccountsPage>

    fun getFavouriteAndAllAccounts(forceRefresh: Boolean): Observable<Pair<AccountsPage, AccountsPage>>

    fun getPriveTroDetails(resourceId: String, productSubCategory: PriveTro.ProductSubCategory?): Observable<PriveTro>

    companion object {
    }
}
