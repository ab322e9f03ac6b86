/*
 * Declares one bind method per what's-new widget view type: two backgrounds (wallpaper and dark
 * mode) and three foregrounds (dark mode, wallpaper and generic). An implementer can then set up
 * each widget through its own entry point.
 */
package app.whatsnew.di

import au.com.valrevan.whatsnew.view.widget.WhatsNewDarkModeBackground
import au.com.valrevan.whatsnew.view.widget.WhatsNewDarkModeForeground
import au.com.valrevan.whatsnew.view.widget.WhatsNewGenericForeground
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperBackground
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperForeground

interface WhatsNewViewBinder {

    fun bindWallPaperBackground(view: WhatsNewWallPaperBackground)

    fun bindDarkModeBackground(view: WhatsNewDarkModeBackground)

    fun bindDarkModeForeground(view: WhatsNewDarkModeForeground)

    fun bindWallPaperForeground(view: WhatsNewWallPaperForeground)

    fun bindGenericForeground(view: WhatsNewGenericForeground)
}
