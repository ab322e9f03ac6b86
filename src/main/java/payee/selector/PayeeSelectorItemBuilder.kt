/*
 * Builds the list-row items for a payee picker from a PayeeSelectorData snapshot. One method
 * yields favourite and other payees with section and letter headers. The other yields nominated
 * accounts with an optional personal-accounts header. Each method looks at the other section's
 * data to decide whether to add its own section header, so the two outputs are meant to be shown
 * together. Search text goes through payableFilter.matches; when the search is empty, every payee
 * that passes the BSB/account rule is listed. The class holds only constructor configuration, and
 * rows are made by two private factories that fix tags, styles and sizes.
 */
package payee.selector

import android.content.res.Resources
import app.payee.items.PayeeItem
import app.payment2.PayeeNickNameComparator
import au.com.valrevan.banking.payments.view.item.GenericErrorItem
import au.com.valrevan.banking.payments.view.item.NominatedAccountItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.payment.view.item.AddressBookPayeeHeaderItem
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payment.model.Payee
import common.Dimens
import common.Icons
import design.Styles
import payments.CodeIds
import payments.PaymentStyles
import payments.Strings
import search3.PayableNicknameSearchFilter
import java.util.Collections

/**
 * payableFilter decides search matches for both payees and nominated accounts. isCopEnabled is
 * passed unchanged to every PayeeItem.
 */
