package app.privetro

import au.com.valrevan.mbo.repository.account.model.AccountsPage
import au.com.valrevan.repository.omnichannel.account.PriveTro
import fu.o_2
import fu.v_2

interface PriveTroRepository {
    /**
     * A null nextPageToken asks for the first page. Only first pages without search keywords get
     * cached.
     */
    fun getPriveTroList(
        isFavoriteAccounts: Boolean,
        searchKeyWords: String?,
        isTransactable: Boolean? = null,
        pageSize: Int,
        nextPageToken: String?
    ): v_2<AccountsPage>

    fun getFavouriteAndAllAccounts(forceRefresh: Boolean): o_2<Pair<AccountsPage, AccountsPage>>

    fun getPriveTroDetails(resourceId: String, productSubCategory: PriveTro.ProductSubCategory?): o_2<PriveTro>

    companion object {
    }
}
