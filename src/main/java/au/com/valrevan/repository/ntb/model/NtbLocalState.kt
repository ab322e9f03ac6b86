/*
 * Holds the application flow's per-session state as an immutable serializable record, created by
 * createNtbLocalState and replaced through copy(). The index fields point into businessState's
 * persons and shareholders lists. The lookup functions resolve them against an NtbApplication and
 * throw ApiException when nothing matches. JointType translates to and from the jointType strings
 * stored on applicants. tempBelriViaInfoMap is the one mutable part: copy() passes the same map
 * reference, so a state and its copies see the same entries.
 */
package au.com.valrevan.repository.ntb.model

import java.util.Locale
import app.option.None
import app.option.Option
import app.option.toOption
import app.util3.normalizeText
import au.com.valrevan.repository.bos.model.Person
import au.com.valrevan.repository.user.model.Address
import app.core.ApiException2 as ApiException
import java.io.Serializable

/**
 * Trims and lower-cases with Locale.ROOT before comparing to the two company type names. Null
 * gives false, because the list holds no null.
 */
fun String?.isPrivateCompany() : Boolean =
    listOf(
        "Australian Private Company".lowercase(Locale.ROOT),
        "Australian Proprietary Company".lowercase(Locale.ROOT)
    )
        .contains(this?.trim()?.lowercase(Locale.ROOT))

/**
 * Uses the same normalisation as isPrivateCompany, against one name; null gives false.
 */
fun String?.isSoleTrader() : Boolean =
    this?.trim()?.lowercase(Locale.ROOT) == "Individual/Sole Trader".lowercase(Locale.ROOT)

/**
 * Inverse of JointType.toApplicationJointType for the three stored values. Null or any other
 * string gives JOINT, never SINGLE, and all three EXISTING_MAC variants come back as
 * JOINT_EXISTING_MAC.
 */
fun String?.toLocalJointType() : NtbLocalState.JointType =
    when(this){
            "skip_invite" -> NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
            "invite_new" -> NtbLocalState.JointType.JOINT_NEW_INVITE
            "invite_existing" -> NtbLocalState.JointType.JOINT_EXISTING_MAC
           else -> NtbLocalState.JointType.JOINT
        }

/**
 * currentApplicantIndex starts at PRIMARY_APPLICANT_INDEX and currentShareholderIndex at
 * INVALID_SHAREHOLDER_INDEX. As a result, currentShareHolderPersonDetails throws until a
 * shareholder index is set.
 */
