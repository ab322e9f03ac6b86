/*
 * Declares one callback, onClickButton, to invoke when a button is clicked.
 */
package app.ui.listeners

interface ButtonClickListener {
  fun onClickButton()
}
