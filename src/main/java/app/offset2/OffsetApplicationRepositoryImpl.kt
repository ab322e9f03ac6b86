/*
 * Gathers and submits offset account applications by combining the signed-in user, the account
 * list, the stored application and address data into the domain models the offset flow uses. New
 * applications are built from the current user and the mac id in the environment. Resumed
 * applications are loaded, checked for pending status, and joined with their linked home loan
 * account. Submissions map the same details into one request payload, which is either patched onto
 * an existing application or used to open a new account.
 */
package app.offset2

import accounts2.AccountApi as AccountRepository
import accounts2.findByResourceId
import accounts2.getTruncatedName
import analytics2.Analytics
import app.address2.formatAddressSingleLine
import app.address2.isNotAustralia
import app.auth.UserService2 as UserService
import app.core.ApiException2 as ApiException
import app.core.formatBsb
import app.core.joinNonBlankWords
import app.ntb.mapping.OffsetSubmitResponseMapper
import app.ntb.mapping.OpenOffsetResponseMapper
import app.offset.OffsetApi
import app.offset.mapping.OffsetApplicationRequestMapper
import app.offset.mapping.PrimaryApplicantMapper
import app.offset.mapping.RelatedPartyMapper
import app.option.Option
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.banking.offset.interactor.OffsetApplicationNotAtPendingStatusException
import au.com.valrevan.banking.offset.model.EligibleAddresses
import au.com.valrevan.banking.offset.model.HomeLoanAccount
import au.com.valrevan.banking.offset.model.OffsetApplicantDetails
import au.com.valrevan.banking.offset.model.OffsetApplicationDetails
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.OpenSubmitOffsetApplicationResponse
import au.com.valrevan.repository.offers.model.AccountHolder
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import com.valrevan.service.api.offset.model.OpeningAccountApplicationResponseDto
import io.reactivex.Scheduler
import java.util.Locale
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction

/**
 * Holds no mutable state of its own. Every result is a Single built from the injected sources, and
 * most are subscribed on the io scheduler.
 */
