/*
 * An uplifted key-value profile row for the primary email address.
 */
package au.com.valrevan.user.profile.view.item

class PrimaryEmailAddressItem(title: String, value: String) : ProfileKeyValueUpliftedItem(title, value)
