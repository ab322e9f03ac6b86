/*
 * Item list screen for account service help. It shows option sheets and account details, starts
 * phone and email contact, and opens the address form, product combo and DorveNoHelp flows.
 */
package app.account.view

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.account.analytics.ProductComboType
import app.sheet.ListConfig

interface ServiceHelpView : ItemListView {

    fun showOptionsSheet(title: Int, sheetModelList: ArrayList<ListConfig>)

    fun showAccountDetails(account: Account)

    fun callPhoneNumber(phoneNumber: String)

    fun emailAdviser(adviserEmail: String)

    /**
     * The address may be null, so callers can open the form without an existing address.
     */
    fun openAddressForm(accountId: String, address: Address?)

    fun scrollToPosition(at: Int)

    fun openProductCombo(productComboType: ProductComboType?)

    /**
     * As in openProductCombo, the productComboType may be null.
     */
    fun openDorveNoHelp(resourceId: String, dorveNoHelpOption: DorveNoHelpOption, productComboType: ProductComboType?)

    fun setTitle(title: String)
}
