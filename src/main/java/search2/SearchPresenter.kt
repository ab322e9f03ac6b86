package search2

import au.com.valrevan.mvp.Presenter

import occupation2.OccupationView

/**
 * Abstract search presenter - can be filtered and show results on [OccupationView]
 */
abstract class SearchPresenter : Presenter<OccupationView>() {
    /**
     * Implementations push the matching results to OccupationView.
     */
    abstract fun filterKeywords(keywords: String)
}
