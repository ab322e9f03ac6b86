/*
 * Profile key-value row whose value is also passed as phoneAccessibility.
 */
package au.com.valrevan.user.profile.view.item

class WorkPhoneNumberItem(
    title: String,
    value: String
) : ProfileKeyValueItem(
    mTitle = title,
    mValue = value,
    phoneAccessibility = value
)
