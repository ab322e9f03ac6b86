/*
 * Converts one AccountDto into a repository Account field by field. Nested parts such as product,
 * position, group position, nominated accounts, borrowers, card, term and related parties go to
 * smaller mappers held as fields. A missing id, a missing product or a status of "closed" throws
 * MessageException, and AccountListMapper catches it to drop the account. Order matters: the card
 * block reads account fields set above it, so moving it earlier would give the card default names,
 * product and secondary flag. When an optional DTO section is null, the matching Account fields
 * keep their defaults.
 */
package app.mapping

import accountutil.BaseDtoTransformer
import app.account.mapping.BorrowerMapper
import app.account.mapping.CardDetailsMapper
import app.account.mapping.GroupPositionMapper
import app.account.mapping.NominatedAccountMapper
import app.account.mapping.PositionMapper
import app.account.mapping.ProductMapper
import app.account.mapping.TermMapper
import app.card.CardValidator
import app.errors8.MessageException
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.LoanDetails
import com.valrevan.service.api.account.model.AccountDto

internal class AccountMapper : BaseDtoTransformer<Account, AccountDto>() {
    private val productMapper = ProductMapper()
    private val positionMapper = PositionMapper()
    private val groupPositionMapper = GroupPositionMapper()
    private val cardMapper = CardDetailsMapper()
    private val borrowerMapper = BorrowerMapper()
    private val termMapper = TermMapper()
    private val relatedPartyMapper = RelatedPartyMapper()

