// Stands for the behavioural-biometrics agent's tracker (an outside monitoring SDK that no registry serves).
package app.analytics5

import android.view.View
import java.lang.ref.WeakReference

/**
 * A plain stand-in for the behaviour tracker: screens name the context (screen) the customer is in
 * and tag the input views to watch under their custom attributes. It keeps the current context and
 * the tagged views (weakly, so it holds no screen alive) and reports nowhere.
 */
object BehaviourTracker {

    /** The screen the customer is on now, the last one set. */
    var currentContext: Screen? = null
        private set

    private val attachedViews = mutableMapOf<BcCustomAttribute, WeakReference<View>>()

    @JvmStatic
    fun setContext(screen: Screen) {
        currentContext = screen
    }

    /** Tags [view] under [attribute]; a later view under the same attribute replaces it. */
    @JvmStatic
    fun attachView(attribute: BcCustomAttribute, view: View) {
        attachedViews[attribute] = WeakReference(view)
    }

    /** The view tagged under [attribute], while it is still alive. */
    @JvmStatic
    fun attachedView(attribute: BcCustomAttribute): View? = attachedViews[attribute]?.get()
}
