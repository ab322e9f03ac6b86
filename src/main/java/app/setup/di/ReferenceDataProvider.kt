/*
 * Supplies reference-data lists to any class that implements it, where the implementer only has to
 * provide the repository. getReferenceData hands off to loadListItems, which returns a fixed
 * employment-status list when asked for one and otherwise fetches the list remotely and awaits the
 * Rx result. The occupation list is fetched without groups, then narrowed by filterByGroups. Any
 * failure is logged and turned into null, the same result as a missing list.
 */
package app.setup.di

import app.ntb.NtbRepository
import au.com.valrevan.repository.bos.model.ListItem
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import au.com.valrevan.repository.ntb.model.NtbApplication
import kotlinx.coroutines.rx2.await
import timber.log.Timber

interface ReferenceDataProvider {

    fun getRepository(): NtbRepository

    suspend fun getReferenceData(
        listName: String,
        groups: List<String>? = null,
        isHardCodedList: Boolean = false,
    ): List<ListItem>? {
        return loadListItems(listName, groups, isHardCodedList)
    }

    private suspend fun loadListItems(
        listName: String,
        groups: List<String>?,
        isHardCodedList: Boolean,
    ): List<ListItem>? {
        // Occupation asks the server for the full list; the requested groups are still passed to
        // filterByGroups below.
        val effectiveGroups: List<String>? = when (listName) {
            ListName.OCCUPATION.value -> null  // occupation groups are filtered locally after loading
            else -> groups
        }
        try {
            when (listName) {
                ListName.EMPLOYMENT_STATUS.value -> {
                    // When the flag is false, employment status falls through to the remote fetch
                    // like any other list.
                    if (isHardCodedList) {
                        return NtbApplication.EMPLOYMENT_STATUS_OPTIONS.map { name ->
                            ListItem(
                                title = name,
                            )
                        }
                    }
                }
                else -> {
                }
            }
            val response =
                getRepository().getReferenceDataAsync(ReferenceDataRequest(listName, effectiveGroups)).await()
            // Only the first referenceData entry is used; an empty entry list or a missing
            // listItem yields null.
            return response.referenceData?.firstOrNull()?.listItem?.let { items ->
                filterByGroups(items, listName, groups)
            }
        } catch (exception: Throwable) {
            Timber.e(exception)
            return null
        }
    }

    private fun filterByGroups(
        items: List<ListItem>,
        listName: String,
        groups: List<String>?,
    ): List<ListItem> {
        return items.filter { item ->
            when (listName) {
                ListName.OCCUPATION.value -> {
                    // For example, groups ["A"] keeps only items whose own groups include "A", and
                    // null or empty groups keep every item.
                    groups.isNullOrEmpty() || groups.any { group ->
                        item.groups?.contains(group) == true
                    }
                }
                else -> true
            }
        }
    }
}
