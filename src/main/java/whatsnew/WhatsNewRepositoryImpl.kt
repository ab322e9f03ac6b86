/*
 * Builds the What's New list once, with each item holding a feature flag value and a business
 * channel, and serves it through RxJava Singles. getAllItems returns the list unfiltered.
 * getEligibleItems keeps items matching the current channel or having no channel, then drops items
 * whose flag is off.
 */
package whatsnew

import app.session.SessionManager

import app.livechat.helpoptions.DorveNoHelpChecker

import accounts2.AccountApi

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.whatsnew.model.WhatsNewItem
import au.com.valrevan.repository.whatsnew.model.WhatsNewItemId
import io.reactivex.Single

class WhatsNewRepositoryImpl(
    private val featureFlags: WhatsNewFeatureFlags,
    private val sessionManager: SessionManager,
    private val liveChatEligibilityHelper: DorveNoHelpChecker,
    private val accountsRepository: AccountApi,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment
) : WhatsNewRepository {

    /**
     * Flags are read once, at construction; both items are tagged PB.
     */
    private val whatsNewItems = arrayListOf(
        WhatsNewItem(
            WhatsNewItemId.WHATS_NEW_CoP,
            featureFlags.isCoPEnabled,
            userBusinessChannel = UserBusinessChannel.PB
        ),
        WhatsNewItem(
            WhatsNewItemId.WHATS_NEW_Q_CHAT,
            featureFlags.isQChatEnabled,
            userBusinessChannel = UserBusinessChannel.PB
        )
    )

    /**
     * Filter what's new items against the feature toggles that are available
     */
    private fun List<WhatsNewItem>.filterEnabled(): List<WhatsNewItem> {
        return this.filter { e ->
            e.isFeatureEnabled
        }
    }

    /**
     * Filter what's new items based on the user channel
     */
    private fun filterByChannel(): List<WhatsNewItem> {
        // Read on each call; with channel PB both items pass, otherwise neither does.
        val channel = mBankingMacUserAccountEnvironment.businessChannel
        return whatsNewItems.filter { e ->
            e.userBusinessChannel == channel || e.userBusinessChannel == null
        }
    }

    override fun getAllItems(): Single<List<WhatsNewItem>> {
        // Returns the backing list itself, not a copy.
        return Single.just(whatsNewItems)
    }

    override fun getEligibleItems(): Single<List<WhatsNewItem>> {
        // The channel filter runs when this method is called; the flag filter runs in map at
        // subscription.
        return Single.just(filterByChannel()).map {
            it.filterEnabled()
        }
    }

}
