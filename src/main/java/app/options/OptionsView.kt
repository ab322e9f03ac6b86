/*
 * Declares an MVP view that shows option strings and handles a choice given by its array index.
 */
package app.options

import au.com.valrevan.mvp.MvpView

interface OptionsView : MvpView {

    fun showOptions(options: Array<String>)

    fun onOptionSelected(optionIndex: Int)
}
