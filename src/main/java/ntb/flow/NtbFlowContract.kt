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
import fu.b_2
import fu.v_2

/**
 * Implementations must also provide ApplicationResourceProvider members, because this contract
 * extends it.
 */
interface NtbFlowContract : ApplicationResourceProvider {
    /**
     * The default body ignores both arguments. cancelReason is optional and defaults to null.
     */
    fun cancelApplication(
        applicationId: String,
        cancelReason: String? = null
    ): b_2 = b_2.complete()

    fun completeStep(step: Step): b_2
    fun skipStep(step: Step): b_2
    /**
     * isPrivateCompany is nullable, so implementations must handle a missing value as well as true
     * and false.
     */
    fun getStepTitle(step: Step, isPrivateCompany: Boolean?): String
    fun submitStep(step: Step): b_2

    fun validateJointApplicant(
        step: Step,
        jointApplicantDetails: JointApplicantDetails?
    ): v_2<Boolean>

    fun checkPartyMatch(step: Step): v_2<Boolean>
    fun checkDuplicateApplication(step: Step): v_2<Boolean>

    fun saveShareholder(step: Step, shareholder: NtbApplication.ShareHolder): b_2
    /**
     * The update lambdas in this contract take the model as receiver and must return a model of
     * the same type.
     */
    fun updateBusinessCustomer(
        step: Step,
        update: NtbApplication.BusinessCustomer.() -> NtbApplication.BusinessCustomer
    ): b_2

    fun updateShareholder(
        step: Step,
        update: NtbApplication.ShareHolder.() -> NtbApplication.ShareHolder
    ): b_2

    fun updateBusinessAddress(
        step: Step,
        hasBusinessAddress: Boolean,
        update: Address.() -> Address
    ): b_2

    /**
     * primarySkycId is a required non-null String, alongside the selected match, its persons,
     * details and flags.
     */
    fun saveBusinessEntity(
        step: Step,
        selectedBusinessEntity: MatchedItem,
        persons: List<Person>,
        entityDetails: EntityDetails,
        flagsToInvestigate: List<FlagsToInvestigate>,
        primarySkycId: String
    ): b_2

    fun loadBusinessAddress(step: Step): v_2<Option<Address>>

    companion object
}
