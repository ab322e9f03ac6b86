/*
 * Address text-input item passing title and hint straight to EditTextInputImpactItem.
 */
package au.com.valrevan.reports.view.item

import au.com.valrevan.account.view.item.EditTextInputImpactItem

class AddressInputImpactItem(
    title: String?,
    hint: String,
) : EditTextInputImpactItem(title, hint)
