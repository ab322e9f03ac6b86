// Stands for the user-interaction tracing agent's callback (an outside monitoring SDK that no registry serves), under the renamed name ap.a_2: the same stand-in as tracing.ClickTracer.
package ap

import android.view.View
import tracing.ClickTracer

object a_2 {
    /** Opens a traced click on [view]. */
    @JvmStatic
    fun n(view: View?) = ClickTracer.enter(view)

    /** Closes the click that n opened. */
    @JvmStatic
    fun o() = ClickTracer.exit()
}
