/*
 * Mutable holder of brand, location and last access location, all nullable.
 */
package au.com.valrevan.repository.securitysettings.model

data class BrowserMeta(var brand: String? = null, var location: String? = null, var lastAccessLocation: String? = null)
