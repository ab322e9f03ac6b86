/*
 * Holds a VRR submit response in a nullable property that callers set; nothing here fills or
 * clears it.
 */
package ratereview

import androidx.lifecycle.ViewModel
import au.com.valrevan.repository.vrr.model.VrrSubmit
import javax.inject.Inject

// Caches the VRR submit response
class RateReviewSubmitViewModel @Inject constructor() : ViewModel() {
    var vrrSubmit: VrrSubmit? = null
}
