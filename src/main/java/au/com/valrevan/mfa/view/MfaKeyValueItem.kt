/*
 * Builds a key-value row for the multi-factor screens with a fixed style and optional pill text.
 * The spoken content description defaults to the shown value. It is reformatted only when it is a
 * BSB account number; otherwise it passes through unchanged.
 */
package au.com.valrevan.mfa.view

import app.accessibility.text.AccountNumberFormatter
import app.accessibility.text.isBsbAccount
import app.resources.StyleIds
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.keyvalue.KeyValueItem

class MfaKeyValueItem(
    title: String,
    value: CharSequence?,
    valueContentDescription: CharSequence? = value,
    pillText: String = "",
    addExtraPaddingAtBottomWhenNoDivider: Boolean = true
) : KeyValueItem(
    title,
    kv1 = KeyValueData(
        title = title,
        value = value,
        valueContentDescription = if (valueContentDescription != null && valueContentDescription.isBsbAccount()) {
            /**
             * Only the accessibility description is reformatted; the visible value stays exactly
             * as given.
             */
            AccountNumberFormatter.formatBsbAccount(valueContentDescription)
        } else {
            valueContentDescription
        },
        keyValueViewStyle = StyleIds.styleId,
        pillText = pillText,
        addExtraPaddingAtBottomWhenNoDivider = addExtraPaddingAtBottomWhenNoDivider
    )
)
