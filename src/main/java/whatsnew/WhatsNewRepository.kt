/*
 * Supplies What's New items as RxJava Singles, all or eligible only.
 */
package whatsnew

import au.com.valrevan.repository.whatsnew.model.WhatsNewItem
import io.reactivex.Single

interface WhatsNewRepository {

    fun getAllItems(): Single<List<WhatsNewItem>>

    fun getEligibleItems(): Single<List<WhatsNewItem>>

}