class OffsetApplicationRepositoryImpl(
    private val analytics: Analytics,
    private val ioScheduler: Scheduler,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val addressModel: AddressModel,
    private val accountsRepository: AccountRepository,
    private val userRepository: UserService,
    private val offsetRepository: OffsetApi
) : OffsetApplicationService {

    /**
     * Uses only the first user emission; an empty user stream ends as an error. If no mac id is
     * present, the exception from buildUserDetails fails the Single. This chain does not call
     * subscribeOn, so it runs on the subscriber's scheduler.
     */
    override fun openOffsetApplication(
        productId: String,
        preselectedHomeLoanAccountResourceId: String?
    ): Single<OffsetApplicationDetails> = userRepository.getUser().firstOrError().map { user ->
        buildUserDetails(productId, preselectedHomeLoanAccountResourceId, user)
    }

    /**
     * A throw inside doOnSuccess turns the success into an error, so fetchOffsetDetails only runs
     * for applications pending approval.
     */
    override fun fetchOffsetApplication(applicationId: String): Single<OffsetApplicationDetails> =
            offsetRepository.getOffsetApplication(applicationId)
                    .doOnSuccess { checkPendingStatus(it) }
                    .flatMap { fetchOffsetDetails(it) }

    /**
     * Updates an existing application: inside run, this is the mapped payload, which is patched
     * under the stored application id. The result goes through the submit response mapper.
     */
    override fun openSubmitOffsetApplication(offsetApplicationDetails: OffsetApplicationDetails): Single<OpenSubmitOffsetApplicationResponse> =
            OffsetApplicationRequestMapper().toRequestPayload(offsetApplicationDetails)
                    .run { offsetRepository.patchOffsetApplication(offsetApplicationDetails.applicationId.orEmpty(), this) }
                    .map { OffsetSubmitResponseMapper().toOpenSubmitResponse(it) }
                    .subscribeOn(ioScheduler)


    /**
     * Forwards the resource and product ids unchanged and only moves the call onto the io
     * scheduler.
     */
    override fun getAccountHolders(resourceId: String, productId: String): Single<List<AccountHolder>> = offsetRepository
        .getJointAccountHoldersV2(resourceId, productId)
        .subscribeOn(ioScheduler)

    /**
     * Builds the same payload as openSubmitOffsetApplication but opens a new account instead of
     * patching, and maps the result with the open offset response mapper.
     */
    override fun submitOffsetApplication(offsetApplicationDetails: OffsetApplicationDetails): Single<OpenSubmitOffsetApplicationResponse> {
        val request = OffsetApplicationRequestMapper().toRequestPayload(offsetApplicationDetails)
        return offsetRepository.openOffsetAccount(request)
            .map { OpenOffsetResponseMapper().toOpenSubmitResponse(it) }
            .subscribeOn(ioScheduler)
    }

    /**
     * zip waits for both the profile and the address lookup, and an error from either fails the
     * result. An account with no linked address arrives as an empty Option rather than as an
     * error.
     */
    override fun getEligibleAddresses(accountId: String): Single<EligibleAddresses> =
        Single.zip(
            userRepository.getUserProfile(),
            addressModel.getAddress(accountId),
            EligibleAddressZipper()
        ).subscribeOn(ioScheduler)

    /**
     * Each eligible account is converted by toHomeLoanAccounts, so the list keeps the order the
     * API returns.
     */
    override fun getHomeLoanAccounts(productId: String): Single<List<HomeLoanAccount>> =
        offsetRepository.getEligibleAccounts(productId)
            .map { it.toHomeLoanAccounts() }
            .subscribeOn(ioScheduler)

    // Only applications awaiting approval can be resumed.
    private fun checkPendingStatus(dto: OpeningAccountApplicationResponseDto) {
        // Thrown from inside doOnSuccess, so callers receive it as the Single's error, not as a
        // synchronous exception.
        if (dto.status != NtbApplicationResponseDto.Status.STATUS_PENDING_APPROVAL) throw OffsetApplicationNotAtPendingStatusException(dto.status)
    }

    /**
     * Every account is loaded, the one named in the application's payload is picked, and the
     * details are then built. An ApiException from either step ends the Single.
     */
    private fun fetchOffsetDetails(dto: OpeningAccountApplicationResponseDto): SingleSource<OffsetApplicationDetails> =
            accountsRepository.getAllAccounts()
                    .map { findLinkedAccount(dto, it) }
                    .map { buildDetailsFromAccount(dto, it) }

    /**
     * A missing payload or linked account gives a null resource id. When no account comes back,
     * the lookup fails rather than building details without a home loan.
     */
    private fun findLinkedAccount(dto: OpeningAccountApplicationResponseDto, list: AccountList): Account =
            list.findByResourceId(dto.payload?.linkedAccount?.resourceId)
                    ?: throw ApiException("No linked home loan account found")

    /**
     * The mac id is read when the accounts arrive, not when the fetch starts.
     */
    private fun buildDetailsFromAccount(dto: OpeningAccountApplicationResponseDto, account: Account) =
            macUserAccountEnvironment.mac?.let { buildOffsetDetails(dto, account, it) }
                    ?: throw ApiException("No mac Id found")

    /**
     * Only the first related party becomes the joint holder; any further parties are dropped. The
     * home loan fields use the same formatting as toHomeLoanAccounts.
     */
    private fun buildOffsetDetails(openingAccountDetails: OpeningAccountApplicationResponseDto, acc: Account?, macId: String): OffsetApplicationDetails =
        with(openingAccountDetails) {
            OffsetApplicationDetails(
                applicationId = id,
                productId = payload?.newAccountDetails?.productId,
                currentApplicantId = macId,
                selectedHomeLoanAccount = acc?.let { HomeLoanAccount(it.resourceId, it.id, it.getTruncatedName().orEmpty(), it.accountName.orEmpty(), it.bsb.formatBsb().orEmpty(), it.accountNumber.orEmpty()) },
                primaryAccountHolder = payload?.primaryApplicant?.let { PrimaryApplicantMapper().toApplicantDetails(it) },
                jointAccountHolder = payload?.relatedParties?.firstOrNull()?.let { RelatedPartyMapper().toApplicantDetails(it) }
            )
        }


    /**
     * The name skips null or blank parts, so first name "Sam" with a blank last name gives "Sam"
     * with no trailing space. The holder starts with false and two nulls for its other fields.
     */
    private fun buildUserDetails(accountId: String, resourceId: String?, user: User): OffsetApplicationDetails {
        val mac = macUserAccountEnvironment.mac ?: throw ApiException("No mac Id found to create offset application")
        return OffsetApplicationDetails(
                productId = accountId,
                currentApplicantId = mac,
                preselectedHomeLoanAccountResourceId = resourceId,
                primaryAccountHolder = OffsetApplicantDetails(
                        false,
                        AccountHolder(
                                macId = mac,
                                name = listOf(user.personFirstName, user.personLastName).filterNot { it.isNullOrBlank() }.joinToString(" ")
                        ),
                        null,
                        null
                )
        )
    }

    private fun List<Account>.toHomeLoanAccounts(): List<HomeLoanAccount> = this.map { account ->
        with(account) {
            HomeLoanAccount(
                resourceId = resourceId,
                accountId = id,
                nickName = getTruncatedName().orEmpty(),
                accountName = accountName.orEmpty(),
                bsb = bsb.formatBsb().orEmpty(),
                accountNumber = accountNumber.orEmpty()
            )
        }
    }

    // Collects the user's known addresses, removes duplicates by their formatted text and keeps the eligible ones.
    class EligibleAddressZipper : BiFunction<UserProfile, Option<FacilityToAccountList>, EligibleAddresses> {
        /**
         * Invoked by Single.zip once both the profile and the address lookup have succeeded.
         */
        override fun apply(user: UserProfile, accountsWithLinkedAddress: Option<FacilityToAccountList>): EligibleAddresses {
            // listOfNotNull leaves out a missing residential address or an empty Option, so
            // neither reaches the lists below.
            val personalAddresses = listOfNotNull(
                    user.residentialAddress,
                    accountsWithLinkedAddress.getOrNull()?.address
            )

            // Account addresses go after the personal ones. distinctBy keeps the first match, so a
            // residential address wins over an equal account address.
            val personalAccountAddresses = personalAddresses +
                    user.accountDetailsList.map { it.address }

            // First exact duplicates are dropped, then text duplicates: "1 Main St" and "1 MAIN
            // ST" share one key after lowercasing and word joining, so only the first stays.
            val uniqueAddresses = personalAccountAddresses
                .distinct()
                .distinctBy { it.formatAddressSingleLine().lowercase(Locale.ENGLISH).joinNonBlankWords() }

            // Any address that isNotAustralia reports as true is removed, leaving only Australian
            // addresses as eligible.
            val eligibleAddresses = uniqueAddresses
                .filterNot { it.isNotAustralia() }


            // hasForeignAddress compares counts before and after the filter. For example, 3 unique
            // addresses with 2 Australian gives true, and 2 of 2 gives false.
            return EligibleAddresses(
                addresses = eligibleAddresses.filterNotNull(),
                hasForeignAddress = uniqueAddresses.size > eligibleAddresses.size
            )
        }
    }
}
