package ui.accountsselector;

import android.view.View;

import au.com.valrevan.banking.payments.view.adapter.AccountsSelectorCarouselAdapter$HorizontalAccountsViewHolder;

/* Forwards a click on a carousel account to the view holder's selection handler. */
public final class AccountsSelectorClickListener implements View.OnClickListener {
    /**
     * All fields are final and fixed at construction.
     */
    private final OnAccountSelectedListener onAccountSelectedListener;
    public final AccountsSelectorCarouselAdapter$HorizontalAccountsViewHolder holder;
    public final boolean selected;

    public AccountsSelectorClickListener(OnAccountSelectedListener onAccountSelectedListener, AccountsSelectorCarouselAdapter$HorizontalAccountsViewHolder horizontalAccountsViewHolder, boolean selected) {
        this.onAccountSelectedListener = onAccountSelectedListener;
        this.holder = horizontalAccountsViewHolder;
        this.selected = selected;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The flag reported is the one captured when this listener was made, so a changed
        // selection needs a new listener.
        AccountsSelectorCarouselAdapter$HorizontalAccountsViewHolder.onSelectionClick(this.onAccountSelectedListener, this.holder, this.selected, view);
    }
}
