/*
 * Holds a logo URL and platform name, with optional connection and creator strings.
 */
package app.ui.state2

data class CompanyInfo(
    val logoUrl: String,
    val platformName: String,
    val connectionType: String?,
    val connectionDate: String?,
    val createdBy: String?
)
