/*
 * Callback receiving the position of a clicked menu item.
 */
package app.dashboard5

interface MenuClickListener {
    fun onClickMenu(itemPosition: Int)
}
