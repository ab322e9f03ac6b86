/*
 * Models a selection as Selected, which carries a flag, or the Unselected singleton.
 */
package app.ui.selection

sealed class Selection2() {
    class Selected(private val selected: Boolean = false) : Selection2() {
        fun isSelected(): Boolean {
            return selected
        }

    }

    object Unselected : Selection2()
}
