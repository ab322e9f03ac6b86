/*
 * Models a stored account application as immutable data: a primary applicant, joint applicants, an
 * optional business customer and significant shareholders, each with nested detail records for
 * tax, employment, AML and overseas residency answers. Most derived values are getters recomputed
 * on each read from the constructor values, but isAnyBusinessCustomerInformationProvided,
 * sortedJointApplicants and isJointApplicantIdCreated are computed once at construction.
 * Completeness checks report which answers are present. Lookup helpers find an applicant or
 * shareholder by id or by matching name and birth date, and changes are made through the
 * data-class copy functions.
 */
package au.com.valrevan.repository.ntb.model

import au.com.valrevan.repository.bos.model.MatchedItem
import java.util.Locale
import au.com.valrevan.repository.user.model.Address
import app.util3.normalizeText
import app.core.TimedResponse
import repository.equalsIgnoreCaseTrimmed
import java.io.Serializable
import java.util.Calendar

/**
 * True only for a non-null string holding at least one non-whitespace character, so null and "   "
 * both give false.
 */
internal fun String?.isValidValue(): Boolean = this != null && !this.isBlank() && this != ""

/**
sortByNameAndIdType
sorts and returns the List<Applicants>
rule 1:   applicants with the TEMPID id type are moved to last if present
rule 2:   Sorted on alphabetical order
 */
fun List<NtbApplication.Applicant>.sortByNameAndIdType() : List<NtbApplication.Applicant> {
   // Sorts by lower-cased "firstName lastName" and then, stably, by whether the id type is TEMPID.
   // false orders before true, so temp-id applicants go last and each group keeps its name order.
   // Example: [TEMPID "Amy Ng", MACID "Zoe Li"] becomes Zoe Li, Amy Ng. A null name part appears
   // as the text "null" in the sort key.
   return sortedWith(compareBy { "${it.firstName} ${it.lastName}".lowercase(Locale.ROOT) })
       .sortedWith(compareBy { it.applicantIdType == "TEMPID" })
}

/**
 * timeReceived defaults to TimedResponse.currentTime() at construction. The generated copy()
 * passes the current value along, so a copied application keeps its receive time unless a new one
 * is given.
 */
