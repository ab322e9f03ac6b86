/*
 * Two fixed navigation destinations, each holding its route string.
 */
package au.com.valrevan.banking.securitysettings.cdr.secondary.view

internal sealed class SharingRoute(val route: String) {
    object ListingRoute : SharingRoute("Listing")
    object UpdatingRoute : SharingRoute("Updating")
}
