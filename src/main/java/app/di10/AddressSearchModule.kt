/*
 * Checks the address type against an optional account id once, at construction. It then builds
 * address-search presenters that carry the resource id and drawable id chosen for that type. A
 * misconfigured module fails in its constructor, so createAddressPresenter only ever runs with
 * "account" or "home".
 */
package app.di10

import app.ntb.presenter.AddressSearchPresenter
import app.profile.presenter.AccountSelectionPresenter
import app.profile.resources.DrawableRes
import app.profile.resources.ResourceIds
import app.auth.UserService2
import app.token.TokenProvider
import accounts2.AccountApi
import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.errors4.ErrorMessageHandler
import app.livechat.helpoptions.DorveNoHelpChecker
import app.ntb.NtbRepository
import app.util3.ResourceProvider

import android.content.Context

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.profile.model.SearchAddressRepository
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.user.profile.view.item.EmptySearchSuggestionItem

/**
 * This class provides the [AddressSearchPresenter].
 * If you want to override the default behaviour of showing an empty search then provide [customEmptySearchSuggestionItem] class.
 */
class AddressSearchModule(
        private val addressType: String,
        private val accountId: String?,
        private val address: Address?,
        private val fetchAddressOnly: Boolean,
        private val customEmptySearchSuggestionItem: BaseItem<*, *>?)
{

    /**
     * Both ids are set in init by the same branch, so they always match each other and
     * addressType.
     */
    private val addressOrigin: Int
    private val addressKind: Int

    init
    {
        // Each supported branch assigns both vals and the else branch throws, which is what lets
        // Kotlin treat the vals as definitely assigned. For example, "home" with accountId "123"
        // throws, and "business" throws whatever the account id is.
        when (addressType)
        {
            "account" ->
            {
                addressOrigin = ResourceIds.mailingAddress
                addressKind = DrawableRes.mailingAddress
                // The check runs after both ids are assigned, but the throw discards the
                // half-built object anyway.
                if (accountId == null)
                {
                    throw IllegalArgumentException("For mailing accountId can not be null")
                }
            }
            "home" ->
            {
                addressOrigin = ResourceIds.homeAddress
                addressKind = DrawableRes.homeAddress
                if (accountId != null)
                {
                    throw IllegalArgumentException("For home accountId should be null")
                }
            }
            else ->
            {
                throw IllegalArgumentException("$addressType not supported yet!")
            }
        }
    }

    fun createAddressPresenter(
            context: Context,
            userModel: UserService2,
            uiScheduler: fu.u_2,
            ioScheduler: fu.u_2,
            errorHandler: DefaultErrorHandler,
            analytics: Analytics,
            accountsRepository: AccountApi,
            searchAddressModel: SearchAddressRepository,
            rsaRepository: TokenProvider,
            stringProvider: ResourceProvider,
            newToBankRepository: NtbRepository,
            liveChatEligibilityHelper: DorveNoHelpChecker
                              ): AccountSelectionPresenter
    {
        // Each call builds a new presenter and a new ErrorMessageHandler from the given context.
        // When no custom empty-search item was supplied, a fresh EmptySearchSuggestionItem is used
        // instead. Arguments are positional, so their order must follow the presenter's
        // constructor.
        return AddressSearchPresenter(userModel, uiScheduler, ioScheduler, analytics, errorHandler, ErrorMessageHandler(context),
                                      accountsRepository, addressOrigin, addressKind, fetchAddressOnly, address, accountId,
                                      customEmptySearchSuggestionItem ?: EmptySearchSuggestionItem(),
                                      searchAddressModel, addressType, rsaRepository,
                                      stringProvider, newToBankRepository,
                                      liveChatEligibilityHelper)
    }
}