    @Throws(MessageException::class)
    fun map(dto: AccountDto): Account {
        val account: Account = super.transform(dto)

        // A null id stops mapping here, so nothing below runs for that account.
        account.id = dto.id ?: throw MessageException("Account id is missing for ${account.id}")
        account.encryptedId = dto.encryptedId
        account.resourceId = dto.resourceId
        account.accountNumber = dto.accountNumber
        account.setAccountShortName(dto.accountShortName)
        account.setBillerCode(dto.billerCode)
        // Product is required, and it must be set before the card block, which copies it into the
        // card.
        account.product = productMapper.toProduct(dto.productDto ?: throw MessageException("Product is missing for ${account.id}"))
        // Without a flags section, arrears, hardship, offset, secondary, primary, rewards,
        // read-only and cash-balance fields keep their defaults, and the card later sees
        // isSecondary at its default.
        if (dto.accountFlagsDto != null) {
            account.isInArrears = dto.accountFlagsDto.isInArrears
            account.isInHardship = dto.accountFlagsDto.isInHardship
            account.isOffsetAccount = dto.accountFlagsDto.isOffsetAccount
            account.isSecondary = dto.accountFlagsDto.isSecondary
            account.setPrimary(dto.accountFlagsDto.isPrimaryHolder)
            account.hasRewards = dto.accountFlagsDto.displayRewardsCatalogue
            account.isReadOnly = dto.accountFlagsDto.isReadOnly
            account.includeCashBalance = dto.accountFlagsDto.includeCashBalance
        }
        account.accountType = dto.accountType
        account.setBsb(dto.bsb)

        dto.positionDto?.let {
            account.position = positionMapper.toPosition(it)
        }

        account.setNickName(dto.nickname)
        account.accessLevel = dto.accessLevel
        // Without a permissions section, every permission setter is skipped and the account keeps
        // its default permissions.
        if (dto.permissionsDto != null) {
            account.isCanRedraw = dto.permissionsDto.canRedraw
            account.setCanInternalTransfer(dto.permissionsDto.canInternalTransfer)
            account.setCanFundsTransfer(dto.permissionsDto.canFundsTransfer)
            account.setCanBpay(dto.permissionsDto.canBpay)
            account.setCanReceiveCashback(dto.permissionsDto.canReceiveCashback)
            account.setCanRedeem(dto.permissionsDto.canRedeem)
            account.canTransact = dto.permissionsDto.canTransact
            account.setCanPurchase(dto.permissionsDto.canPurchase)
        }
        if (dto.rewardsDto != null) {
            account.setRewardsBalance(dto.rewardsDto.rewardBalance)
            account.rewardsName = dto.rewardsDto.rewardsName
            account.rewardCode = dto.rewardsDto.code
            account.rewardTier = dto.rewardsDto.tier
            account.rewardCustomMemberNumber = dto.rewardsDto.customRewardMemberNumber
            account.rewardMemberNumber = dto.rewardsDto.memberNumber
            // A null reward balance card leaves the existing value in place instead of clearing
            // it.
            dto.rewardsDto.rewardBalanceCard?.let {
                account.rewardBalanceCard = it
            }
        }

        dto.groupPositionDto?.let {
            account.groupPosition = groupPositionMapper.toGroupPosition(it)
        }

        // A null list leaves nominatedAccounts untouched, while an empty list replaces it with an
        // empty mutable list; borrowers below follow the same rule.
        dto.nominatedAccountsDtoList?.let { list ->
            account.nominatedAccounts = list.map { NominatedAccountMapper.toNominatedAccount(it) }.toMutableList()
        }

        dto.borrowers?.let { borrowers ->
            account.borrowers = borrowers.map { borrowerMapper.toBorrower(it) }.toMutableList()
        }

        // This reads account state set so far. relatedPartyList is filled only further down, so
        // hasSecondaryHolder reads the dto's parties. The card's name is the account's; its
        // holder is the embossed name. The card resourceId falls back to the account's.
        dto.cardDetailsDto?.let {
            // Fields passed to copy override what CardDetailsMapper produced; push provisioning is
            // false when flags or the eligibility value are missing.
            account.card = cardMapper.toCard(it)
                .copy(
                    isInAppPushProvisioningEnabled = dto.accountFlagsDto?.isMobilePayEligible ?: false,
                    resourceId = it.resourceId ?: account.resourceId,
                    productName = account.effectiveAccountName,
                    isVisa = CardValidator.isVisaAccount(account),
                    isSecondaryHolder = account.isSecondary,
                    hasSecondaryHolder = !dto.relatedPartyDtoList.isNullOrEmpty(),
                    product = account.product
                )
        }

        dto.term?.let {
            account.term = termMapper.toTerm(it)
        }

        account.permissionsDenialReason = dto.permissionsDenialReason
        account.signatureType = dto.signatureType
        // Set to null whenever the DTO has no loan details section.
        account.loanDetails = (dto.loanDetails?.let { loanDetailsDto ->
            LoanDetails(
                loanDetailsDto.purpose,
                loanDetailsDto.settlementDate,
                loanDetailsDto.fixedRateEndDate,
                loanDetailsDto.interestOnlyRepaymentEndDate
            )
        })

        account.openDate = dto.openDate
        account.accountOpenedDate = dto.accountOpenedDate
        account.className = dto.className
        // A missing TFN/ABN value counts as not provided.
        account.isTfnAbnProvided = dto.tfnAbnProvided ?: false
        account.token = dto.token
        account.source = dto.source
        account.status = dto.accountStatus

        // This checks dto.status, not the accountStatus copied above, and ignores case, so
        // "Closed" also throws after most fields are already filled.
        if (dto.status?.lowercase() == "closed") {
            throw MessageException("Account closed for ${account.id}")
        }

        account.statusDescription = dto.accountStatusDescription
        account.role = dto.role

        // Parties are appended to the existing relatedPartyList, not replacing it.
        dto.relatedPartyDtoList?.forEach {
            account.relatedPartyList.add(relatedPartyMapper.toRelatedParty(it))
        }

        // A null name keeps the current accountName; the card's productName was read before this,
        // so it never sees this name.
        dto.name?.let {
            account.accountName = it
        }

        account.subCategory = dto.subCategory
        account.blockReclassCode = dto.blockReclassCode
        account.role = dto.role
        account.coreVersionTrackingId = dto.coreVersionTrackingId
        return account
    }
}