data class NtbLocalState(
    val isSecondApplicant: Boolean = false,
    val applicationType: String? = null,
    val amlFlag: Boolean? = null,
    val occupationProvided: Boolean? = null,
    val crsStatus: Boolean? = null,
    val tfnProvided: Boolean = false,
    val isExistingCustomer: Boolean = false,
    val isHandedOverToSecondApplicant: Boolean = false,
    val isFirstPatchDone: Boolean = false,
    val verifyStatus: String? = null,
    val verifyPartyFailedCount: Int = 0,
    val jointType: JointType = JointType.SINGLE,
    val hasJointAccount: Boolean? = null,
    val productId: String? = null,
    val resumeStepId: Int? = null,
    val searchedAbn: String? = null,
    val businessState: BusinessState? = null,
    val currentApplicantIndex: Int = PRIMARY_APPLICANT_INDEX,
    val currentShareholderIndex: Int = INVALID_SHAREHOLDER_INDEX,
    val zalneVelType: ZalneVelType = ZalneVelType.UNKNOWN_ENTER_TFN_TYPE,
    val isWhiteList: Boolean = false,
    val tempBelriViaInfoMap: MutableMap<String, NtbApplication.BelriViaInfo?> = mutableMapOf(),
    /** Whether the joint applicant's part is done (the create-login step's joint overlay). */
    val jointCompleted: Boolean = false,
    /** The one-click flow's back stack value: 0 where going back leaves the applicant's steps, -1 otherwise. */
    val backStackSteps: Int = -1
) : Serializable {

    /**
     * Checked in order. A second applicant always gets the first joint applicant, and the primary
     * index returns the primary applicant. A BOS state looks the person up by index. Any other
     * state returns the first joint applicant whatever the index.
     */
    fun getCurrentApplicant(application: NtbApplication): NtbApplication.Applicant {
        if (isSecondApplicant) {
            return application.jointApplicants.firstOrNull()
                ?: throw ApiException("Cannot find joint applicant")
        }

        if (currentApplicantIndex == PRIMARY_APPLICANT_INDEX) {
            return application.primaryApplicant
        }

        /**
         * persons starts with the primary director at index 0,
         * so the joint applicant index is offset by one
         */
        if (isBOS) {
            // Example: index 0 reads persons[1], then matches a joint applicant by that person's
            // names and dob.
            val currentShareholder = this.businessState?.persons?.get(currentApplicantIndex + 1)
            return application.getJointApplicant(
                applicantFirstName = currentShareholder?.firstName,
                applicantLastName = currentShareholder?.lastName,
                applicantDob = currentShareholder?.dob
            ) ?: throw ApiException("Cannot find joint applicant for person($currentShareholder) on index($currentApplicantIndex)")
        }

        return application.jointApplicants.firstOrNull()
            ?: throw ApiException("Cannot find joint applicant on index($currentApplicantIndex)")
    }

    /**
     * Works only for BOS states. The current shareholder person is matched by names and dob, and
     * if nothing matches, !! raises a NullPointerException.
     */
    fun getCurrentShareholder(application: NtbApplication): NtbApplication.ShareHolder {
        if (!isBOS) {
            throw ApiException("Only BSA application primary flow support shareholder")
        }

        val currentShareholder = this.currentShareHolderPersonDetails
        return application.getShareholder(
            currentShareholder.firstName,
            currentShareholder.lastName,
            currentShareholder.dob
        )!!
    }

    /**
     * Any Throwable, including the ApiExceptions above, becomes None.
     */
    fun getCurrentApplicantOptional(application: NtbApplication): Option<NtbApplication.Applicant> {
        return try {
            getCurrentApplicant(application).toOption()
        } catch (t: Throwable) {
            None
        }
    }

    val isOneClickTxn get() = applicationType == "one_click_txn"

    val isTxn get() = applicationType == "ntb_txn" || isOneClickTxn

    /**
     * Takes the person's first address and cuts the raw formatted text just before the suburb (or
     * the state, when there is no suburb), keeping the street part. Example: "12 High St, Richmond
     * VIC 3121" with suburb "Richmond" cuts at index 12. That gives "12 High St,", then "12 High
     * St" after trim and removeSuffix. The shareholder branch throws through
     * currentShareHolderPersonDetails rather than returning null.
     */
    fun getDirectorOrShareholderAddress(isDirector: Boolean = true): Address? {
        val person = when (isDirector) {
            true -> {
                this.currentDirector
            }
            else -> {
                this.currentShareHolderPersonDetails
            }
        }
        val address = person?.addresses?.firstOrNull() ?: return null
        // format system generated raw address to user address
        val formattedAddress = address.formattedRawAddress
        val suburb = address.suburb
        val state = address.state

        // When a suburb is given but not found, the whole string is kept; the state is tried only
        // when suburb is null.
        val addressEndIndex = if (formattedAddress != null && suburb != null) {
            formattedAddress.findAnyOf(
                listOf(suburb),
                ignoreCase = true
            )?.first ?: formattedAddress.length
        } else if (formattedAddress != null && state != null) {
            formattedAddress.findAnyOf(
                listOf(state),
                ignoreCase = true
            )?.first ?: formattedAddress.length
        } else {
            // With neither suburb nor state, everything is kept. With no formatted text the length
            // is 0, which orEmpty below turns into an empty line.
            formattedAddress?.length ?: 0
        }

        val userAddress = formattedAddress
            ?.subSequence(0, addressEndIndex)
            ?.trim()
            ?.removeSuffix(",")
            ?.toString()
            .orEmpty()

        // The state is upper-cased and the postcode comes from postalCode.
        return Address(
            addressLine1 = userAddress.normalizeText(),
            postcode = address.postalCode,
            state = state?.uppercase(),
            suburb = suburb.normalizeText(),
            country = address.country
        )
    }

    /**
     * True when either the fetched entity details or the selected search result has a private
     * company type.
     */
    val isPrivateCompany get() = this.businessState?.entityDetails?.entityType.isPrivateCompany() ||
            this.businessState?.selectedBusinessEntity?.entityType.isPrivateCompany()

    val isSoleTrader get() = this.businessState?.entityDetails?.entityType.isSoleTrader() ||
            this.businessState?.selectedBusinessEntity?.entityType.isSoleTrader()

    val isBOS get() = applicationType == "ntb_bsa"

    val isPrimaryApplicant get() = !isSecondApplicant

    /**
     * True when amlFlag is null or false.
     */
    val isPreCommencementFlow get() = amlFlag != true

    val isCompleteTogetherFlow get() = isPrimaryApplicant && jointType == JointType.JOINT_NEW_COMPLETE_TOGETHER

    /**
     * Offset by one, as in getCurrentApplicant. With PRIMARY_APPLICANT_INDEX (-1) this reads
     * persons[0], the same person as primaryDirector.
     */
    val currentDirector: Person? get() = this.businessState?.persons?.get(this.currentApplicantIndex + 1)
    val primaryDirector: Person? get() = this.businessState?.persons?.get(0)

    /**
     * Because getOrNull is used, a missing businessState, a missing list or an out-of-range index
     * all end in ApiException. INVALID_SHAREHOLDER_INDEX counts as out of range.
     */
    val currentShareHolderPersonDetails: Person
        get() = this.businessState?.shareholders?.getOrNull(this.currentShareholderIndex)
            ?: throw ApiException("Cannot find shareholder details on index:${this.currentShareholderIndex}")

    enum class JointType {
        SINGLE,
        JOINT,
        JOINT_EXISTING_MAC,
        JOINT_EXISTING_MAC_WITH_JOINT_ACCOUNT_ALREADY,
        JOINT_EXISTING_MAC_HOW_TO_COMPLETE,
        JOINT_NEW,
        JOINT_NEW_INVITE,
        JOINT_NEW_COMPLETE_TOGETHER;

        // SINGLE, JOINT and JOINT_NEW have no stored form and give null.
        fun toApplicationJointType(): String? {
            return when (this) {
                JOINT_EXISTING_MAC, JOINT_EXISTING_MAC_WITH_JOINT_ACCOUNT_ALREADY, JOINT_EXISTING_MAC_HOW_TO_COMPLETE -> "invite_existing"
                JOINT_NEW_INVITE -> "invite_new"
                JOINT_NEW_COMPLETE_TOGETHER -> "skip_invite"
                else -> null
            }
        }
    }

    enum class ZalneVelType {
        UNKNOWN_ENTER_TFN_TYPE,
        APPLY_ABN,
        SKIP_TFN,
        APPLY_COMPANY_TFN_EXEMPTION,
        ENTER_TFN_SEPARATELY,
        SELECT_TFN_EXEMPTION_SEPARATELY
    }

    /**
     * Written by hand, so a property appears in the output only if it is listed here.
     */
    override fun toString(): String {
        return "NtbLocalState(" +
                "isSecondApplicant=$isSecondApplicant, " +
                "applicationType=$applicationType, " +
                "amlFlag=$amlFlag, " +
                "occupationProvided=$occupationProvided, " +
                "crsStatus=$crsStatus, " +
                "tfnProvided=$tfnProvided, " +
                "isExistingCustomer=$isExistingCustomer, " +
                "isHandedOverToSecondApplicant=$isHandedOverToSecondApplicant, " +
                "isFirstPatchDone=$isFirstPatchDone, " +
                "verifyStatus=$verifyStatus, " +
                "verifyPartyFailedCount=$verifyPartyFailedCount, " +
                "jointType=$jointType, " +
                "hasJointAccount=$hasJointAccount, " +
                "productId=$productId, " +
                "resumeStepId=$resumeStepId, " +
                "searchedAbn=$searchedAbn, " +
                "businessState=$businessState, " +
                "currentApplicantIndex=$currentApplicantIndex, " +
                "currentShareholderIndex=$currentShareholderIndex, " +
                "zalneVelType=$zalneVelType, " +
                "isWhiteList=$isWhiteList, " +
                "tempBelriViaInfoMap=$tempBelriViaInfoMap" +
                ")"
    }

    companion object {
        /**
         * -1 marks the primary applicant and the absence of a shareholder; joint applicants start
         * at 0.
         */
        const val PRIMARY_APPLICANT_INDEX = -1
        const val INVALID_SHAREHOLDER_INDEX = -1
        const val FIRST_JOINT_APPLICANT_INDEX = 0

        /** Made afresh each time, so that no state shares another's overseas answers (the in-place edited tempBelriViaInfoMap). */
        val DEFAULT_STATE get() = NtbLocalState()

        /**
         * isHandedOverToSecondApplicant is true only for the primary applicant, and only when the
         * first joint applicant already has an id. productId prefers the application's value, and
         * a second applicant starts at FIRST_JOINT_APPLICANT_INDEX. Example: a primary applicant
         * whose first joint applicant has applicantId "A1" gets isHandedOverToSecondApplicant =
         * true and index -1.
         */
        fun createNtbLocalState(
            application: NtbApplication?,
            isSecondApplicant: Boolean,
            applicationType: String = "ntb_txn",
            isExistingCustomer: Boolean = false,
            productId: String? = null
        ): NtbLocalState {
            return DEFAULT_STATE.copy(
                isSecondApplicant = isSecondApplicant,
                applicationType = applicationType,
                isExistingCustomer = isExistingCustomer,
                isHandedOverToSecondApplicant = !isSecondApplicant && application?.jointApplicants?.firstOrNull()?.applicantId != null,
                jointType = application.getJointType(isSecondApplicant),
                productId = application?.productId ?: productId,
                currentApplicantIndex = if (isSecondApplicant) FIRST_JOINT_APPLICANT_INDEX else PRIMARY_APPLICANT_INDEX,
            )
        }

        /**
         * A missing application gives JOINT_NEW_INVITE for a second applicant and SINGLE
         * otherwise. An empty joint list gives SINGLE even for a second applicant. Otherwise the
         * first joint applicant's stored type is mapped, and an unknown or null type gives JOINT.
         */
        fun NtbApplication?.getJointType(isSecondApplicant: Boolean = false): JointType {
            if (this == null || this.jointApplicants == null) return if (isSecondApplicant) JointType.JOINT_NEW_INVITE else JointType.SINGLE

            if (this.jointApplicants.isNullOrEmpty()) return JointType.SINGLE

            return when (this.jointApplicants.first().jointType) {
                "invite_existing" -> JointType.JOINT_EXISTING_MAC
                "invite_new" -> JointType.JOINT_NEW_INVITE
                "skip_invite" -> JointType.JOINT_NEW_COMPLETE_TOGETHER
                else -> JointType.JOINT
            }
        }
    }
}
