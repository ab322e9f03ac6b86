/*
 * Builds the payee selector screen as a flat list of items from a PayeeSelectorData snapshot. An
 * optional source-account card comes first, then one of three layouts, chosen by whether any
 * payees or nominated accounts exist and whether an error is set. When entries exist, empty search
 * text lists every nominated account and every visible payee sorted by name. Non-empty text keeps
 * only the entries the PayableSearchFilter matches. The base class supplies the account card and
 * the resources used for every string.
 */
package payee.selector

import android.content.res.Resources
import app.constants.StringIds
import app.payment2.PayeeAccountNameComparator
import au.com.valrevan.banking.payments.view.item.AddressBookPayeeItem
import au.com.valrevan.banking.payments.view.item.GenericErrorItem
import au.com.valrevan.banking.payments.view.item.NominatedAccountItem
import au.com.valrevan.banking.payments.view.item.SecondarySmallButtonItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.payment.view.item.AddressBookPayeeHeaderItem
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.search.view.item.SearchItem
import au.com.valrevan.view.item.PlainTextItem
import au.com.valrevan.widget.SpaceItem
import search3.PayableSearchFilter

internal class PayeeSelectorListBuilder(
    resources: Resources,
    private val payableFilter: PayableSearchFilter,
    private val isPayeesAndBillersFlow: Boolean,
) : AccountItemBase(resources), PayeeSelector {

    /**
     * Runs in the data's scope, so bare names such as search and error read the snapshot, while
     * resources resolves to the base class property.
     */
    override fun buildItems(data: PayeeSelector.PayeeSelectorData): ArrayList<BaseItem<*, *>> =
        data.run {
            arrayListOf<BaseItem<*, *>>().apply {
                // Inside this apply, this is the source account, while add still reaches the outer
                // list; with no fromAccount no card is added.
                fromAccount?.apply {
                    add(
                        createAccountCard(
                            this,
                            StringIds.fromAccountCardTitle,
                        ),
                    )
                }
                // Counted on the unfiltered lists, so payees that hidePayIdAndBillerCode later
                // hides still count here.
                val hasPayee = payeelList.getAll().isNotEmpty() || nominatedAccountList.isNotEmpty()

                // The three conditions exclude each other and cover every case, so exactly one
                // layout is built, and the error layout is reached only when there are no entries.
                when {
                    hasPayee -> {
                        add(
                            SearchItem(header = search, hint = resources.getString(StringIds.payeeSearchHeader)),
                        )
                        add(SpaceItem("SearchSpace", "medium"))
                        // In this layout the secondary button sits above the lists, whereas in the
                        // no-payees layout it follows the message.
                        add(createSecondaryButton())
                        when {
                            search.isEmpty() -> {
                                if (nominatedAccountList.isNotEmpty()) {
                                    add(
                                        AddressBookPayeeHeaderItem(resources.getString(StringIds.nominatedAccountsHeader)),
                                    )

                                    // compareValues puts null names first, so the names Bob, null
                                    // and Amy sort as null, Amy, Bob.
                                    val sortedNominatedAccounts = nominatedAccountList.sortedWith(NominatedAccountNameComparator())
                                    // Only the element that is, by reference, the list's last one
                                    // gets no divider, so the final row of each section ends
                                    // without one.
                                    sortedNominatedAccounts.forEach { nominatedAccount ->
                                        add(
                                            createNominatedAccountItem(
                                                nominatedAccount = nominatedAccount,
                                                hasBottomDivider = nominatedAccount !== sortedNominatedAccounts.last(),
                                            ),
                                        )
                                    }
                                }
                                val payees = payeelList.getAll()
                                    .filter {
                                        // With hidePayIdAndBillerCode false every payee passes;
                                        // with it true a payee needs a non-empty bsb and
                                        // accountNumber, so a payee with a null bsb is dropped.
                                        !hidePayIdAndBillerCode ||
                                            (!it.bsb.isNullOrEmpty() && !it.accountNumber.isNullOrEmpty())
                                    }
                                    .sortedWith(PayeeAccountNameComparator())
                                // Unlike in the search branch, this header is added even when no
                                // payee is left after filtering.
                                add(
                                    AddressBookPayeeHeaderItem(resources.getString(StringIds.payeesHeader)),
                                )

                                payees.forEach { payee ->
                                    add(
                                        createPayeeItem(
                                            payee = payee,
                                            hasBottomDivider = payee !== payees.last(),
                                        ),
                                    )
                                }
                            }
                            else -> {
                                // Select from address book with search - filtered payee
                                val filteredNominatedAccounts: List<NominatedAccount> =
                                    nominatedAccountList
                                        .filter {
                                            // Matching is left entirely to the
                                            // PayableSearchFilter, which gets the raw search text.
                                            payableFilter.matches(it, search)
                                        }
                                        .sortedWith(NominatedAccountNameSortComparator())
                                // Each section's header appears only when at least one entry
                                // matched, so a search with no hits shows just the search field,
                                // spacer and button.
                                if (filteredNominatedAccounts.isNotEmpty()) {
                                    add(
                                        AddressBookPayeeHeaderItem(resources.getString(StringIds.nominatedAccountsHeader)),
                                    )
                                    filteredNominatedAccounts.forEach { item ->
                                        add(
                                            createNominatedAccountItem(
                                                nominatedAccount = item,
                                                hasBottomDivider = item !== filteredNominatedAccounts.last(),
                                            ),
                                        )
                                    }
                                }

                                // The same visibility filter as in the empty-search branch runs
                                // before matching, so payees hidden by hidePayIdAndBillerCode
                                // cannot be found by search either.
                                val visiblePayees = payeelList.getAll()
                                    .filter {
                                        !hidePayIdAndBillerCode ||
                                            (!it.bsb.isNullOrEmpty() && !it.accountNumber.isNullOrEmpty())
                                    }
                                    .sortedWith(PayeeAccountNameComparator())

                                val filteredPayees = visiblePayees
                                    .filter { payableFilter.matches(it, search) }
                                if (filteredPayees.isNotEmpty()) {
                                    add(
                                        AddressBookPayeeHeaderItem(resources.getString(StringIds.payeesHeader)),
                                    )
                                    filteredPayees.forEach { payee ->
                                        add(
                                            createPayeeItem(
                                                payee = payee,
                                                hasBottomDivider = payee !== filteredPayees.last(),
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // With no entries and no error, a message replaces the lists and the button
                    // follows it.
                    !hasPayee && error == null -> {
                        add(
                            SearchItem(header = search, hint = resources.getString(StringIds.payeeSearchHeader)),
                        )

                        add(PlainTextItem(resources.getString(StringIds.noPayeesMessage)))
                        add(createSecondaryButton())
                    }
                    // On an error only the search field and the error item are shown, with no
                    // button.
                    !hasPayee && error != null -> {
                        add(
                            SearchItem(header = search, hint = resources.getString(StringIds.payeeSearchHeader)),
                        )
                        add(
                            GenericErrorItem(error, true),
                        )
                    }
                }
            }
        }

    /**
     * Payee rows get the fixed first argument "Others", while nominated rows below get
     * "Nominated".
     */
    private fun createPayeeItem(payee: Payee, hasBottomDivider: Boolean) =
        AddressBookPayeeItem(
            "Others",
            payee,
            showDivider = hasBottomDivider,
        )

    private fun createNominatedAccountItem(nominatedAccount: NominatedAccount, hasBottomDivider: Boolean) =
        NominatedAccountItem(
            "Nominated",
            nominatedAccount,
            showDivider = hasBottomDivider,
        )

    private fun createSecondaryButton() =
        SecondarySmallButtonItem(resources.getString(StringIds.payeeSelectorButtonTitle))

    companion object

    /**
     * Orders by effectiveAccountName with compareValues, which treats a null account or a null
     * name as smallest.
     */
    class NominatedAccountNameComparator : Comparator<NominatedAccount> {
        override fun compare(a: NominatedAccount?, b: NominatedAccount?): Int {
            return compareValues(a?.effectiveAccountName, b?.effectiveAccountName)
        }
    }

    /**
     * Used for the search-filtered list and orders the same way as the comparator above.
     */
    class NominatedAccountNameSortComparator : Comparator<NominatedAccount> {
        override fun compare(a: NominatedAccount?, b: NominatedAccount?): Int {
            return compareValues(a?.effectiveAccountName, b?.effectiveAccountName)
        }
    }
}
