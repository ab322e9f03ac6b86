/*
 * Five logging categories, each carrying a package name, selectable when calling
 * LogConfig.setLogLevel.
 */
package smi.client

enum class LogCategory(val packageName: String) {
    SMI("smi"),
    COMMON("common"),
    NETWORK("network"),
    CORE("core"),
    UI("ui")
}
