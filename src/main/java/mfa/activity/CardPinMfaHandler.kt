package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.card.model.MfaCardSetPinDetailsDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

/**
 * Handles MFA activity declaration and details retrieval for the Card PIN change flow.
 */
class CardPinMfaHandler(
    private val repository: MfaActivityApi
) : MfaHandler<MfaCardSetPinDetailsDto> {

    /**
     * Fixed key for this handler. Creating the activity and loading its details are both handed
     * whole to the repository.
     */
    override val mfaType: String get() = "CARD_PIN_CHANGE"

    private val dtoType: Class<MfaCardSetPinDetailsDto> = MfaCardSetPinDetailsDto::class.java

    /**
     * Declares the MFA activity for card pin updates using the notification and RSA token.
     */
    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaCardSetPinDetailsDto> =
        repository.startCardSetPin(identity, rsaToken)

    /**
     * Details come straight from the repository by activity id, with nothing added afterwards.
     */
    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaCardSetPinDetailsDto>> =
        repository.getCardSetPinDetails(activityId)
}
