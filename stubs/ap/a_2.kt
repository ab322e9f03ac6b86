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

    /** Opens a traced item selection (a spinner pick) on [view]; the position is not traced. */
    @JvmStatic
    fun s(view: View?, position: Int) = ClickTracer.enter(view)

    /** Closes the selection that s opened. */
    @JvmStatic
    fun t() = ClickTracer.exit()
}
