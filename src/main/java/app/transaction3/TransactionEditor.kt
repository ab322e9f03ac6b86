/*
 * Declares edits on one transaction: get streams its details, and each setter or attachment change
 * returns a Single of a Transaction, except setTags, which yields a list.
 */
package app.transaction3

import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.transaction.model.TransactionDetails
import io.reactivex.Observable
import io.reactivex.Single

interface TransactionEditor {

    /**
     * Nullable, so callers must handle an editor that has no id.
     */
    val id: String?

    fun get(): Observable<TransactionDetails>

    fun setInternalTransfer(isInternalTransfer: Boolean): Single<Transaction>

    fun setTags(tags: List<String>): Single<List<Transaction>>

    fun setSelected(isSelected: Boolean): Single<Transaction>

    fun setTaxDeductible(isTax: Boolean): Single<Transaction>

    fun removeAttachment(attachmentId: String): Single<Transaction>

    fun addAttachment(path: String, mimeType: String): Single<Transaction>
}
