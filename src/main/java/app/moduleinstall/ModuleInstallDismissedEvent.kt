/*
 * Analytics event recording that the named module's install prompt was dismissed.
 */
package app.moduleinstall

class ModuleInstallDismissedEvent(moduleName: String) : ModuleInstallEvent(moduleName, "dismissed")
