/*
 * Injects this activity from the app component to supply the base picker's dependencies.
 */
package au.com.valrevan.feature

import dordalin.FeatureFlagPickerActivity as FeatureFlagPickerBase
import app.util3.getAppComponent

class ValrevanFeatureFlagPickerActivity : FeatureFlagPickerBase() {

    override fun initDependencies() {
        getAppComponent().inject(this)
    }

}
