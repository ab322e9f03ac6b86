/*
 * Turns offer data into the ordered rows of an offer confirmation list: product name, account
 * type, an optional clone-account row, an optional joint holder row, tax file number rows for the
 * user and the joint holder, and terms and conditions. Each row is an OfferConfirmationItem filled
 * from the data. Missing pieces become placeholder text, or an alert icon once offer creation has
 * been attempted. Two private helpers derive a tax file number row's text and icon from the same
 * fields, checked in slightly different orders.
 */
package app.offers.items

import android.content.Context
import accounts2.getAccountDescription
import au.com.valrevan.banking.offers.view.item.OfferConfirmationItem
import au.com.valrevan.banking.offers.view.item.OfferTncItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.offers.model.OfferData
import designsystem.R as DesignR
import icons.R as IconsR
import offers.R
import repository.getAccountTypeIcon
import app.core.orEmpty

/**
 * The context is used only to resolve string resources. The class keeps no other state, so one
 * instance can build rows again and again.
 */
class OfferItemsBuilderImpl(private val context: Context) : OfferItemsBuilder {

    companion object

    /**
     * Checks no details before anything else. A user who typed a TFN and then chose no details
     * therefore sees the not-supplied icon. A null userInput skips the first three checks and
     * leaves only the supplied flag.
     */
    private fun getTfnStatusIcon(tfnData: OfferData.TfnData): Int {
        val tfn = tfnData.userInput?.tfn
        val exemption = tfnData.userInput?.exemption
        val noDetails = tfnData.userInput?.noDetails

        return when {
            // No details selected
            noDetails == true -> IconsR.drawable.ic_tfn_not_supplied

            // TFN entered
            !tfn.isNullOrEmpty() -> IconsR.drawable.ic_tfn_supplied

            // Exemption selected
            exemption != null -> IconsR.drawable.ic_tfn_supplied

            // Existing TFN supplied
            tfnData.supplied -> IconsR.drawable.ic_tfn_supplied

            // Not supplied
            else -> IconsR.drawable.ic_tfn_not_supplied
        }
    }

    /**
     * Unlike the icon, a typed TFN is checked before no details. With both set, the text shows the
     * TFN while the icon shows not supplied. Only the exemption label comes from resources.
     */
    private fun getTfnDisplayText(tfnData: OfferData.TfnData): String {
        val tfn = tfnData.userInput?.tfn
        val exemption = tfnData.userInput?.exemption
        val noDetails = tfnData.userInput?.noDetails

        return when {
            // isNullOrEmpty smart-casts tfn to a non-null String here, so it can be returned
            // directly.
            !tfn.isNullOrEmpty() -> tfn
            exemption != null -> context.getString(R.string.of_tfn_exemption_applied)
            noDetails == true -> "Not supplied"
            tfnData.supplied -> "Supplied"
            else -> "Not supplied"
        }
    }

