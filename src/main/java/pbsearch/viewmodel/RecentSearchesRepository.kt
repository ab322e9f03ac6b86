/*
 * Contract for loading, saving and removing a user's recent search strings, each call taking an
 * optional account id. Save and remove take the caller's current list and return the stored
 * result, and the shared default method decides the order of new entries.
 */
package pbsearch.viewmodel

import app.util3.ImmutableList
import io.reactivex.Observable
import io.reactivex.Single

interface RecentSearchesRepository {

    fun getRecentSearches(accountId: String?): Observable<List<String>>

    fun saveRecentSearch(
        lastSearch: String,
        recentSearches: List<String>,
        accountId: String?
    ): Single<List<String>>

    fun removeRecentSearch(
        recentSearch: String,
        recentSearches: List<String>,
        accountId: String?
    ): Single<List<String>>

    // Moves the search to the front and keeps at most five entries
    fun addToRecentSearches(search: String, list: List<String>): List<String> {
        // For example, [a,b,c,d,e] plus c gives [c,a,b,d,e], and plus f gives [f,a,b,c,d],
        // dropping e.
        val updatedRecentSearches = ImmutableList(list.toMutableList().apply {
            if (contains(search)) {
                remove(search)
                add(0, search)
            } else {
                add(0, search)
            }
        }.take(5))
        return updatedRecentSearches
    }
}
