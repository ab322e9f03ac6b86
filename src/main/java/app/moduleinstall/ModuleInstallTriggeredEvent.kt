/*
 * Analytics event recording that the named module's install was started.
 */
package app.moduleinstall

class ModuleInstallTriggeredEvent(moduleName: String) : ModuleInstallEvent(moduleName, "triggered")
