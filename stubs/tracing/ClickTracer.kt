// Stands for the user-interaction tracing agent's callback (an outside monitoring SDK that no registry serves).
package tracing

import android.app.Application
import android.view.View

/**
 * A plain stand-in for the interaction tracer: the app brackets each click, page selection and
 * refresh with an enter call and an exit call. It keeps only what it needs to pair them (how many
 * actions are open and what the last one was) and reports nowhere.
 */
object ClickTracer {

    private var application: Application? = null
    private var openActions = 0
    private var lastTarget: Any? = null

    /** Called once from the application's onCreate. */
    @JvmStatic
    fun install(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun onClickEnter(view: View?) = open(view)

    @JvmStatic
    fun onClickExit() = close()

    @JvmStatic
    fun onClickStart(view: View?) = open(view)

    @JvmStatic
    fun onClickEnd() = close()

    @JvmStatic
    fun enter(view: View?) = open(view)

    @JvmStatic
    fun exit() = close()

    @JvmStatic
    fun enterClick(view: View?) = open(view)

    @JvmStatic
    fun exitClick() = close()

    @JvmStatic
    fun begin(view: View?) = open(view)

    /** A page selection, by its position. */
    @JvmStatic
    fun begin(position: Int) = open(position)

    /** A page selection, by its position. */
    @JvmStatic
    fun enterPageSelected(position: Int) = open(position)

    @JvmStatic
    fun exitPageSelected() = close()

    @JvmStatic
    fun end() = close()

    @JvmStatic
    fun beginClick(view: View?) = open(view)

    @JvmStatic
    fun endClick() = close()

    @JvmStatic
    fun start(view: View?) = open(view)

    @JvmStatic
    fun stop() = close()

    @JvmStatic
    fun traceClick(view: View?) = open(view)

    @JvmStatic
    fun traceClickEnd() = close()

    @JvmStatic
    fun beginTracing(view: View?) = open(view)

    @JvmStatic
    fun endTracing() = close()

    @JvmStatic
    fun onRefreshEnter() = open(null)

    @JvmStatic
    fun onRefreshExit() = close()

    @Synchronized
    private fun open(target: Any?) {
        openActions++
        lastTarget = target
    }

    @Synchronized
    private fun close() {
        if (openActions > 0) openActions--
        if (openActions == 0) lastTarget = null
    }
}
