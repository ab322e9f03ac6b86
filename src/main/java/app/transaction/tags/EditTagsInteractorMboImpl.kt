package app.transaction.tags

import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.transaction.TransactionRepository
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionReference
import kotlinx.coroutines.rx2.await

internal class EditTagsInteractorMboImpl(
    private val originalTags: List<String>,
    private val transactionReferences: List<MboTransactionReference>,
    private val mboTransactionRepository: TransactionRepository,
    private val analytics: Analytics
) : EditTagsInteractor {

  companion object

  private var savedTags: List<String> = originalTags
  private var currentTags: List<String> = originalTags

  override suspend fun getAllTags(): List<String> {
    return mboTransactionRepository.getTagsFromLibrary().await()
  }

  /**
   * Payment templates, tag reports, manage-tag events and product names are no-ops for this
   * implementation.
   */
  override suspend fun updatePaymentTemplateTags() = Unit

  /**
   * Persists only the tags that changed: added-only tags go to `tagsToAdd`,
   * removed-only tags go to `tagsToRemove`. Tags that remain unchanged are
   * not passed to either parameter.
   */
  override suspend fun saveTags() {
    // Compares as sets, so reordering or repeating tags alone does not count as a change.
    if (!hasUnsavedChanges()) return

    // Diffs against the last saved tags: saved [a, b] and current [b, c] give add [c], remove [a].
    val tagsToAdd = (currentTags.toSet() - savedTags.toSet()).toList()
    val tagsToRemove = (savedTags.toSet() - currentTags.toSet()).toList()

    mboTransactionRepository
        .updateTransactionTags(transactionReferences, tagsToAdd, tagsToRemove)
        .await()
    // Set only after the repository call returns; if it throws, the change stays unsaved and a
    // later call retries.
    savedTags = currentTags

    // Reports the tag count after saving, e.g. 2 for [b, c].
    analytics.trackScreenClick(
        "Update transaction tag",
        ScreenName.EDIT_TAGS.label,
        listOf(
            "additional_information" to savedTags.size
        )
    )
  }

  override fun setTags(tags: List<String>) {
    currentTags = tags
  }

  override fun getTags2(): List<String> = currentTags

  override fun trackDismiss() {
    analytics.trackScreenOnly(ScreenName.EDIT_TAGS.label)
  }

  override fun shouldHideTagReport(): Boolean = true

  override suspend fun sendClickManageTagEvent() = Unit

  override suspend fun getProductAnalyticsNames(): List<String> = emptyList()

  fun hasUnsavedChanges(): Boolean = currentTags.toSet() != savedTags.toSet()
}
