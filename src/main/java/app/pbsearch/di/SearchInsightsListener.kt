/*
 * Single-method callback that the search screen uses to report a page index.
 */
package app.pbsearch.di

interface SearchInsightsListener {
    fun onPageChanged(currentPage: Int)
}
