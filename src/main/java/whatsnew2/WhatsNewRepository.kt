/*
 * Declares reactive listing of What's New item ids, unseen only by default, and marking of ids as
 * seen.
 */
package whatsnew2

import au.com.valrevan.repository.whatsnew.model.IWhatsNewItemId
import io.reactivex.Completable
import io.reactivex.Single

interface WhatsNewRepository {
    fun getWhatsNewIdList(onlyUnseen: Boolean = true): Single<List<IWhatsNewItemId>>
    fun markWhatsNewSeen(hasSeenIdList: List<IWhatsNewItemId>): Completable
}
