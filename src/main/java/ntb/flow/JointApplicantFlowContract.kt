/*
 * Declares the joint-applicant operations a flow exposes on top of ApplicationResourceProvider:
 * reading two applicant-name pairs for a step and asynchronously checking a joint applicant's
 * details.
 */
package ntb.flow

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.utils.navigationflow.Step
import io.reactivex.Single

@Suppress("TooManyFunctions")
interface JointApplicantFlowContract : ApplicationResourceProvider {
    fun getApplicantNames(step: Step): Pair<String?, String?>
    fun getApplicantNameOptions(step: Step): Pair<String?, String?>

    fun validateJointApplicant(
        step: Step,
        jointApplicantDetails: JointApplicantDetails?
    ): Single<Boolean>
}
