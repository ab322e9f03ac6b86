/*
 * Holds a mutable card list; each instance gets its own new empty ArrayList by default.
 */
package au.com.valrevan.repository.wealth.model

import app.core.TimedResponse
import java.util.ArrayList

data class GalveLiaCardList(
    val list: ArrayList<GalveLiaCard> = arrayListOf(),
    override var timeReceived: Long = now()
) : TimedResponse()
