/*
 * Wraps a PreferenceRepository in a RecentSearchesRepositoryImpl, creating a new repository on
 * each create call.
 */
package pbsearch

import app.preference.PreferenceRepository
import pbsearch.viewmodel.RecentSearchesRepository
import pbsearch.viewmodel.RecentSearchesRepositoryImpl

class PreferencesModelFactory {

    fun create(preferencesModel: PreferenceRepository): RecentSearchesRepository =
        RecentSearchesRepositoryImpl(preferencesModel)

}
