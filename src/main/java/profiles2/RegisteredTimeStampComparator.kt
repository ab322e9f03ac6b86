/*
 * Orders accounts by registered timestamp, ascending; compareValues puts accounts with a null
 * timestamp before all others.
 */
package profiles2

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount

import java.util.Comparator

class RegisteredTimeStampComparator : Comparator<MBankingMacUserAccount> {
    override fun compare(o1: MBankingMacUserAccount, o2: MBankingMacUserAccount): Int {
        return compareValues(o1.registeredTimeStamp, o2.registeredTimeStamp)
    }
}
