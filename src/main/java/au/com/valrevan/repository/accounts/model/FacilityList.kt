package au.com.valrevan.repository.accounts.model

import app.core.TimedResponse

/**
 * The customer's facilities as one cached response. FacilityListMapper builds it through
 * BaseDtoTransformer (no-argument constructor) and then appends to facilityList.
 */
data class FacilityList(
    val facilityList: ArrayList<Facility> = ArrayList(),
    override var timeReceived: Long = TimedResponse.currentTime(),
) : TimedResponse() {

    /** The same facilities, under the name some callers read them by. */
    val all: List<Facility>
        get() = facilityList
}
