/*
 * Orders channel profiles by nick name in natural order; compareValues puts a null nick name
 * before any other.
 */
package profiles2

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount

import java.util.Comparator

class NickNameComparator : Comparator<MBankingMacUserAccount.ChannelProfile> {

    override fun compare(
        o1: MBankingMacUserAccount.ChannelProfile,
        o2: MBankingMacUserAccount.ChannelProfile,
    ): Int {
        return compareValues(o1.nickName, o2.nickName)
    }
}
