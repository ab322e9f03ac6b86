/*
 * Adds an index-change callback to the WhatsNewWallPaperView contract.
 */
package app.whatsnew.binding

import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperView

interface WhatsNewCardCallback : WhatsNewWallPaperView {

    fun onIndexChanged(index: Int)
}
