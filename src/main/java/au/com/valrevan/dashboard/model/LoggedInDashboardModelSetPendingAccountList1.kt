/*
 * Orders pending account applications by expiry time, the created date plus time-to-live days,
 * earliest first.
 */
package au.com.valrevan.dashboard.model

import au.com.valrevan.repository.accounts.model.AccountApplication
import app.util3.DateTimeUtils

/**
 * Both arguments are cast to AccountApplication, so other element types throw when compared.
 */
class PendingAccountApplicationComparator<T : Any?> : Comparator<T> {
    /**
     * Compare two objects
     * @param o AccountApplication
     * @param o2 AccountApplication
     */
    override fun compare(o: T, o2: T): Int {
        // A missing date or time-to-live counts as 0L and sorts first; if the date helper yields
        // null, compareValues also places it before any number.
        return compareValues(when {
            ((o as AccountApplication).createdDate != null && o.timeToLive != null) -> o.createdDate?.let { it1 ->
                o.timeToLive?.let { it2 ->
                    DateTimeUtils.addDaysFromString(it1, it2.toInt())
                }
            }?.timeInMillis
            else -> 0L
        }, when {
            ((o2 as AccountApplication).createdDate != null && o2.timeToLive != null) -> o2.createdDate?.let { it1 ->
                o2.timeToLive?.let { it2 ->
                    DateTimeUtils.addDaysFromString(it1, it2.toInt())
                }
            }?.timeInMillis
            else -> 0L
        })
    }

}
