package au.com.valrevan.mbo.service.api.payments.model

/**
 * Extension method to retrieve a list of the modified payee sequence numbers from the supplementary data of a task
 * details data transfer object.
 *
 * If the supplementary data is not present, an empty list is returned.
 */
fun MboTaskDetailsIntentDto.getModifiedPayeesSequenceNumbers(): List<Int> = payload?.initiation?.supplementaryData?.run {
        // Entries without a sequence number are skipped. A missing modifiedPayees list also gives
        // an empty list, because the null result of run falls through to the elvis.
        modifiedPayees?.mapNotNull { it.sequenceNumber }
    } ?: emptyList()

/**
 * Extension method to retrieve a list of modified payees that are listed in the meta data of a task details data
 * transfer object that are yet to be explicitly approved or rejected.
 *
 * If a list of unapproved modified payees is not present, an empty list is returned.
 */
fun MboTaskDetailsIntentDto.getModifiedPayeesUnapprovedSequenceNumbers(): List<Int> = meta?.modifiedPayeesUnapproved?.mapNotNull { it.sequenceNumber } ?: emptyList()

/**
 * Extension method to retrieve a list of approved payees sequence numbers included in the supplementary data of a task
 * details data transfer object.
 *
 * If the supplementary data is not present, an empty list is returned.
 */
fun MboTaskDetailsIntentDto.getApprovedPayeesSequenceNumbers(): List<Int> = payload?.initiation?.supplementaryData?.run {
        // A missing approvedPayees list gives an empty list, like missing supplementary data.
        approvedPayees?.mapNotNull { it.sequenceNumber }
    } ?: emptyList()

/**
 * Extension method to retrieve a list of new payees sequence numbers included in the supplementary data of a task
 * details data transfer object.
 *
 * If the supplementary data is not present, an empty list is returned.
 */
fun MboTaskDetailsIntentDto.getNewPayeesSequenceNumbers(): List<Int> = payload?.initiation?.supplementaryData?.run {
        // A missing newPayees list gives an empty list, like missing supplementary data.
        newPayees?.mapNotNull { it.sequenceNumber }
    } ?: emptyList()

/**
 * Extension method to retrieve a list of new payees that are listed in the meta data of a task details data
 * transfer object that are yet to be explicitly approved or rejected.
 *
 * If a list of unapproved new payees is not present, an empty list is returned.
 */
fun MboTaskDetailsIntentDto.getNewPayeesUnapprovedSequenceNumbers(): List<Int> = meta?.newPayeesUnapproved?.mapNotNull { it.sequenceNumber } ?: emptyList()

/**
 * Extension method to retrieve a list of unsaved payees that are listed in the meta data of a task details data
 * transfer object that are yet to be explicitly approved or rejected.
 *
 * If a list of unsaved payees is not present, an empty list is returned.
 */
val MboTaskDetailsIntentDto.unsavedPayeesUnapprovedSequenceNumbers: List<Int>
    get() = meta?.unsavedPayeesUnapproved?.mapNotNull { it.sequenceNumber } ?: emptyList()

/**
 * Extension method to retrieve a list of unsaved payees that are included in the payload of the task details data
 * transfer object. Unsaved payee means that it is not one of the payees listed
 * by `newPayeesSequenceNumbers`, `modifiedPayeesSequenceNumbers` and `approvedPayeesSequenceNumbers`
 *
 * If the payload contains no credit transfer transactions, an empty list is returned.
 */
fun MboTaskDetailsIntentDto.getUnsavedPayeesSequenceNumbers(): List<Int> {
        // A payee in more than one saved list is counted once, and the hash set keeps each lookup
        // constant time. Example: new [1], modified [2], approved [3], transactions [1, 2, 4, 4]
        // gives [4, 4], keeping order and duplicates.
        val savedPayeeIds = (getNewPayeesSequenceNumbers() + getModifiedPayeesSequenceNumbers()
                + getApprovedPayeesSequenceNumbers()).toHashSet()
        // Transactions without a sequence number are dropped rather than reported as unsaved.
        return (payload?.initiation?.cdtTrfTxInf?.mapNotNull { it.sequenceNumber } ?: emptyList())
            .filter { !savedPayeeIds.contains(it) }
    }

/**
 * Extension method to retrieve a list of disbursements for the closure related to a given task details data transfer
 * object.
 *
 * If the payload does not contain a list of closure disbursements, null is returned.
 */
fun MboTaskDetailsIntentDto.getClosureDisbursements(): List<PriveTroDisbursementDto>? =
    payload?.initiation?.accounts?.firstOrNull()?.disbursements

/**
 * Extension method to retrieve a list of disbursements for the withdrawal related to a given task details data transfer
 * object.
 *
 * If the payload does not contain a list of withdrawal disbursements, null is returned.
 */
fun MboTaskDetailsIntentDto.getWithdrawalDisbursements(): List<PriveTroDisbursementDto>? =
    payload?.initiation?.accounts?.firstOrNull()?.disbursements

/**
 * Extension method to retrieve a list of beneficiaries for the opening related to a given task details data transfer
 * object.
 *
 * If the payload does not contain an account, null is returned.
 */
fun MboTaskDetailsIntentDto.getBeneficiaryDetails(): List<MboOpenAccountNewBeneficiaryDto>? =
    payload?.initiation?.accounts?.firstOrNull()?.run {
        // Only the first account is read. Beneficiaries come out in the order inflight, synced,
        // then new. An account with all three lists empty gives an empty list, not null.
        listOfNotNull(
            inflightBeneficiaries,
            syncedBeneficiaries,
            newBeneficiaries
        ).flatten()
    }
