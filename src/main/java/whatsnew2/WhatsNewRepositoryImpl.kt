/*
 * Tracks which What's New items a user has seen, keeping a per-id flag in encrypted storage.
 * Business (isMbo) and personal environments use separate keys. getWhatsNewIdList reads the stored
 * flags, copies them onto all items and rewrites storage from that full list. It then applies the
 * flags to the eligible items and returns their ids. markWhatsNewSeen reads the same flags, sets
 * the given ids to true and writes them back. Storage is read and written only when the returned
 * Single or Completable is subscribed.
 */
package whatsnew2

import analytics2.Analytics
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.whatsnew.model.IWhatsNewItemId
import au.com.valrevan.repository.whatsnew.model.WhatsNewItem
import au.com.valrevan.repository.whatsnew.model.WhatsNewStatus
import app.data.EncryptedRepository
import whatsnew.WhatsNewRepository as WhatsNewListProvider
import io.reactivex.Completable
import io.reactivex.Single

internal class WhatsNewRepositoryImpl(
    private val appEncrypted: EncryptedRepository,
    private val analytics: Analytics,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val whatsNewListProvider: WhatsNewListProvider
) : WhatsNewRepository {

    /**
     * Only ids in the given list are put into the new status before it replaces the stored one
     * under the current environment's key.
     */
    private fun toHasSeenStatus(whatsNewList: List<WhatsNewItem>): WhatsNewStatus {
        val whatsNewStatus = WhatsNewStatus()
            .apply {
                whatsNewList.forEach { put(it.itemId.id, it.hasSeen) }
            }

        if (macUserAccountEnvironment.isMbo()) {
            appEncrypted.putValue(BUSINESS_KEY, whatsNewStatus)
        } else {
            appEncrypted.putValue(PERSONAL_KEY, whatsNewStatus)
        }

        return whatsNewStatus
    }

    /**
     * Ids with no stored flag count as unseen. For example, stored {A: true} over items [A, B]
     * gives A seen and B unseen.
     */
    private fun applyStatusToItems(items: List<WhatsNewItem>, lastStatus: WhatsNewStatus) : List<WhatsNewItem> =
        items.map { item ->
            val hasSeen = lastStatus[item.itemId.id] ?: false
            item.copy(hasSeen = hasSeen)
        }
    private fun getUnseenWhatsNewIds(whatsNewList: Single<List<WhatsNewItem>>, onlyUnseen: Boolean): Single<List<IWhatsNewItemId>> =
        whatsNewList.map { selectWhatsNewIds(onlyUnseen, it) }
    /**
     * With onlyUnseen false, every eligible id is returned in list order.
     */
    private fun selectWhatsNewIds(onlyUnseen: Boolean, enabledWhatsNewList: List<WhatsNewItem>): List<IWhatsNewItemId> =
        enabledWhatsNewList
            .let { list -> if (onlyUnseen) list.filterNot { it.hasSeen } else list }
            .map { it.itemId }

    override fun getWhatsNewIdList(onlyUnseen: Boolean): Single<List<IWhatsNewItemId>> {
        val storedStatus = getStoredStatus()
        val allItems = whatsNewListProvider.getAllItems()

        val whatsNewList = Single.zip(storedStatus, allItems) { lastStatus, listItem ->
            applyStatusToItems(listItem, lastStatus)
        }

        // Continuing the example, storage becomes {A: true, B: false}. If only B is eligible, the
        // result is [B].
        val status = whatsNewList.map { toHasSeenStatus(it) } // Stores the seen status of all items

        val enabledWhatsNewList = status.zipWith(whatsNewListProvider.getEligibleItems()) { lastStatus, listItem ->
            applyStatusToItems(listItem, lastStatus)
        }

        return getUnseenWhatsNewIds(enabledWhatsNewList, onlyUnseen)
    }

    /**
     * Deferred so storage is read at each subscription. Any read error is tracked in analytics and
     * replaced by a newly constructed status, so items then count as unseen.
     */
    private fun getStoredStatus(): Single<WhatsNewStatus> = Single.defer {
        return@defer Single.just(try {
            when (macUserAccountEnvironment.isMbo()) {
                true -> appEncrypted.getObjectOrDefault(
                    WhatsNewStatus::class.java,
                    BUSINESS_KEY,
                    WhatsNewStatus()
                )
                false -> appEncrypted.getObjectOrDefault(
                    WhatsNewStatus::class.java,
                    PERSONAL_KEY,
                    WhatsNewStatus()
                )
            }
        } catch (throwable: Throwable) {
            analytics.trackThrowable(throwable)
            WhatsNewStatus()
        })
    }

    /**
     * Duplicate ids just set the same flag again. An empty list still rewrites the stored status
     * unchanged.
     */
    override fun markWhatsNewSeen(hasSeenIdList: List<IWhatsNewItemId>): Completable =
        getStoredStatus().doOnSuccess { status ->
            hasSeenIdList.forEach { itemId ->
                status.put(itemId.id, true)
            }

            if (macUserAccountEnvironment.isMbo()) {
                appEncrypted.putValue(BUSINESS_KEY, status)
            } else {
                appEncrypted.putValue(PERSONAL_KEY, status)
            }
        }.ignoreElement()

    companion object {
        private const val PERSONAL_KEY = "WhatsNewHasSeenStatus"
        // Business users get the personal key with "_BB" appended, so the two environments keep
        // separate flags.
        private const val BUSINESS_KEY = PERSONAL_KEY + "_BB"
    }

}
