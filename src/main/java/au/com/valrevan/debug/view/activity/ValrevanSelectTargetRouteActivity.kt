/*
 * Target route picker screen that does its dependency injection inside the initLayout override: it
 * builds a DebugComponent from the app component and a new AboutModule, then injects itself.
 */
package au.com.valrevan.debug.view.activity

import dordalin.TargetRouteActivity
import app.util3.getAppComponent
import debug.AboutModule
import debug.DebugComponent

class ValrevanSelectTargetRouteActivity : TargetRouteActivity() {

    companion object {
        @JvmField
        val TARGET_ROUTE_REQUEST_CODE = TargetRouteActivity.TARGET_ROUTE_REQUEST_CODE
    }

    override fun initLayout() {
        DebugComponent.builder()
            .appComponent(getAppComponent(this))
            .aboutModule(AboutModule())
            .build()
            .inject(this)
    }
}
