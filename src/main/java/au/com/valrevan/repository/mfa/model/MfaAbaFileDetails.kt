/*
 * Holds one page of a payment file's details and merges later pages into it. Header fields must
 * match across pages, and the debtor and creditor lists build up from page to page. BPAY merges
 * also regroup entries by account.
 */
package au.com.valrevan.repository.mfa.model

import app.core.ApiException2 as ApiException
import java.math.BigDecimal

data class MfaAbaFileDetails(val fileName: String, val total: BigDecimal, val debtorCount: Int,
    val creditorCount: Int,
    val numberOfTransactions: Int, val type: ABAType, val debtors: List<TransactionUiDetails>,
    val creditors: List<TransactionUiDetails>,
    val pageToken: String?) {

  /**
   * Returns a new instance and leaves both inputs unchanged. Throws ApiException when the other
   * page describes a different file.
   */
  @Throws(ApiException::class)
  fun add(fileDetails: MfaAbaFileDetails, isBpay: Boolean = false): MfaAbaFileDetails {
    // The lists and pageToken may differ between pages, but every header field must match.
    if (fileDetails.fileName != fileName ||
        fileDetails.total != total ||
        fileDetails.numberOfTransactions != numberOfTransactions ||
        fileDetails.type != type ||
        fileDetails.debtorCount != debtorCount ||
        fileDetails.creditorCount != creditorCount) {
      throw ApiException("FileDetails are not consistent")
    }
    val newDebtors = debtors.toMutableList()
    val newCreditors = creditors.toMutableList()
    newDebtors.addAll(fileDetails.debtors)
    newCreditors.addAll(fileDetails.creditors)

    var fixedDebtors: List<TransactionUiDetails>? = null
    var fixedCreditors: List<TransactionUiDetails>? = null
    // Grouping after concatenation folds entries for the same account from different pages into
    // one summed entry.
    if (isBpay) {
      fixedDebtors = newDebtors.groupingDebtors()
      fixedCreditors = newCreditors.groupingCreditors()
    }
    // Keeps this header and takes the pageToken of the page just added, so the result points past
    // it.
    return MfaAbaFileDetails(
        fileName,
        total,
        debtorCount,
        creditorCount,
        numberOfTransactions,
        type,
        if (isBpay && fixedDebtors != null) {
          fixedDebtors
        } else {
          newDebtors
        },
        if (isBpay && fixedCreditors != null) {
          fixedCreditors
        } else {
          newCreditors
        },
        fileDetails.pageToken)
  }
}
