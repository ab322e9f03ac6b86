/*
 * Analytics event recording that the named module's install failed.
 */
package app.moduleinstall

class ModuleInstallFailedEvent(moduleName: String) : ModuleInstallEvent(moduleName, "failed")
