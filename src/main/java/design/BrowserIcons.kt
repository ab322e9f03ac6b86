package design

import au.com.valrevan.R

/** The browser icons that these files show; each is the app's R.drawable of the same name. */
object BrowserIcons {
    @JvmField val ic_browser_chrome: Int = R.drawable.ic_browser_chrome
    @JvmField val ic_browser_default: Int = R.drawable.ic_browser_default
    @JvmField val ic_browser_firefox: Int = R.drawable.ic_browser_firefox
    @JvmField val ic_browser_internet_explorer: Int = R.drawable.ic_browser_internet_explorer
    @JvmField val ic_browser_opera: Int = R.drawable.ic_browser_opera
    @JvmField val ic_browser_safari: Int = R.drawable.ic_browser_safari
}