class PayeeSelectorItemBuilder(
    private val resources: Resources,
    private val payableFilter: PayableNicknameSearchFilter,
    private val isPayeesAndBillersFlow: Boolean,
    private val isCopEnabled: Boolean
) : PayeeSelector2 {

    companion object {}

    /**
     * Output order is: favourites header, favourite rows, payees header, then non-favourite rows
     * with letter headers. A fresh list is returned on each call, and the error item replaces
     * everything only when the payee list is empty.
     */
    override fun getPayeeItems(data: PayeeSelector2.PayeeSelectorData): ArrayList<BaseItem<*, *>> {
        val result = ArrayList<BaseItem<*, *>>()
        val payees: PayeeList = data.payeeList
        val nominatedAccounts: List<NominatedAccount> = data.nominatedAccountList
        val searchString: String = data.search
        val errorMessage = data.error
        val showOnlyBsbAccountNumberPayees =
            data.hidePayIdAndBillerCode

        // Only payees count as available, so the error item appears whenever there are no payees.
        val payeesAvailable: Boolean = payees.getAll().isNotEmpty()
        // No payees and no error needed bail
        if (!payeesAvailable && errorMessage == null)
            return result

        if (!payeesAvailable && errorMessage != null) {
            // The error item is shown only when there are no payees to list. When payees exist,
            // the error is ignored here.
            result.add(GenericErrorItem(errorMessage, true))
            return result
        }

        // Payees are split on favourite == true versus favourite != true, so a payee whose flag is
        // false or null lands in the second section and each payee appears in exactly one section.
        if (searchString.isEmpty()) {
            val payeesFavouritesFiltered = ArrayList<Payee>()
            val payeesFiltered = (payees.getAll())
                .filter { payee -> payee.favourite == true }
                .filter { payee ->
                    if (showOnlyBsbAccountNumberPayees) {
                        // With the BSB-only flag set, a payee needs both a non-empty BSB and a
                        // non-empty account number; a payee with a BSB but a null account number
                        // is dropped.
                        !payee.bsb.isNullOrEmpty() && !payee.accountNumber.isNullOrEmpty()
                    } else {
                        true
                    }
                }
            payeesFavouritesFiltered.addAll(payeesFiltered)
            Collections.sort(payeesFavouritesFiltered, PayeeNickNameComparator())

            if (payeesFavouritesFiltered.isNotEmpty()) {
                result.add(
                    AddressBookPayeeHeaderItem(
                        resources.getString(
                            Strings.csc_payments_addressbook_favourites_header
                        ), true
                    )
                )

                // Favourite rows never get a letter header and always get a divider, including the
                // last one.
                payeesFavouritesFiltered.forEach { payee ->
                    result.add(createPayeeItem(payee, true, null, "Favourites"))
                }
            }

            val payeesAllFiltered = ArrayList<Payee>()
            val payeesNoFavs = (payees.getAll())
                .filter { payee ->
                    if (showOnlyBsbAccountNumberPayees) {
                        !payee.bsb.isNullOrEmpty() && !payee.accountNumber.isNullOrEmpty()
                    } else {
                        true
                    }
                }
                .filter { payee -> payee.favourite != true }

            payeesAllFiltered.addAll(payeesNoFavs)
            Collections.sort(payeesAllFiltered, PayeeNickNameComparator())

            // With 2 favourites and 3 others, the header is shown. With no favourites, 3 others
            // and some nominated accounts, it is not. With no nominated accounts, it is shown even
            // when no other payees remain.
            if ((payeesFavouritesFiltered.isNotEmpty() && payeesAllFiltered.isNotEmpty())
                || nominatedAccounts.isEmpty()) {
                result.add(
                    AddressBookPayeeHeaderItem(
                        resources.getString(
                            Strings.csc_payments_payees
                        ), true
                    )
                )
            }

            // A letter header is only shown when the initial changes
            var letterHeaderPrevious = ""
            // Trace for sorted names "amy", "Ann", "bob": initials are "A", null, "B", because
            // uppercasing makes "amy" and "Ann" share one header.
            payeesAllFiltered.forEach { payee ->
                val nameOrAccountName = payee.filteredEffectiveNickNameOrAccountName
                // A null or empty name gives "". That equals the starting previous value, so a
                // leading payee with no name gets no letter header.
                var letterHeader: String? = nameOrAccountName?.firstOrNull()?.toString()?.uppercase() ?: ""

                if (letterHeader == letterHeaderPrevious) {
                    letterHeader = null
                } else {
                    letterHeaderPrevious = letterHeader ?: ""
                }

                result.add(
                    createPayeeItem(
                        payee,
                        payeesAllFiltered.last() !== payee,
                        letterHeader,
                        "AllPayees"
                    )
                )
            }
        } else {
            // The search branch repeats the same favourite split and BSB rule. It filters by
            // payableFilter.matches after sorting, so matched rows keep the nickname order.
            val payeesFavouritesFiltered = ArrayList<Payee>()
            val payeesFavs = payees.getAll()
                .filter { payee -> payee.favourite == true }
                .filter { payee ->
                    if (showOnlyBsbAccountNumberPayees) {
                        !payee.bsb.isNullOrEmpty() && !payee.accountNumber.isNullOrEmpty()
                    } else {
                        true
                    }
                }
            payeesFavouritesFiltered.addAll(payeesFavs)
            Collections.sort(payeesFavouritesFiltered, PayeeNickNameComparator())

            val payeeFavouriteFiltered = ArrayList<Payee>()

            for (payee in payeesFavouritesFiltered) {
                if (payableFilter.matches(payee, searchString))
                    payeeFavouriteFiltered.add(payee)
            }

            if (payeeFavouriteFiltered.isNotEmpty()) {
                result.add(
                    AddressBookPayeeHeaderItem(
                        resources.getString(
                            Strings.csc_payments_addressbook_favourites_header
                        ), true
                    )
                )
                payeeFavouriteFiltered.forEach { payee ->
                    result.add(createPayeeItem(payee, true, null, "Favourites"))
                }
            }

            // This is the favourites list before the search filter, so the header condition below
            // tests whether any favourites exist at all, not whether any matched.
            val allPayeesFiltered = payeesFavouritesFiltered
            val payeesNoFavs = payees.getAll()
                .filter { payee ->
                    if (showOnlyBsbAccountNumberPayees) {
                        !payee.bsb.isNullOrEmpty() && !payee.accountNumber.isNullOrEmpty()
                    } else {
                        true
                    }
                }
                .filter { payee -> payee.favourite != true }

            val allPayeesAll = payeesNoFavs
            // This sorts the filtered non-favourite list in place before matching.
            Collections.sort(allPayeesAll, PayeeNickNameComparator())

            val allPayeesAllFiltered = ArrayList<Payee>()
            for (payee in allPayeesAll) {
                if (payableFilter.matches(payee, searchString))
                    allPayeesAllFiltered.add(payee)
            }


            // The whole non-favourite section, header included, is skipped when no non-favourite
            // matches the search.
            if (allPayeesAllFiltered.isNotEmpty()) {
                // This condition uses the unsearched lists. For example, take 1 favourite that
                // does not match, 2 others of which 1 matches, and some nominated accounts: the
                // Payees header still appears, with no Favourites section above it.
                if ((allPayeesFiltered.isNotEmpty() && allPayeesAll.isNotEmpty())
                    || nominatedAccounts.isEmpty()) {
                    result.add(
                        AddressBookPayeeHeaderItem(
                            resources.getString(
                                Strings.csc_payments_payees
                            ), true
                        )
                    )
                }

                // Letter headers are worked out over matched payees only, so each letter appears
                // at its first match.
                var letterHeaderPrevious = ""
                allPayeesAllFiltered.forEach { payee ->
                    val nameOrAccountName = payee.filteredEffectiveNickNameOrAccountName
                    var letterHeader: String? = nameOrAccountName?.firstOrNull()?.toString()?.uppercase() ?: ""

                    if (letterHeader == letterHeaderPrevious) {
                        letterHeader = null
                    } else {
                        letterHeaderPrevious = letterHeader ?: ""
                    }

                    result.add(
                        createPayeeItem(
                            payee,
                            allPayeesAllFiltered.last() !== payee,
                            letterHeader,
                            "AllPayees"
                        )
                    )
                }
            }
        }

        return result
    }

    /**
     * Rows are built for nominated accounts only. The personal-accounts header is added only when
     * no payee rows would precede these rows, judged from the payee list.
     */
    override fun getNominatedAccountItems(data: PayeeSelector2.PayeeSelectorData): ArrayList<BaseItem<*, *>> {
        val result =
            ArrayList<BaseItem<*, *>>()

        val payees = data.payeeList
        val nominatedAccounts = data.nominatedAccountList
        val searchString = data.search
        val errorMessage = data.error
        val showOnlyBsbAccountNumberPayees = data.hidePayIdAndBillerCode

        if (payees.getAll().isEmpty() && nominatedAccounts.isEmpty()) {
            return result
        }

        // Return if there is generic error
        if (errorMessage != null) {
            // Any error hides nominated accounts entirely, even when some exist. The error item
            // itself comes only from getPayeeItems.
            return result
        }

        if (searchString.isEmpty()) {
            if (nominatedAccounts.isNotEmpty()) {
                // The header depends on the raw payee list, with no BSB-only filter, so a list of
                // only PayID payees still suppresses it.
                if (payees.getAll().isEmpty()) {
                    result.add(
                        AddressBookPayeeHeaderItem(
                            resources.getString(Strings.csc_payments_personal_accounts),
                            true
                        )
                    )
                }

                // Copying first lets the sort below reorder this list without touching
                // data.nominatedAccountList.
                val nominatedAccountsFiltered = ArrayList<NominatedAccount>()

                if (!nominatedAccounts.isNullOrEmpty()) {
                    for (payee in nominatedAccounts) {
                        nominatedAccountsFiltered.add(payee)
                    }
                }

                Collections.sort(
                    nominatedAccountsFiltered,
                    NominatedAccountNameComparator()
                )

                // Every nominated account is listed when the search is empty, with a divider on
                // all but the last row.
                nominatedAccountsFiltered.forEach { nominatedAccount ->
                    (result as ArrayList<BaseItem<*, *>>).add(
                        createNominatedAccountItem(
                            nominatedAccount,
                            nominatedAccountsFiltered.last() !== nominatedAccount
                        )
                    )
                }
            }
        } else {
            // Nominated accounts are filtered only by the search; the BSB-only flag is not applied
            // to them.
            val nominatedAccountsFiltered = ArrayList<NominatedAccount>()
            if (!nominatedAccounts.isNullOrEmpty()) {
                for (payee in nominatedAccounts) {
                    if (payableFilter.matches(
                            payee,
                            searchString
                        )
                    )
                        nominatedAccountsFiltered.add(payee)
                }
            }

            Collections.sort(
                nominatedAccountsFiltered,
                NominatedAccountNameSorter()
            )

            // regular payees that match
            val payeesAllFiltered = ArrayList<Payee>()
            // Favourites and non-favourites are taken together here, with the BSB rule applied, to
            // find out whether any payee row matches the search.
            val payeesNoFavs = payees.getAll()
                .filter { payee ->
                    if (showOnlyBsbAccountNumberPayees) {
                        !payee.bsb.isNullOrEmpty() && !payee.accountNumber.isNullOrEmpty()
                    } else {
                        true
                    }
                }
            payeesAllFiltered.addAll(payeesNoFavs)

            var payeesFilteredFound = false
            // The loop stops at the first match, since only whether any payee matched is needed.
            if (!payeesAllFiltered.isNullOrEmpty()) {
                for (payee in payeesAllFiltered) {
                    if (payableFilter.matches(
                            payee,
                            searchString
                        )
                    ) {
                        payeesFilteredFound = true
                        break
                    }
                }
            }

            if (!nominatedAccountsFiltered.isNullOrEmpty()) {
                // If the search "jo" matches one nominated account and no payee, the header and
                // one row are shown. If a payee also matches, the row is shown without the header.
                if (!payeesFilteredFound) {
                    result.add(
                        AddressBookPayeeHeaderItem(
                            resources.getString(Strings.csc_payments_personal_accounts),
                            true
                        )
                    )
                }

                nominatedAccountsFiltered.forEach { payee ->
                    result.add(
                        createNominatedAccountItem(
                            payee,
                            nominatedAccountsFiltered.last() !== payee
                        )
                    )
                }
            }
        }
        return result
    }

    /**
     * Builds one nominated-account row tagged "Nominated" with the nominated code id. showDivider
     * is false only for the last row.
     */
    private fun createNominatedAccountItem(
        nominatedAccount: NominatedAccount,
        showDivider: Boolean
    ): NominatedAccountItem {

        val textStyle = if (isPayeesAndBillersFlow)
            Styles.light
        else
            Styles.light

        return NominatedAccountItem(
            "Nominated",
            nominatedAccount,
            PaymentStyles.listItemAddressBook,
            PaymentStyles.listItemAddressBookIcon,
            Styles.greySmallContent,
            Dimens.minItemHeight,
            showDivider,
            CodeIds.nominated,
            textStyle
        )
    }

    /**
     * A null initial means no letter header is drawn for this row. The tag is "Favourites" or
     * "AllPayees", depending on the section.
     */
    private fun createPayeeItem(
        payee: Payee,
        showDivider: Boolean,
        initial: String?,
        tag: String
    ): PayeeItem {

        val textStyle = if (isPayeesAndBillersFlow)
            Styles.light
        else
            Styles.light

        // BPAY payees get the BPAY icon; every other payee gets Styles.greySmallContent in the
        // icon slot.
        val payeeTypeIcon = if (payee.isPayeeTypeBpay)
            Icons.payeeTypeBpay
        else
            Styles.greySmallContent

        return PayeeItem(
            tag,
            payee,
            PaymentStyles.listItemAddressBook,
            PaymentStyles.listItemAddressBookIcon,
            payeeTypeIcon,
            Dimens.minItemHeight,
            showDivider,
            initial,
            textStyle,
            isCopEnabled
        )
    }

    /**
     * compareValues puts a null name before any non-null name and compares strings
     * case-sensitively, so "Zed" sorts before "abc".
     */
    class NominatedAccountNameComparator : Comparator<NominatedAccount> {
        override fun compare(a: NominatedAccount, b: NominatedAccount): Int {
            return compareValues(
                a.effectiveAccountName,
                b.effectiveAccountName
            )
        }
    }

    /**
     * This gives the same ordering as NominatedAccountNameComparator and is used for search
     * results.
     */
    class NominatedAccountNameSorter : Comparator<NominatedAccount> {
        override fun compare(a: NominatedAccount, b: NominatedAccount): Int {
            return compareValues(
                a.effectiveAccountName,
                b.effectiveAccountName
            )
        }
    }
}