    /**
     * Each block reads only its own part of offerData. A null accountData therefore drops the
     * account type, clone and joint holder rows but keeps the rest. With all optional data null,
     * only the product name row remains, and its value falls back to an empty string.
     */
    override fun buildOfferItems(offerData: OfferData): ArrayList<BaseItem<*, *>> {
        val offerItems = arrayListOf<BaseItem<*, *>>()

        // Product Name
        offerItems.add(
            OfferConfirmationItem(
                OfferConfirmationItem.Data(
                    id = 1,
                    title = "Product name",
                    value1 = offerData.selectedOffer?.headline?.productName.orEmpty(),
                    iconId = null,
                    canEdit = false
                )
            )
        )

        // Account Type
        offerData.accountData?.let { accountData ->
            val accountTypeText = if (accountData.isSingleAccount) "Single" else "Joint"
            val accountTypeIcon = if (accountData.isSingleAccount) {
                IconsR.drawable.ic_single_account
            } else {
                IconsR.drawable.ic_joint_account
            }

            // Ownership is editable only when both single and joint accounts may be opened; either
            // flag being false locks the row.
            offerItems.add(
                OfferConfirmationItem(
                    OfferConfirmationItem.Data(
                        id = R.id.offerConfirmAccountOwnership,
                        title = "Account type",
                        value1 = accountTypeText,
                        iconId = accountTypeIcon,
                        canEdit = accountData.canOpenSingleAccount && accountData.canOpenJointAccount
                    )
                )
            )

            // Clone within same customer
            if (accountData.needsCloneAccount) {
                // With a clone account chosen, the row shows its names and description and is
                // editable only if several accounts of a type exist. With none chosen, the row
                // shows an editable prompt whose icon is a compass-tinted savings icon before an
                // offer creation attempt and an untinted alert after one.
                accountData.cloneAccount?.let {selectedCloneAccount ->
                    offerItems.add(
                        OfferConfirmationItem(
                            OfferConfirmationItem.Data(
                                id = R.id.offerConfirmAccount,
                                title = context.getString(R.string.clone_within_client_title),
                                value1 = selectedCloneAccount.effectiveAccountName ?: "",
                                iconId = getAccountTypeIcon(selectedCloneAccount.accountTypeEnum),
                                canEdit = accountData.areMultipleJointAccounts || accountData.areMultipleSingleAccounts,
                                value2 = selectedCloneAccount.accountName,
                                value3 = selectedCloneAccount.getAccountDescription()
                            )
                        )
                    )
                } ?: kotlin.run {
                    // Show error
                    offerItems.add(
                        OfferConfirmationItem(
                            OfferConfirmationItem.Data(
                                id = R.id.offerConfirmAccount,
                                title = context.getString(R.string.clone_within_client_title),
                                value1 = "Please select an account",
                                iconId = if (offerData.offerCreationAttempted == true) R.drawable.ic_alert else getAccountTypeIcon(AccountType.SAVINGS),
                                canEdit = true,
                                value2 = null,
                                value3 = null,
                                color = if (offerData.offerCreationAttempted == true) null else DesignR.color.compass
                            )
                        )
                    )
                }
            }

            // Joint holder name
            if (!accountData.isSingleAccount && accountData.needsJointAccountHolder) {
                // Joins the first and last names with a space. The value is null when no joint
                // holder is set, and the row then shows the placeholder string.
                val jointHolderName =
                    accountData.jointHolder?.let { "${it.firstName} ${it.lastName}" }

                // Both values are assigned exactly once in each branch below, so they are
                // definitely set before the row is built.
                val iconRes: Int
                val iconColor: Int?
                if (accountData.jointHolder == null && offerData.offerCreationAttempted == true) {
                    // The alert appears only when the holder is missing after an attempt to create
                    // the offer; before that, a missing holder still shows the tinted joint icon.
                    iconRes = R.drawable.ic_alert
                    iconColor = null
                } else {
                    iconRes = IconsR.drawable.ic_joint_account
                    iconColor = DesignR.color.compass
                }

                offerItems.add(
                    OfferConfirmationItem(
                        OfferConfirmationItem.Data(
                            id = R.id.offerJointHolders,
                            title = context.getString(R.string.of_joint_holder_title),
                            value1 = jointHolderName ?: context.getString(R.string.of_joint_holder_value),
                            iconId = iconRes,
                            canEdit = true,
                            color = iconColor
                        )
                    )
                )
            }
        }

        // User TFN
        offerData.userTfn?.let { userTfn ->
            offerItems.add(
                OfferConfirmationItem(
                    OfferConfirmationItem.Data(
                        id = R.id.offerPrimaryTfn,
                        title = "Your tax file number",
                        value1 = getTfnDisplayText(userTfn),
                        iconId = getTfnStatusIcon(userTfn),
                        canEdit = userTfn.canEdit,
                        value2 = null,
                        value3 = null,
                        color = null
                    )
                )
            )
        }

        // Joint Holder TFN
        offerData.jointTfn?.let { jointTfn ->
            offerItems.add(
                OfferConfirmationItem(
                    OfferConfirmationItem.Data(
                        id = R.id.offerJointHolderTfn,
                        title = "Joint account's tax file number",
                        value1 = getTfnDisplayText(jointTfn),
                        iconId = getTfnStatusIcon(jointTfn),
                        canEdit = jointTfn.canEdit,
                        value2 = null,
                        value3 = null,
                        color = null
                    )
                )
            )
        }

        // Terms and conditions
        offerData.selectedOffer?.tnc?.let { tnc ->
            offerItems.add(OfferTncItem(tnc))
        }

        // The terms row, when present, is always last, and each call returns a newly created list.
        return offerItems
    }
}
