/*
 * Writes a StatementPresenterBase into a WealthTransactionsFragment's wealthTransactionPresenter
 * field with no null check, so a null argument is stored as is.
 */
package au.com.valrevan.banking.wealth.view.fragment;

import app.wealth.presenter.StatementPresenterBase;

/**
 * Field injection helper for {@link WealthTransactionsFragment}.
 */
public final class WealthTransactionsFragmentInjector
{
    public static void injectWealthTransactionPresenter(WealthTransactionsFragment fragment, StatementPresenterBase presenterBase)
    {
        fragment.wealthTransactionPresenter = presenterBase;
    }
}
