/*
 * Holds account applications as a TimedResponse whose timeReceived defaults to whatever now()
 * returns.
 */
package au.com.valrevan.repository.accounts.model

import app.core.TimedResponse
import java.util.ArrayList

data class ApplicationList(
    val accountApplicationList: ArrayList<AccountApplication> = arrayListOf(),
    override var timeReceived: Long = now()
) : TimedResponse() {

    /**
     * Replaces the contents in place, keeping the same list instance.
     */
    fun set(applicationList: List<AccountApplication>) {
        accountApplicationList.clear()
        accountApplicationList.addAll(applicationList)
    }
}