data class NtbApplication(
    val id : String,
    val primarySkycId : String? = null,
    val applicationType: String? = null,
    val applicationCategory: String? = null,
    val cancelReason : String? = null,
    val status: Status,
    val createdDate: Calendar?,
    val timeToLiveInDays: Int?,
    val productId: String?,
    val linkedAccountResourceId: String?,
    val primaryApplicant: Applicant,
    val jointApplicants: List<Applicant>,
    val businessCustomer: BusinessCustomer? = null,
    val significantShareHolders: List<ShareHolder>? = null,
    /** The business entity the applicant matched by name search; null when none is chosen. */
    val matchedEntity: MatchedItem? = null,

    override var timeReceived: Long = TimedResponse.currentTime()
) : TimedResponse() {

    companion object {
        /**
         * These are the stored values of Applicant.jointType. toLocalJointType and
         * JointType.toApplicationJointType in NtbLocalState translate the same literals.
         */
        const val JOINT_TYPE_SKIP_INVITE = "skip_invite"
        const val JOINT_TYPE_INVITE_NEW = "invite_new"

        //Joint options
        const val JOINT_TYPE_INVITE_EXISTING = "invite_existing"

        private const val SELF_EMPLOYED_STATUS_CODE_NTB = "Business owner / self-employed"
        private const val EMPLOYED_STATUS_CODE_NTB = "Employed"

        /**
         * The selectable employment statuses; the first two are the ones that also need an
         * occupation.
         */
        val EMPLOYMENT_STATUS_OPTIONS = listOf(
                EMPLOYED_STATUS_CODE_NTB,
                SELF_EMPLOYED_STATUS_CODE_NTB,
                "House duties",
                "Student",
                "Retired",
                "Unemployed"
        )

        /**
         * A status list for isOccupationRequired, which matches it ignoring case and spaces.
         */
        val EMPLOYMENT_STATUS_REQUIRE_OCCUPATION = listOf(
                EMPLOYED_STATUS_CODE_NTB,
                SELF_EMPLOYED_STATUS_CODE_NTB
        )

        const val OPTION_FOREIGN_INCOME = "Foreign income"

        // exemption codes
        const val EXEMPTION_CODE_UNDER_16 = "333333333"
        const val EXEMPTION_CODE_ENTITY_NOT_REQUIRED = "555555555"
        const val EXEMPTION_CODE_SOCIAL_SECURITY = "444444441"
        const val EXEMPTION_CODE_OTHER = "444444442"

        //default values
        const val EMPTY_VALUE = ""

        /**
         * lowercase() with no locale argument uses Kotlin's invariant rules, and only space
         * characters are removed, not tabs. Example: "Business owner / self-employed" becomes
         * "businessowner/self-employed".
         */
        fun String.toLowercaseAndRemoveBlankSpaces() : String {
            return this.lowercase().replace(" ", "")
        }

        /**
         * Get the weight of each Application Status
         */
        fun Status.toPriority() : Int {
            // In-flight statuses map to 0, DRAFT to 1, and finished or rejected statuses to 2. The
            // else branch is reached only by UNKNOWN, which gives 3.
            return when(this){
                Status.PENDING_PEGA,
                Status.PENDING_ECDD,
                Status.PENDING_EV,
                Status.PENDING_APPROVAL,
                Status.APPROVED,
                Status.SUBMITTED -> 0
                Status.DRAFT -> 1
                Status.CANCELLED,
                Status.COMPLETE,
                Status.DECLINED,
                Status.EV_REJECTED,
                Status.ECDD_REJECTED,
                Status.EXPIRED,
                Status.FAILED-> 2
                else-> 3
            }
        }
    }


    /**
     * One person on the application. Tax, employment and AML answers are stored flat and exposed
     * as detail records through getters and copy overloads. The is*Provided checks treat a blank
     * string as missing.
     */
    data class Applicant(
        val jointType: String?,
        val applicantId: String?,
        val applicantIdType: String?,
        val userAcceptedNameMatch: Boolean? = null,
        val firstName: String?,
        val middleName: String? = null,
        val lastName: String?,
        val name: String?,
        val dob: String?,
        val mobile: String?,
        val email: String?,
        val employmentStatus: String? = null,
        val occupation: String? = null,
        val sourceOfWealth: String? = null,
        val sourceOfFunds: String? = null,
        val purposeOfAccount: String? = null,
        val tfn: String? = null,
        val tfnExemptionReason: String? = null,
        val reuseExistingTfn: Boolean? = null,
        val skipTaxDetails: Boolean? = null,
        val otherTaxResident: Boolean? = null,
        val belriViaDetails: List<BelriViaDetails>?,
        val cardDetails: CardDetails?,
        val evStatus: String? = null,
        val ecddStatus: String? = null,
        /** Whether this applicant is the application's primary applicant; null when not set. */
        val isPrimary: Boolean? = null
    ) : Serializable {

        /**
         * Joins only the non-null first and last names before normalizeText; unlike
         * primaryApplicantName, the middle name is left out. orEmpty turns a null result into an
         * empty string.
         */
        val firstNameAndLastName: String
            get() = listOfNotNull(firstName, lastName).joinToString(" ").normalizeText().orEmpty()

        companion object {
            // The literal that sortByNameAndIdType matches to push temp-id applicants last.
            const val APPLICANT_ID_TYPE_TEMP = "TEMPID"
            // Required by isBsaDirectorAdded and by isJointApplicantIdCreated.
            const val APPLICANT_ID_TYPE_MACID = "MACID"

            //STATUSES
            const val EV_NOT_REQUIRED = "EV_NOT_REQUIRED"
            const val EV_ERROR = "EV_ERROR"
            const val EV_TIMEOUT = "EV_TIMEOUT"
            const val EV_ACCEPT = "EV_ACCEPT"
            const val EV_REJECT = "EV_REJECT"
            const val EV_SKIP = "EV_SKIP"
            const val EV_ACCEPT_MANUAL = "EV_ACCEPT_MANUAL"
            const val EV_REJECT_MANUAL = "EV_REJECT_MANUAL"
            const val ECDD_ACCEPT = "ECDD_ACCEPT"
            const val ECDD_PENDING = "ECDD_PENDING"
            const val ECDD_NOT_REQUIRED = "ECDD_NOT_REQUIRED"
            const val ECDD_NOT_ASSESSED = "ECDD_NOT_ASSESSED"
            const val ECDD_REJECT = "ECDD_REJECT"
        }

        /**
         * Built from applicantId alone, so every applicant without an id gets the same key
         * "Applicant_null".
         */
        val cacheId: String
            get() = "Applicant_$applicantId"

        /**
         * A new record is built on each read. applyAbn, tinNotRequired, taxStatus and
         * tfnAlreadyProvided stay null because Applicant has no such fields.
         */
        val tfnDetails: TfnDetails
            get() = TfnDetails(tfn, tfnExemptionReason, reuseExistingTfn, skipTaxDetails)

        val employmentDetails: EmploymentDetails
            get() = EmploymentDetails(employmentStatus, occupation)

        val amlDetails: AmlDetails
            get() = AmlDetails(sourceOfWealth, sourceOfFunds, purposeOfAccount)

        /**
         * Overloads of the generated copy, told apart by parameter type. Each writes back only the
         * fields of the given record and returns a new Applicant.
         */
        fun copy(amlDetails: AmlDetails) = this.copy(
                sourceOfWealth = amlDetails.sourceOfWealth,
                sourceOfFunds = amlDetails.sourceOfFunds,
                purposeOfAccount = amlDetails.purposeOfAccount
        )

        fun copy(employmentDetails: EmploymentDetails) = this.copy(
                employmentStatus = employmentDetails.employmentStatus,
                occupation = employmentDetails.occupation
        )

        /**
         * Only the four fields Applicant holds are taken; the other TfnDetails fields are dropped.
         */
        fun copy(tfnDetails: TfnDetails) = this.copy(
                tfn = tfnDetails.tfn,
                tfnExemptionReason = tfnDetails.tfnExemptionReason,
                reuseExistingTfn = tfnDetails.reuseExistingTfn,
                skipTaxDetails = tfnDetails.skipTaxDetails
        )

        /**
         * Any non-null tfn or exemption reason counts, even a blank one, but the two flags count
         * only when true. Example: reuseExistingTfn = false with nothing else set gives false.
         */
        fun isTaxDetailsProvided() = tfn != null || tfnExemptionReason != null || reuseExistingTfn == true || skipTaxDetails == true

        fun isEmploymentStatusProvided() = employmentStatus.isValidValue()

        /**
         * True when no occupation is needed, or when one is needed and occupation is non-blank.
         * Example: status "Employed" checked against EMPLOYMENT_STATUS_REQUIRE_OCCUPATION with
         * occupation null gives false. Status "Retired" gives true whatever occupation holds.
         */
        fun isOccupationProvided(employmentsHaveOccupations: List<String>)= !isOccupationRequired(employmentsHaveOccupations)
                || (isOccupationRequired(employmentsHaveOccupations) && occupation.isValidValue())

        /**
         * Both sides are normalised the same way. A null employmentStatus maps to null, which a
         * list of strings never contains, so the result is false.
         */
        fun isOccupationRequired(employmentsHaveOccupations: List<String>) = employmentsHaveOccupations
                .map { it.toLowercaseAndRemoveBlankSpaces() }
                .contains(employmentStatus?.toLowercaseAndRemoveBlankSpaces())

        fun isWealthSourceProvided() = sourceOfWealth.isValidValue()

        fun isFundSourceProvided() = sourceOfFunds.isValidValue()

        fun isAccountPurposeProvided() = purposeOfAccount.isValidValue()

        /**
         * Reduces to any one of: an answer to otherTaxResident, a non-null belriViaDetails list
         * (even an empty one), or a valid employment status.
         */
        fun isBelriViaDetailsProvided() = otherTaxResident != null || belriViaDetails != null || (belriViaDetails == null && isEmploymentStatusProvided())

        /**
         * Order matters. An explicit otherTaxResident answer wins, then null when nothing is
         * provided, then true for any non-null list. Example: otherTaxResident null, list null and
         * employmentStatus "Student" fall through to false.
         */
        fun isBelriViaResident() = when {
            otherTaxResident != null -> otherTaxResident
            !isBelriViaDetailsProvided() -> null
            belriViaDetails != null -> true
            else -> false
        }

        /**
         * An empty belriViaDetails list counts as provided only through the first two
         * conditions. A non-empty list needs a tin or an exemption on every entry.
         */
        fun isBelriViaTINProvided() = otherTaxResident == false || (belriViaDetails == null && isEmploymentStatusProvided()) || (!belriViaDetails.isNullOrEmpty() && belriViaDetails.all { it.tin != null || it.exemption != null })

        /**
         * Only sourceOfWealth is checked.
         */
        fun isBsaDirectorSignupCompleted() = isWealthSourceProvided()

        /**
         * An invited director, new or existing, counts whatever its id. Otherwise it needs an id
         * of type MACID and a wealth source. Example: skip_invite with MACID and no sourceOfWealth
         * gives false.
         */
        fun isBsaDirectorAdded() = jointType == JOINT_TYPE_INVITE_NEW || jointType == JOINT_TYPE_INVITE_EXISTING || (applicantId != null && applicantIdType == APPLICANT_ID_TYPE_MACID && isBsaDirectorSignupCompleted())

    }

    /**
     * Shared by applicants and the business customer; only the business checks read applyAbn and
     * taxStatus.
     */
    data class TfnDetails(
        val tfn: String? = null,
        val tfnExemptionReason: String? = null,
        val reuseExistingTfn: Boolean? = null,
        val skipTaxDetails: Boolean? = null,
        val applyAbn: Boolean? = null,
        val tinNotRequired: Boolean? = null,
        val taxStatus: String? = null,
        /** Set when the applicant's TFN is already held, so it is not asked for again. */
        val tfnAlreadyProvided: Boolean? = null
    ) : Serializable {
        companion object {
            /**
             * isPassiveNfeTaxStatus compares against this exactly, case included.
             */
            const val PASSIVE_NFE_TAX_STATUS = "Passive non-financial entity"
        }
    }

    data class EmploymentDetails(
        val employmentStatus: String?,
        val occupation: String?
    ) : Serializable

    data class AmlDetails(
        val sourceOfWealth: String? = null,
        val sourceOfFunds: String? = null,
        val purposeOfAccount: String? = null
    ) : Serializable

    /**
     * For the TIN checks, an entry is complete when tin or exemption is non-null; tinProvided is
     * not consulted by them.
     */
    data class BelriViaDetails(
        val countryCode: String?,
        val tin: String?,
        val exemption: String?,
        val tinProvided: Boolean?
    ) : Serializable {
        companion object {
            const val EXEMPTION_CODE_INDIVIDUAL_HAS_NO_TIN = "ReasonB"
            const val EXEMPTION_CODE_COUNTRY_DOESNT_ISSUE_TINS = "ReasonA"
            const val EXEMPTION_CODE_TIN_DISCLOSURE_NOT_REQUIRED = "ReasonC"
        }
    }

    /**
     * The value type of NtbLocalState.tempBelriViaInfoMap.
     */
    data class BelriViaInfo(
        val isBelriViaResident: Boolean? = null,
        val belriViaDetails: List<BelriViaDetails>? = null
    ) : Serializable

    data class BusinessDetails(
        val industryType: String? = null,
        val businessActivity: String? = null,
        val businessActivitySearchFunction: String? = null
    ) : Serializable

    /**
     * The application's isBusiness*Provided properties read this field by field. Any level being
     * null makes those checks false.
     */
    data class BusinessCustomer(
        val abn: String? = null,
        val businessDetails: BusinessDetails? = null,
        val amlDetails: AmlDetails? = null,
        val tfnDetails: TfnDetails? = null,
        val otherTaxResident: Boolean? = null,
        val reuseResidentialAddress: Boolean? = null,
        val principalPlaceOfBusiness: Address? = null,
        val isAsicDataConfirmed: Boolean? = null,
        /** Whether the principal place of business was verified by the address search; null when not set. */
        val isAddressVerified: Boolean? = null
    ) : Serializable

    data class ShareHolder(
        val firstName: String? = null,
        val middleName: String? = null,
        val lastName: String? = null,
        val dob: String? = null,
        val address: Address? = null,
        val email: String? = null,
        val mobile: String? = null,
        val otherTaxResident: Boolean? = null,
        val tfnDetails: TfnDetails? = null,
        val belriViaDetails: List<BelriViaDetails>? = null
    ) : Serializable {

        /**
         * Built from name and dob, so two shareholders with the same name and dob share a key. A
         * missing part appears as "null", as in "Shareholder_Jo_Lee_null".
         */
        val cacheId: String
            get() = "Shareholder_${firstName}_${lastName}_$dob"

        /**
         * && binds tighter than ||, so this is true when otherTaxResident is false, or when the
         * list is non-empty and every entry has a tin or an exemption. Unlike the Applicant
         * version there is no employment-status fallback, so a null or empty list with no answer
         * gives false.
         */
        fun isBelriViaTINProvided(): Boolean {
            return otherTaxResident == false || !belriViaDetails.isNullOrEmpty() && belriViaDetails.all { it.tin != null || it.exemption != null }
        }

        /**
         * True for either answer; only null means unanswered.
         */
        fun isBelriViaResidentConfirmed(): Boolean {
            return otherTaxResident != null
        }

        /**
         * Always true unless the business has the passive tax status. In that case one of these is
         * needed: a TIN-not-required flag, otherTaxResident = false, or a non-empty list. Example:
         * passive status, otherTaxResident true and an empty list give false.
         */
        fun isAllDetailsCollected(isPassiveNfeTaxStatus: Boolean) =
                (!isPassiveNfeTaxStatus ||
                        ((tfnDetails != null && tfnDetails.tinNotRequired == true)
                                || otherTaxResident == false
                                || !belriViaDetails.isNullOrEmpty()))

    }

    enum class Status {
        DRAFT,
        PENDING_APPROVAL,
        PENDING_EV,
        PENDING_ECDD,
        PENDING_PEGA,
        SUBMITTED,
        APPROVED,
        FAILED,
        EXPIRED,
        COMPLETE,
        CANCELLED,
        DECLINED,
        EV_REJECTED,
        ECDD_REJECTED,
        UNKNOWN
    }

    /**
     * A blank id counts as not patched.
     */
    val isSkycIdPatched get() = !primarySkycId.isNullOrBlank()

    val isNameMatchConfirmed get() = primaryApplicant.userAcceptedNameMatch == true

    /**
     * A stored field computed once at construction. The getters it reads use only constructor
     * values, so declaring them further down causes no problem. True when any one of the nine
     * business checks holds.
     */
    val isAnyBusinessCustomerInformationProvided =
            isIndustryProvided
                    || isBusinessTypeProvided
                    || isBusinessFundSourceProvided
                    || isBusinessWealthSourceProvided
                    || isBusinessAccountPurposeProvided
                    || isBusinessTaxDetailsProvided
                    || isBusinessTaxStatusProperlyProvided
                    || isBusinessOverseaTaxProperlyProvided
                    || isBusinessPrincipalAddressProvided

    /**
     * && binds tighter than ||, so this is true when the type is ntb_txn, or when the category is
     * NTB together with that product id.
     */
    val isNtbTxn get() = applicationType == "ntb_txn"
            || applicationCategory == "NTB" && productId == "TX001MBLPLT001"

    val isOneClickTxnApplication get() = applicationType == "one_click_txn"
            || applicationCategory == "ONE_CLICK" && productId == "TX001MBLPLT001"

    val isAsicConfirmed get() = businessCustomer?.isAsicDataConfirmed == true

    /**
     * Either the type or the product id alone is enough.
     */
    val isBos: Boolean get() = applicationType == "ntb_bsa"
            || productId == "BS001MBLBSA001"

    /**
     * Branch order decides overlaps: isBos is checked first, so type "one_click_txn" with product
     * "BS001MBLBSA001" yields "ntb_bsa". Product "TX001MBLPLT001" with any other type or category
     * still maps to "ntb_txn". Otherwise the stored type is returned, possibly null.
     */
    val defaultApplicationType: String? get() = when {
        isBos -> "ntb_bsa"
        isOneClickTxnApplication -> "one_click_txn"
        isNtbTxn -> "ntb_txn"
        productId == "TX001MBLPLT001" -> "ntb_txn"
        else -> applicationType
    }

    val isAbnPatched get() = !businessCustomer?.abn.isNullOrBlank()
    val isPassiveNfeTaxStatus get() = businessCustomer?.tfnDetails?.taxStatus == TfnDetails.PASSIVE_NFE_TAX_STATUS

    val isIndustryProvided get() = !businessCustomer?.businessDetails?.industryType.isNullOrBlank()
    val isBusinessTypeProvided get() = !businessCustomer?.businessDetails?.businessActivity.isNullOrBlank()
    val isBusinessFundSourceProvided get() = !businessCustomer?.amlDetails?.sourceOfFunds.isNullOrBlank()
    val isBusinessWealthSourceProvided get() = !businessCustomer?.amlDetails?.sourceOfWealth.isNullOrBlank()
    val isBusinessAccountPurposeProvided get() = !businessCustomer?.amlDetails?.purposeOfAccount.isNullOrBlank()
    /**
     * Unlike the blank-checked fields around it, a non-null tfn or exemption reason counts here
     * even when blank. applyAbn is accepted here, though Applicant.isTaxDetailsProvided has no
     * such flag.
     */
    val isBusinessTaxDetailsProvided get() = businessCustomer?.tfnDetails?.tfn != null
            || businessCustomer?.tfnDetails?.tfnExemptionReason != null
            || businessCustomer?.tfnDetails?.reuseExistingTfn == true
            || businessCustomer?.tfnDetails?.skipTaxDetails == true
            || businessCustomer?.tfnDetails?.applyAbn == true
    val isBusinessTaxStatusProperlyProvided get() = !businessCustomer?.tfnDetails?.taxStatus.isNullOrBlank()
    /**
     * Only an explicit false counts; true or null gives false.
     */
    val isBusinessOverseaTaxProperlyProvided get() = businessCustomer?.otherTaxResident == false
    /**
     * && binds tighter than ||, so this is true for reuse, or for no reuse with an address given.
     * Null gives false.
     */
    val isBusinessPrincipalAddressProvided get() = businessCustomer?.reuseResidentialAddress == true
            || businessCustomer?.reuseResidentialAddress == false && businessCustomer?.principalPlaceOfBusiness != null

    /**
     * The isNotEmpty check smart-casts the list to non-null for any(). True when any shareholder
     * has answered otherTaxResident or has at least one overseas entry.
     */
    fun hasShareholderTinDetails() = significantShareHolders?.isNotEmpty() == true
            && significantShareHolders.any { (it.otherTaxResident != null) || !it.belriViaDetails.isNullOrEmpty() }

    /**
     * An id is tried first. If no id is given, or no joint applicant has it, the search falls back
     * to names via equalsIgnoreCaseTrimmed plus an exact dob match. Example: an unknown id "X"
     * with matching names and dob still returns that applicant. The first match wins.
     */
    fun getJointApplicant(
        applicantId: String? = null,
        applicantFirstName: String? = null,
        applicantLastName: String? = null,
        applicantDob: String? = null
    ): Applicant? {
        return when {
            applicantId != null && jointApplicants.any { it.applicantId == applicantId } -> {
                jointApplicants.firstOrNull { it.applicantId == applicantId }
            }
            else -> {
                jointApplicants.firstOrNull {
                    it.firstName.equalsIgnoreCaseTrimmed(applicantFirstName) &&
                            it.lastName.equalsIgnoreCaseTrimmed(applicantLastName) &&
                            it.dob == applicantDob }
            }
        }
    }

    /**
     * Returns null unless a first or last name is given. Names compare ignoring case, and a null
     * name matches only a null name. Example: ("Jo", "Lee", "01/01/1990") also matches a Jo Lee
     * whose dob is null. find returns the first match.
     */
    fun getShareholder(
        firstName: String? = null,
        lastName: String? = null,
        dob: String? = null
    ): ShareHolder? = if (firstName != null || lastName != null) {
        significantShareHolders?.find {
            it.firstName.equals(firstName, true)
                    && it.lastName.equals(lastName, true)
                    // the date of birth is only compared when both sides have one
                    && (it.dob.takeIf { !dob.isNullOrEmpty() }?.equals(dob, true) ?: true)
        }
    } else {
        null
    }

    /**
     * Checks every joint applicant's id, not only the first one that secondApplicantId reads.
     */
    fun isSecondApplicant(applicantId: String): Boolean = jointApplicants.any { it.applicantId == applicantId }

    /**
     * Matches by names and dob, not by applicantId or isPrimary, so a joint applicant with the
     * same name and dob also passes.
     */
    fun isPrimaryApplicant(applicant: Applicant): Boolean {
        return primaryApplicant.firstName.equalsIgnoreCaseTrimmed(applicant.firstName) &&
                primaryApplicant.lastName.equalsIgnoreCaseTrimmed(applicant.lastName) &&
                primaryApplicant.dob == applicant.dob
    }

    /**
     * Includes the middle name, unlike Applicant.firstNameAndLastName.
     */
    val primaryApplicantName: String get() = listOfNotNull(primaryApplicant.firstName, primaryApplicant.middleName, primaryApplicant.lastName).joinToString(" ").normalizeText().orEmpty()

    val secondApplicantId get() = jointApplicants.firstOrNull()?.applicantId

    /**
     * Computed once at construction from the constructor's list.
     */
    val sortedJointApplicants: List<Applicant> = jointApplicants.sortByNameAndIdType()

    /**
     * Also computed once: true when the first joint applicant has an id of type MACID.
     */
    val isJointApplicantIdCreated: Boolean = secondApplicantId != null && jointApplicants.firstOrNull()?.applicantIdType == Applicant.APPLICANT_ID_TYPE_MACID

    /**
     * The jointType of the first joint applicant marked skip_invite or invite_new. A list holding
     * only invite_existing gives null.
     */
    val preselectedJointType: String? get() = jointApplicants
            .find { it.jointType == JOINT_TYPE_SKIP_INVITE || it.jointType == JOINT_TYPE_INVITE_NEW }?.jointType

    /**
     * skip_invite is the value that toLocalJointType turns into JOINT_NEW_COMPLETE_TOGETHER.
     */
    fun hasCompleteTogetherApplicant(): Boolean {
        return jointApplicants.any { it.jointType == JOINT_TYPE_SKIP_INVITE }
    }

}
