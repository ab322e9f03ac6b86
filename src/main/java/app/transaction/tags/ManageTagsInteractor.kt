/*
 * Contract for the manage-tags screen: tag selection state, a selection limit, analytics hooks and
 * suspending deletion.
 */
package app.transaction.tags

interface ManageTagsInteractor {
    fun getScreenName(): String
    fun setTagsInEdit(tagsInEdit: ArrayList<String>)
    fun getMaxSelectedTags(): Int
    fun trackEvent()
    fun getTagsInEdit(): ArrayList<String>
    fun trackError()
    suspend fun deleteTags(tags: List<String>): List<String>
}
