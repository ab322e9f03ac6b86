/*
 * A typed ArrayList of accounts whose overrides only delegate to ArrayList. Lookups and removal by
 * element therefore use the data class equals, which compares every primary-constructor property.
 * remove drops only the first equal element.
 */
package au.com.valrevan.repository.mbankingmacuseraccount.model

import java.util.ArrayList

class MBankingMacUserAccountList : ArrayList<MBankingMacUserAccount>() {

    override fun contains(element: MBankingMacUserAccount): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: MBankingMacUserAccount): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MBankingMacUserAccount): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: MBankingMacUserAccount): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): MBankingMacUserAccount {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
