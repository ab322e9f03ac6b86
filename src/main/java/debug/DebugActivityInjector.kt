/*
 * Declares injection entry points for two debug activities: one selects a target route and the
 * other selects a build environment.
 */
package debug

import au.com.valrevan.debug.view.activity.ValrevanSelectBuildEnvActivity
import au.com.valrevan.debug.view.activity.ValrevanSelectTargetRouteActivity

interface DebugActivityInjector {
    fun injectRouteActivity(activity: ValrevanSelectTargetRouteActivity)

    fun injectBuildEnvActivity(activity: ValrevanSelectBuildEnvActivity)
}
