/*
 * Defines the contract a new-to-bank flow implements on top of ApplicationResourceProvider. The
 * contract covers moving between steps, checking for matches and duplicates, and saving or
 * updating business, shareholder and address data. Every operation is keyed by a Step and returns
 * an Rx Completable or Single, so the caller subscribes in order to run the work and receive the
 * result.
 */
package ntb.flow

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.bos.model.FlagsToInvestigate
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.bos.model.Person
import au.com.valrevan.repository.ntb.model.EntityDetails
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.utils.navigationflow.Step
import app.option.Option
import io.reactivex.Completable
import io.reactivex.Single

interface NtbFlowContract : ApplicationResourceProvider {
    /**
     * By default this does nothing and completes at once. Only implementations that override it
     * actually cancel an application.
     */
    fun cancelApplication(
        applicationId: String,
        cancelReason: String? = null
    ): Completable = Completable.complete()

    fun completeStep(step: Step): Completable
    fun skipStep(step: Step): Completable
    fun getStepTitle(step: Step, isPrivateCompany: Boolean?): String
    fun submitStep(step: Step): Completable

    fun validateJointApplicant(
        step: Step,
        jointApplicantDetails: JointApplicantDetails?
    ): Single<Boolean>

    fun checkPartyMatch(step: Step): Single<Boolean>
    fun checkDuplicateApplication(step: Step): Single<Boolean>

    fun saveShareholder(step: Step, shareholder: NtbApplication.ShareHolder): Completable
    /**
     * The update lambda receives the current BusinessCustomer and returns its replacement. This
     * same pattern is used by updateShareholder and updateBusinessAddress.
     */
    fun updateBusinessCustomer(
        step: Step,
        update: NtbApplication.BusinessCustomer.() -> NtbApplication.BusinessCustomer
    ): Completable

    fun updateShareholder(
        step: Step,
        update: NtbApplication.ShareHolder.() -> NtbApplication.ShareHolder
    ): Completable

    fun updateBusinessAddress(
        step: Step,
        hasBusinessAddress: Boolean,
        update: Address.() -> Address
    ): Completable

    fun saveBusinessEntity(
        step: Step,
        selectedBusinessEntity: MatchedItem,
        persons: List<Person>,
        entityDetails: EntityDetails,
        flagsToInvestigate: List<FlagsToInvestigate>,
        primarySkycId: String
    ): Completable

    /**
     * The address is wrapped in an Option, so the case where no business address exists is a value
     * the caller must handle, not an error.
     */
    fun loadBusinessAddress(step: Step): Single<Option<Address>>

    companion object
}
