/*
 * A key-value profile row for a home number that also passes the number as phoneAccessibility.
 */
package au.com.valrevan.user.profile.view.item

class HomePhoneNumberItem(title: String, value: String) : ProfileKeyValueItem(title, value, phoneAccessibility = value)
