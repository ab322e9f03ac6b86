/*
 * Declares the tag-editing operations: loading library tags, holding and saving the edited list,
 * updating templates and tracking analytics.
 */
package app.transaction.tags

interface EditTagsInteractor {
    suspend fun getAllTags(): List<String>
    suspend fun updatePaymentTemplateTags()
    suspend fun saveTags()
    fun setTags(tags: List<String>)
    fun getTags2(): List<String>
    fun trackDismiss()
    fun shouldHideTagReport(): Boolean
    suspend fun sendClickManageTagEvent()
    suspend fun getProductAnalyticsNames(): List<String>
}
