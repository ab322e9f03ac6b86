package cards.mapper

import au.com.valrevan.repository.accounts.model.Consents
import com.valrevan.service.api.account.model.ConsentDto

/** Maps a card account's consents, each kept as the "yes" or "no" the service sends. */
class ConsentsMapper {
    fun map(consentDto: ConsentDto): Consents =
        Consents(
            creditLimitIncreaseInvite = consentDto.creditLimitIncreaseInvite,
            overlimit = consentDto.overlimit
        )
}
