/*
 * Receives the toolbar's scroll offset, keyed by the first view's position, and title progress.
 */
package au.com.valrevan.widget

interface ToolbarScrollListener {

    fun onScrollOffset(positionFirstViewToToolbar: Int, offset: Float)

    fun onTitleProgress(percentage: Float)

}
