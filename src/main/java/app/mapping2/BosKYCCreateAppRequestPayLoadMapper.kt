/*
 * Copies the KYC create-application request fields, search and four enable/allow options, from the
 * repository payload into the DTO by name, with no defaults or checks.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.BosKYCCreateAppRequestPayLoad
import com.valrevan.service.api.bos.model.BosKYCCreateAppRequestPayLoadDto

class BosKYCCreateAppRequestPayLoadMapper {
    fun map(requestPayload: BosKYCCreateAppRequestPayLoad) =
        BosKYCCreateAppRequestPayLoadDto(
            search = requestPayload.search,
            enableFuzzyNameMatching = requestPayload.enableFuzzyNameMatching,
            enableSupersetMatching = requestPayload.enableSupersetMatching,
            enableBsaBo = requestPayload.enableBsaBo,
            allowNoShareholdersPresent = requestPayload.allowNoShareholdersPresent
        )
}
