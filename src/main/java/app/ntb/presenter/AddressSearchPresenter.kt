package app.ntb.presenter

import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.errors4.ErrorMessageHandler
import app.livechat.helpoptions.DorveNoHelpChecker
import app.ntb.NtbRepository
import app.profile.presenter.EditAddressPresenter
import app.token.TokenProvider
import app.util3.ResourceProvider
import au.com.valrevan.repository.profile.model.SearchAddressRepository
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.telrario.item.BaseItem
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/**
 * The address search of the account-opening flow: the profile's address search and selection
 * ([EditAddressPresenter]), built from the flow's RxJava 2 schedulers. The applicant has no
 * profile accounts to edit yet, so no account or facility is preselected.
 */
class AddressSearchPresenter(
    userModel: UserService2,
    uiScheduler: fu.u_2,
    ioScheduler: fu.u_2,
    analytics: Analytics,
    errorHandler: DefaultErrorHandler,
    qasErrorHandler: ErrorMessageHandler,
    accountsRepository: AccountApi,
    titleResource: Int,
    imageResource: Int,
    fetchAddressOnly: Boolean,
    currentAddress: Address?,
    accountId: String?,
    emptySearchSuggestionItem: BaseItem<*, *>,
    searchAddressRepository: SearchAddressRepository,
    addressType: String,
    rsaRepository: TokenProvider,
    stringProvider: ResourceProvider,
    /** The application the address is searched for. */
    val newToBankRepository: NtbRepository,
    liveChatEligibilityHelper: DorveNoHelpChecker
) : EditAddressPresenter(
    userModel,
    RxJavaBridge.toV3Scheduler(uiScheduler),
    RxJavaBridge.toV3Scheduler(ioScheduler),
    analytics,
    errorHandler,
    qasErrorHandler,
    accountsRepository,
    titleResource,
    imageResource,
    fetchAddressOnly,
    currentAddress,
    accountId,
    emptySearchSuggestionItem,
    searchAddressRepository,
    addressType,
    stringProvider,
    rsaRepository,
    liveChatEligibilityHelper,
    profileAccountIdToEdit = null,
    profileFacilityIdToEdit = null
)
