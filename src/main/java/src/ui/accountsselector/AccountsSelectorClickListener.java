package ui.accountsselector;

import android.view.View;

import au.com.valrevan.banking.payments.view.adapter.AccountsSelectorCarouselAdapter$HorizontalAccountsViewHolder;

/* Forwards a click on a carousel account to the view holder's selection handler. */
public final class AccountsSelectorClickListener implements View.OnClickListener {
    /**
     * Both fields are final and fixed at construction.
     */
    public final AccountsSelectorCarouselAdapter$HorizontalAccountsViewHolder holder;
    public final boolean selected;

    public AccountsSelectorClickListener(OnAccountSelectedListener onAccountSelectedListener, AccountsSelectorCarouselAdapter$HorizontalAccountsViewHolder horizontalAccountsViewHolder, boolean selected) {
        this.holder = horizontalAccountsViewHolder;
        this.selected = selected;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The flag reported is the one captured when this listener was made, so a changed
        // selection needs a new listener.
        AccountsSelectorCarouselAdapter$HorizontalAccountsViewHolder.onSelectionClick(null, this.holder, this.selected, view);
    }
}
