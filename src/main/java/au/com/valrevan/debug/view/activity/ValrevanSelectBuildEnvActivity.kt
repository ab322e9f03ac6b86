/*
 * Environment picker screen whose only own behaviour is building a DebugComponent from the app
 * component plus a new AboutModule, then injecting itself into it.
 */
package au.com.valrevan.debug.view.activity

import dordalin.EnvironmentPickerActivity
import app.util3.getAppComponent
import debug.AboutModule
import debug.DebugComponent

class ValrevanSelectBuildEnvActivity : EnvironmentPickerActivity() {

    companion object {
        @JvmField
        val BUILD_ENV_REQUEST_CODE = EnvironmentPickerActivity.BUILD_ENV_REQUEST_CODE
    }

    override fun initDependencies() {
        DebugComponent.builder()
            .appComponent(getAppComponent(this))
            .aboutModule(AboutModule())
            .build()
            .inject(this)
    }
}
