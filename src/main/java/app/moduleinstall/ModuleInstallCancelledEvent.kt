/*
 * Analytics event recording that the named module's install was cancelled.
 */
package app.moduleinstall

class ModuleInstallCancelledEvent(moduleName: String) : ModuleInstallEvent(moduleName, "cancelled")
