package app.transactions2

import android.graphics.Bitmap
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionList
import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto
import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.SyncTransactionDto
import com.valrevan.service.api.transaction.model.TagsDto
import fu.b_2
import fu.o_2
import fu.v_2

interface TransactionRepository {

    /**
     * accountId, accountType and pagination may be null; the flags are required.
     */
    fun getTransactions(
        forceRefresh: Boolean,
        accountId: String?,
        accountType: String?,
        pagination: Pagination?,
        isSap: Boolean,
    ): o_2<TransactionList>

    fun getAttachmentImage(attachmentId: String, accountId: String): o_2<Bitmap>

    /**
     * dontCompute defaults to true; accountIds may hold null entries.
     */
    fun getCashFlowTransactionStats(accountIds: List<String?>, dontCompute: Boolean? = true): v_2<CashFlowDto>

    fun syncTransaction(accountIdList: List<String>): v_2<SyncTransactionDto>

    fun updateTransactionCategory(
        transactionIds: List<String?>,
        category: String,
        subCategory: String,
    ): v_2<List<Transaction>>

    /**
     * Ids may be null, as in updateTransactionCategory.
     */
    fun tagTransactions(transactionIds: List<String?>, tags: List<String>): v_2<List<Transaction>>

    fun deleteTags(tags: DeleteTagsRequestDto): b_2

    fun getAllTags(): v_2<TagsDto>

    /**
     * Date bounds are strings and either may be null.
     */
    fun searchTransactions(
        search: String,
        accountList: List<Account>,
        pagination: Pagination?,
        fromDate: String?,
        toDate: String?,
    ): o_2<TransactionList>
}
