/*
 * Hands out a new KeywordSearchPresenter, typed as SearchPresenter, on every create call.
 */
package occupation

import search2.KeywordSearchPresenter
import search2.SearchPresenter

class OccupationFactory {

    fun create(): SearchPresenter {
        return KeywordSearchPresenter()
    }
}
