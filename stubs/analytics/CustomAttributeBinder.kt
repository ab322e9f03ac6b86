// Stands for the behavioural-biometrics agent's view tagging (an outside monitoring SDK that no registry serves), under the name analytics.CustomAttributeBinder: it hands on to app.analytics5.BehaviourTracker.
package analytics

import android.view.View
import app.analytics5.BcCustomAttribute
import app.analytics5.BehaviourTracker

object CustomAttributeBinder {
    /** Tags [view] under [customAtt] for the tracker. */
    @JvmStatic
    fun attachView(customAtt: BcCustomAttribute, view: View) {
        BehaviourTracker.attachView(customAtt, view)
    }
}
