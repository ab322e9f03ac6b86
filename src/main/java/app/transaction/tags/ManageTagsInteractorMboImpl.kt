/*
 * Implements ManageTagsInteractor with no practical selection limit and no error tracking.
 * Deletion calls TransactionRepository.updateTags, awaits its Rx result and returns that result
 * unchanged.
 */
package app.transaction.tags

import analytics2.Analytics
import analytics2.trackScreenEvent
import app.analytics4.ScreenName
import app.transaction.TransactionRepository
import kotlinx.coroutines.rx2.await

class ManageTagsInteractorMboImpl(
    private val mboTransactionRepository: TransactionRepository,
    private val analytics: Analytics
) : ManageTagsInteractor {
    /**
     * Int.MAX_VALUE leaves the selection count effectively unbounded.
     */
    private val maxSelectedTags = Int.MAX_VALUE
    private var tagsInEdit: ArrayList<String> = ArrayList()

    companion object {}

    override fun getScreenName(): String = ScreenName.MANAGE_TAGS.label

    /**
     * Keeps the caller's list itself, so later changes the caller makes show through
     * getTagsInEdit.
     */
    override fun setTagsInEdit(tagsInEdit: ArrayList<String>) {
        this.tagsInEdit = tagsInEdit
    }

    override fun getMaxSelectedTags(): Int = maxSelectedTags

    override fun trackEvent() {
        analytics.trackScreenEvent("Manage transaction tag", getScreenName())
    }

    override fun getTagsInEdit(): ArrayList<String> = tagsInEdit

    /**
     * Records nothing in this implementation.
     */
    override fun trackError(): Unit = Unit

    override suspend fun deleteTags(tags: List<String>): List<String> {
        return mboTransactionRepository.updateTags(tags).await()
    }
}
