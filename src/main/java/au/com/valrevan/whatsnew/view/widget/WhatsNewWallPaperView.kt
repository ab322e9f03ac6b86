/*
 * Contract for wallpaper views: dark-mode and foreground setters, plus a callback that reports the
 * gap height.
 */
package au.com.valrevan.whatsnew.view.widget

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.whatsnew.model.WhatsNewForeground

interface WhatsNewWallPaperView : MvpView {
  fun setDarkMode(isDarkMode: Boolean)
  fun setWhatsNewForeground(whatsNewForeground: WhatsNewForeground)

  interface GapHeightListener {
    fun onGapHeightChanged(height: Int)
  }
}
