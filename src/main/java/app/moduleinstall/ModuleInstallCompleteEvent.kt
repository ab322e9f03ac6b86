/*
 * Analytics event recording that the named module finished installing.
 */
package app.moduleinstall

class ModuleInstallCompleteEvent(moduleName: String) : ModuleInstallEvent(moduleName, "complete")
