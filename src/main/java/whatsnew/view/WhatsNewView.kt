package whatsnew.view

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.whatsnew.model.WhatsNewUiItem

/**
 * The what's-new list screen: it shows loading, the fetched items and the dark or light look,
 * and opens the feature an item stands for.
 */
interface WhatsNewView : MvpView {
    fun showLoading()

    fun setDarkMode(isDark: Boolean)

    fun updateContent(whatsNewItemList: List<WhatsNewUiItem>)

    fun openCoP()

    fun openFA()

    fun openQChat()
}
