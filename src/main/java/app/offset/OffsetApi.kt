/*
 * Declares the offset account operations: reading eligible accounts and joint holders, and
 * creating, patching and reading an offset application. Each call returns an RxJava Single, so
 * when subscribed it emits exactly one result or one error.
 */
package app.offset

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.offers.model.AccountHolder
import com.valrevan.service.api.offers.model.OpenOffsetResponseDto
import com.valrevan.service.api.offset.model.EligibleAccountDto
import com.valrevan.service.api.offset.model.OffsetApplicationRequestPayloadDto
import com.valrevan.service.api.offset.model.OffsetSubmitApplicationResponseDto
import com.valrevan.service.api.offset.model.OpeningAccountApplicationResponseDto
import io.reactivex.Single

interface OffsetApi {
    /**
     * Returns full Account models, while getEligibleAccountDtos returns the eligibility records
     * themselves.
     */
    fun getEligibleAccounts(productId: String): Single<List<Account>>
    fun getJointAccountHoldersV2(resourceId: String?, productId: String): Single<List<AccountHolder>>
    fun openOffsetAccount(payloadDto: OffsetApplicationRequestPayloadDto): Single<OpenOffsetResponseDto>
    fun patchOffsetApplication(applicationId: String, application: OffsetApplicationRequestPayloadDto): Single<OffsetSubmitApplicationResponseDto>
    fun getOffsetApplication(applicationId: String) : Single<OpeningAccountApplicationResponseDto>
    fun getEligibleAccountDtos(productId: String): Single<List<EligibleAccountDto>>
}
