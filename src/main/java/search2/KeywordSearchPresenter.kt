package search2

import occupation2.OccupationView

/**
 * Presenter that filters the view's occupations by keyword.
 */
class KeywordSearchPresenter : SearchPresenter() {

    /**
     * Filled once from the view's occupations when the presenter attaches.
     */
    private val items = mutableListOf<String>()

    private fun filterItems(search: String?): List<String> {
        // A null search returns the backing list itself, not a copy.
        if (search == null) {
            return items
        }

        val newItems = mutableListOf<String>()
        for (item in items) {
            // Case-insensitive substring match, so an empty keyword matches every item.
            if (item.contains(search, ignoreCase = true)) {
                newItems.add(item)
            }
        }

        return newItems
    }

    private fun loadItems() {
        // If there is no view or no occupations, nothing is loaded or shown.
        view?.getOccupations()?.let {
            // Filled once: a later attach (the screen resumed) shows the same list again.
            if (items.isEmpty()) items.addAll(it)
            view?.showOccupations(items)
        }
    }

    /**
     * Filter results [OccupationView.getOccupations] by [keywords]
     */
    override fun filterKeywords(keywords: String) {
        // Does nothing while no view is attached.
        view?.showOccupations(filterItems(keywords))
    }

    /**
     * @see Presenter.onAttach
     */
    override fun onAttach(view: OccupationView) {
        super.onAttach(view)
        // Runs after super.onAttach because loadItems reads through view.
        loadItems()
    }
}
