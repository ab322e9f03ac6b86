/*
 * Declares two hooks that receive a JointHolderErrorActivity or a FacilityMapActivity, leaving
 * what each shows to the implementer.
 */
package facilitymap

import au.com.valrevan.facilitymap.view.activity.FacilityMapActivity
import au.com.valrevan.facilitymap.view.activity.JointHolderErrorActivity

interface FacilityMapCallbacks {
    fun showJointHolderError(context: JointHolderErrorActivity)
    fun showFacilityMap(context: FacilityMapActivity)
}
