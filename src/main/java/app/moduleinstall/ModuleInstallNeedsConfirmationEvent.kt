/*
 * Analytics event recording that the named module's install needs user confirmation.
 */
package app.moduleinstall

class ModuleInstallNeedsConfirmationEvent(moduleName: String) : ModuleInstallEvent(moduleName, "needs confirmation")
