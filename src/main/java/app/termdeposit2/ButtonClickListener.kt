/*
 * Lets a listener receive the ButtonModelItem of a clicked button.
 */
package app.termdeposit2

import au.com.valrevan.modelitem.ButtonModelItem

interface ButtonClickListener {
    fun onButtonClick(buttonModelItem: ButtonModelItem)
}
