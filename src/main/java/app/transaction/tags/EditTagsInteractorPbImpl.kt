/*
 * Edits the tags of a group of transactions and keeps the edited list in memory until saveTags
 * sends it to the transaction repository. setTags replaces the current list, and saveTags sends it
 * with the transaction ids and then records it as saved, so a second save with no changes makes no
 * call. updatePaymentTemplateTags loads the payment template, copies the current tags into it and
 * saves it. The analytics calls look up the accounts named by accountIds to get product names and
 * send one manage-tag click for each matched account.
 */
package app.transaction.tags

import accountutil.toProductComboType
import accounts2.AccountApi
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.payee3.PaymentModel
import app.transaction.events.UpdateTagsEvent
import app.transactions2.TransactionRepository
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.transaction.model.TagsDto
import kotlinx.coroutines.rx2.await

internal class EditTagsInteractorPbImpl(private val originalTags: List<String>,
                                        private val generateTagReport: Boolean,
                                        private val transactionIds: List<String>,
                                        private val accountIds: List<String>,
                                        private val transactionRepository: TransactionRepository,
                                        private val accountsRepository: AccountApi,
                                        private val paymentModel: PaymentModel,
                                        private val analytics: Analytics) : EditTagsInteractor {

    /**
     * Holds the last list known to be saved and starts as originalTags, so saving a list that was
     * never changed is skipped.
     */
    private var savedTags: List<String> = originalTags
    private var currentTags: List<String> = originalTags

    private fun tagNamesFrom(allTagsDto: TagsDto): List<String> {
        return allTagsDto.data.tags.map { it.name }
    }

    /**
     * Mutates the loaded template by replacing its tags with the current edit, then passes that
     * same object to saveTemplate.
     */
    private fun applyTagsToTemplate(paymentTemplate: PaymentTemplateDto) =
            paymentTemplate.apply { tags = getTags2() }.let { paymentModel.saveTemplate(it) }

    private fun addManageTagParameters(product: String, event: AnalyticsEvent) {
        event.addParameter("event_item", "Manage")
        event.addParameter("screen_name", "Tags")
        event.addParameter("product", product)
    }

    override suspend fun getAllTags(): List<String> {
        return transactionRepository.getAllTags().map { tagNamesFrom(it) }.await()
    }

    override suspend fun updatePaymentTemplateTags() {
        paymentModel.loadPaymentTemplate()
                .flatMap { paymentTemplate ->
                    applyTagsToTemplate(paymentTemplate)
                }
                .await()
    }

    override suspend fun saveTags() {
        // List equality depends on order, so saved [a, b] and current [b, a] still trigger a save.
        if (savedTags == currentTags) return
        transactionRepository.tagTransactions(transactionIds, getTags2()).await()
        savedTags = currentTags
    }

    override fun setTags(tags: List<String>) {
        currentTags = tags
    }

    override fun getTags2(): List<String> = currentTags

    override fun trackDismiss() {
        analytics.trackScreenView(UpdateTagsEvent())
        analytics.trackScreenOnly(ScreenName.PAYMENTS_TAG.label)
    }

    override fun shouldHideTagReport(): Boolean {
        return generateTagReport.not()
    }

    override suspend fun sendClickManageTagEvent() {
        getProductAnalyticsNames().forEach { product ->
            analytics.trackEvent(AnalyticsEvent("screen_click") { addManageTagParameters(product, this) })
        }
    }

    override suspend fun getProductAnalyticsNames(): List<String> {
        val accounts = accountsRepository.getAccounts().await()
        // Ids with no matching account are dropped, so ids [x, y] with only x found give one
        // product name, and a repeated id repeats its name.
        return accountIds.mapNotNull { id -> accounts.accountList.find { account -> account.id == id } }
                .map { account -> account.toProductComboType().analyticsName }
    }
}
