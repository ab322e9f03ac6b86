/*
 * Gives a WealthStatementsFragment its ContentPresenter by writing the fragment's presenter field
 * directly.
 */
package au.com.valrevan.banking.wealth.view.fragment;

import app.wealth.presenter.ContentPresenter;

/**
 * Field injection helper for {@link WealthStatementsFragment}.
 */
public final class WealthStatementsFragmentInjector
{
    public static void injectPresenter(WealthStatementsFragment fragment, ContentPresenter presenter)
    {
        fragment.presenter = presenter;
    }
}
