/*
 * View holder for SpaceTransactionItem rows. It only passes LayoutIds.SPACE_TRANSACTION and the
 * container to BaseItemViewHolder, and adds no binding code of its own.
 */
package au.com.valrevan.ui.Accounts.view.adapter.holder;

import app.cashback.view.BaseItemViewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.ui.Accounts.model.transaction.SpaceTransactionItem;

import app.resources5.LayoutIds;

public class SpaceTransactionViewHolder extends BaseItemViewHolder<SpaceTransactionItem> {
    public SpaceTransactionViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater, LayoutIds.SPACE_TRANSACTION, container);
    }
}
