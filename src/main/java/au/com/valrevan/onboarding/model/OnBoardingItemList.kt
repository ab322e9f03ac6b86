package au.com.valrevan.onboarding.model

import au.com.valrevan.dashboard.view.item.AndroidPayHintItem
import au.com.valrevan.ui.Accounts.adapter.summary.QuickBalanceHintItem

data class OnBoardingItemList(val onBoardingItems: MutableList<OnBoardingItem<*>> = arrayListOf()) {
    companion object {
        /**
         * Builds an instance of OnBoardingItemList that contains a default on boarding item
         *
         * @return an instance of OnBoardingItemList
         */
        fun buildDefault(): OnBoardingItemList {

            return OnBoardingItemList().apply {
                // Each hint is bound to one screen name that canBeShowed must match exactly, so
                // the quick balance hint appears only on the logged-out dashboard.
                onBoardingItems.addAll(listOf(
                        OnBoardingItem(QuickBalanceHintItem::class.java, "dashboard_logged_out"),
                        OnBoardingItem(AndroidPayHintItem::class.java, "dashboard")))
            }
        }
    }
}
