/*
 * Implements ManageTagsInteractor with a cap of 50 selected tags and per-tag analytics. Both
 * trackEvent and trackError iterate the current tagsInEdit, so they must run while it still holds
 * the tags being deleted. deleteTags sends the whole list in one request.
 */
package app.transaction.tags

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenViewData
import app.transactions2.TransactionRepository
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto
import kotlinx.coroutines.rx2.await

class ManageTagsInteractorPbImpl(
    private val transactionRepository: TransactionRepository,
    private val analytics: Analytics
) : ManageTagsInteractor {
    private val maxSelectedTags = 50
    private var tagsInEdit: ArrayList<String> = ArrayList()

    override fun getScreenName(): String = "Manage tags"

    override fun setTagsInEdit(tagsInEdit: ArrayList<String>) {
        this.tagsInEdit = tagsInEdit
    }

    override fun getMaxSelectedTags(): Int = maxSelectedTags

    override fun trackEvent() {
        // Sends one screen_click event per tag, so three tags in edit send three events, each
        // carrying its tag as product.
        getTagsInEdit().forEach { tag ->
            analytics.trackEvent(AnalyticsEvent("screen_click") {
                addParameter("event_item", "Delete")
                addParameter("screen_name", "Manage tags")
                addParameter("product", tag)
            })
        }
    }

    override fun getTagsInEdit(): ArrayList<String> = tagsInEdit

    override fun trackError() {
        getTagsInEdit().forEach {
            // Sends one error screen view per tag in edit, each with the tag as its product
            // parameter.
            analytics.trackScreenView(
                AnalyticsScreenViewData("Delete tags error", listOf("product" to it), true)
                    .toScreenView()
            )
        }
    }

    override suspend fun deleteTags(tags: List<String>): List<String> {
        // The await suspends until the call completes and rethrows its error; the returned list is
        // the input, not anything read from the response.
        transactionRepository.deleteTags(DeleteTagsRequestDto(tags)).await()
        return tags
    }
}
