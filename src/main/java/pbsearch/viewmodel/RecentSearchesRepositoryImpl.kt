/*
 * Stores recent searches as one preference through PreferenceRepository. Reads map the stored
 * wrapper to its list. Saves and removals build a fresh list from the caller's current list, write
 * it, and return the list that the write reports back.
 */
package pbsearch.viewmodel

import app.preference.PreferenceRepository
import com.valrevan.service.api.payment.model.RecentSearchesListDto
import com.valrevan.service.api.preference.model.RecentSearchesWrapperDto
import io.reactivex.Observable
import io.reactivex.Single

class RecentSearchesRepositoryImpl(
    private val preferencesRepository: PreferenceRepository
) : RecentSearchesRepository {

    override fun getRecentSearches(
        accountId: String?
    ): Observable<List<String>> {
        // A missing preference or a null list yields an empty list rather than an error.
        return preferencesRepository.getPreference(RecentSearchesWrapperDto::class.java)
            .map { preference ->
                (preference.orNull() as RecentSearchesListDto?)?.recentSearches ?: emptyList()
            }
    }

    override fun saveRecentSearch(
        lastSearch: String,
        recentSearches: List<String>,
        accountId: String?
    ): Single<List<String>> {
        val recentSearchList = RecentSearchesListDto()
        // The caller's list is not changed; the new list puts lastSearch first and keeps at most
        // five entries.
        recentSearchList.recentSearches = addToRecentSearches(lastSearch, recentSearches)
        // lastOrError takes the final value the write emits and signals an error if the write
        // completes without emitting one.
        return preferencesRepository
            .setPreference(RecentSearchesWrapperDto(recentSearchList))
            .lastOrError()
            .map(RecentSearchesWrapperDto::getValue)
            .map {
                it.recentSearches ?: emptyList()
            }
    }

    override fun removeRecentSearch(
        recentSearch: String,
        recentSearches: List<String>,
        accountId: String?
    ): Single<List<String>> {
        val recentSearchListDto = RecentSearchesListDto()
        val updatedRecentSearches = arrayListOf<String>()
        // Drops every entry equal to recentSearch and keeps the others in order; if the entry is
        // absent, the list is written unchanged.
        recentSearches.forEach {
            if (it != recentSearch) {
                updatedRecentSearches.add(it)
            }
        }
        recentSearchListDto.recentSearches = updatedRecentSearches
        return preferencesRepository.setPreference(RecentSearchesWrapperDto(recentSearchListDto))
            .lastOrError()
            .map(RecentSearchesWrapperDto::getValue)
            .map { it.recentSearches ?: emptyList() }

    }
}
