/*
 * Checks the address type and account id once, when the factory is built, then builds edit-address
 * presenters that carry the matching title and icon resources along with the caller's flags. The
 * constructor sets the resources and rejects bad combinations, so createPresenter needs no further
 * checks and can be called any number of times. Each call builds a new presenter and a new error
 * message handler from the given context.
 */
package profile.edit

import accounts2.AccountApi
import analytics2.Analytics
import android.content.Context
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.errors4.ErrorMessageHandler
import app.livechat.helpoptions.DorveNoHelpChecker
import app.profile.presenter.AccountSelectionPresenter
import app.profile.presenter.EditAddressPresenter
import app.token.TokenProvider
import app.util3.ResourceProvider
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.profile.model.SearchAddressRepository
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.user.profile.view.item.EmptySearchSuggestionItem
import io.reactivex.rxjava3.core.Scheduler
import profile.R

class AddressEditorFactory(mAddressType: String, mAccountId: String?, mAddress: Address?,
                                private val fetchAddressOnly: Boolean,
                                private val customEmptySearchSuggestionItem: BaseItem<*, *>?,
                                private val profileAccountIdToEdit: String?,
                                private val profileFacilityIdToEdit: String?,
                                private val hasEditableAccounts: Boolean,
                                private val menuV2Enabled: Boolean) {

    private val addressType = mAddressType
    private val accountId = mAccountId
    private val address = mAddress

    /**
     * Set once in init for the two supported types. Every other branch throws, so both fields are
     * always assigned once an instance exists.
     */
    private val addressTitleRes: Int
    /**
     * Holds a drawable resource (ic_address or ic_hint), not a string.
     */
    private val addressHintRes: Int

    /**
     * Example: "account" with accountId "123" gets the mailing title and ic_address. "home" with
     * accountId "123" throws, and so does "work" with any id. The match is case-sensitive.
     */
    init {
        if (addressType == "account") {
            addressTitleRes = R.string.mailing_address_title
            addressHintRes = R.drawable.ic_address
            if (accountId == null) {
                throw IllegalArgumentException("For mailing accountId can not be null")
            }
        } else if (addressType == "home") {
            addressTitleRes = R.string.address_title
            addressHintRes = R.drawable.ic_hint
            if (accountId != null) {
                throw IllegalArgumentException("For home accountId should be null")
            }
        } else {
            throw IllegalArgumentException("$addressType not supported yet!")
        }
    }

    fun createPresenter(context: Context, userModel: UserService2, uiScheduler: Scheduler,
                                    ioScheduler: Scheduler,
                                    errorHandler: DefaultErrorHandler,
                                    analytics: Analytics,
                                    accountsRepository: AccountApi,
                                    searchAddressModel: SearchAddressRepository,
                                    stringProvider: ResourceProvider,
                                    rsaRepository: TokenProvider,
                                    liveChatEligibilityHelper: DorveNoHelpChecker) : AccountSelectionPresenter {

        // A null customEmptySearchSuggestionItem is replaced by a new default
        // EmptySearchSuggestionItem for each presenter built.
        return EditAddressPresenter(userModel, uiScheduler, ioScheduler, analytics, errorHandler,
            ErrorMessageHandler(context), accountsRepository, addressTitleRes, addressHintRes,
            fetchAddressOnly, address, accountId, customEmptySearchSuggestionItem ?: EmptySearchSuggestionItem(),
            searchAddressModel, addressType, stringProvider, rsaRepository, liveChatEligibilityHelper, profileAccountIdToEdit,
            profileFacilityIdToEdit, hasEditableAccounts, menuV2Enabled)
    }
}
