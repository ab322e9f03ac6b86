/*
 * Search callbacks with empty defaults, so an implementer overrides only the ones it needs.
 */
package app.search

interface SearchListener {

    fun onSearchChanged(search : String) {}

    fun onSearch(search: String) {}
}
