/*
 * Lets an object be handed the SearchOccupationActivity it works with.
 */
package occupation

import au.com.valrevan.occupation.view.SearchOccupationActivity

interface SearchOccupationCallback {
    fun attach(activity: SearchOccupationActivity)
}
