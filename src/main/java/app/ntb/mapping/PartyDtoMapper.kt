/*
 * Builds an NtbPartyDto from a repository NtbParty. Personal info is delegated to
 * PersonalInfoDtoMapper, and addresses and ID documents go to the extension mappers. A request id
 * is attached from a RequestIdCache owned by this mapper instance, so mapping an unchanged party
 * again reuses the same id until clearCache is called. Mapping throws MessageException when
 * personal info is missing.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbParty

import com.valrevan.service.api.ntb.model.NtbLinkedApplicationDto
import com.valrevan.service.api.ntb.model.NtbPartyDto
import com.valrevan.service.api.ntb.model.NtbProductDetailsDto

import app.errors8.MessageException

import java.util.UUID

/**
 * Mapper between NtbPartyDto and NtbParty
 */
class PartyDtoMapper {

    private val personalInfoMapper = PersonalInfoDtoMapper()

    /**
     * The cache is created on first access through cache. Calling clearCache before any mapping
     * therefore first builds the cache and then resets it.
     */
    private val cacheHolder: Lazy<RequestIdCache> = lazy { createCache() }

    private val cache: RequestIdCache
        get() = cacheHolder.value

    private fun createCache() = RequestIdCache()

    fun clearCache() = cache.reset()

    /**
     * Both the residential and mailing addresses go through toMailingDto, and absent optional
     * sections become null. The result depends on the cache's state, so mapping the same unchanged
     * party twice gives the same requestId.
     */
    fun toPartyDto(ntbParty: NtbParty): NtbPartyDto =
        NtbPartyDto(
            ntbPersonalInfoDto = personalInfoMapper.toPersonalInfoDto(
                ntbParty.ntbPersonalInfo ?: throw MessageException("personal info cannot be null")
            ),
            ntbResidentialDto = ntbParty.ntbResidential?.toMailingDto(),
            ntbMailingDto = ntbParty.ntbMailing?.toMailingDto(),
            ntbIdDocsDto = ntbParty.ntbIdDocs?.toIdDocsDto(),
            password = ntbParty.password,
            ntbProductDetailsDto = ntbParty.productId?.let { NtbProductDetailsDto(it) },
            username = ntbParty.username,
            requestId = cache.getRequestId(ntbParty),
            ntbLinkedApplicationDto = ntbParty.linkedApplication?.let { NtbLinkedApplicationDto(it.applicationId, it.applicantTempId) },
            isJoint = ntbParty.isJoint)

    // Reuses the same request id while the party's hash code is unchanged
    class RequestIdCache {

        private var lastHash = 0
        private var lastId = ""

        // Only the latest hash is remembered. Mapping party A, then B, then A again produces three
        // different UUIDs, because the second A no longer matches lastHash.
        fun getRequestId(partyDto: NtbParty): String {
            val partyDtoHash = partyDto.hashCode()
            if (lastHash == partyDtoHash) return lastId

            lastHash = partyDtoHash
            lastId = UUID.randomUUID().toString()
            return lastId
        }

        // Forgets the remembered hash and id, so a party mapped after this call usually gets a
        // newly generated id.
        fun reset() {
            lastHash = 0
            lastId = ""
        }
    }
}
