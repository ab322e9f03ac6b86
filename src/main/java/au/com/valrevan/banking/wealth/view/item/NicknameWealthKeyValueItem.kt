/*
 * Key-value row that is always editable, shows its icon and keeps a divider.
 */
package au.com.valrevan.banking.wealth.view.item

open class NicknameWealthKeyValueItem(title: String, value: String?) :
    WealthKeyValueItem(title, value, "NicknameWealthKeyValueItem", true) {

    init {
        isEditable = true
        isShowIcon = true
    }
}
