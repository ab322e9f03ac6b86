/*
 * Analytics base event named after the module, with the install status added as its status
 * parameter.
 */
package app.moduleinstall

import analytics2.AnalyticsEvent

open class ModuleInstallEvent(moduleName: String, status: String) : AnalyticsEvent("Module install $moduleName") {
    init {
        addParameter("status", status)
    }
}
