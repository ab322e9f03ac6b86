/*
 * Shows a list of BaseItem entries as account rows or header rows. getItemViewType maps each
 * item's class to a view type, onCreateViewHolder maps that type to a holder class, and
 * onBindViewHolder switches on the holder class and casts the item at the same position. The list
 * is held by reference and replaced through update or updateItemAt. Tapping an account row's
 * product name reports that account's current effective name to the listener.
 */
package app.accounts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tracing.ClickTracer;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.repository.accounts.model.Account;
import au.com.valrevan.ui.Accounts.adapter.summary.AccountItem;
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItem;
import au.com.valrevan.ui.Accounts.adapter.summary.holder.EditAccountNicknameViewHolder;
import au.com.valrevan.ui.Accounts.adapter.summary.holder.HeaderAccountNoPaddingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AccountSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * These constants only need to be distinct and shared by getItemViewType and onCreateViewHolder,
   * which both switch on them.
   */
  private static final int VIEW_TYPE_ACCOUNT = 1;
  private static final int VIEW_TYPE_ACCOUNT_HEADER = 2;

  /**
   * Starts empty, so getItemCount is 0 until the first update; later updates store the caller's
   * list reference without copying it.
   */
  private List<BaseItem> items = new ArrayList<>();
  private final AccountNameListener listener;

  /**
   * The name passed is read when the tap happens, so it is the name in effect before any edit the
   * listener starts.
   */
  public interface AccountNameListener {
    void onAccountNameChanged(@NonNull String oldName);
  }

  public AccountSummaryAdapter(AccountNameListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    BaseItem baseItem = items.get(position);
    if (baseItem instanceof AccountItem) {
      return VIEW_TYPE_ACCOUNT;
    } else if (baseItem instanceof HeaderAccountItem) {
      return VIEW_TYPE_ACCOUNT_HEADER;
    }
    // Any item class other than the two matched above fails here, before a holder is created for
    // it.
    throw new IllegalArgumentException("Not supported yet - " + baseItem.getClass().getSimpleName());
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    BaseItem baseItem = items.get(position);

    // The cast on the next item is sound only because EditAccountNicknameViewHolder is created
    // solely for VIEW_TYPE_ACCOUNT, which only AccountItem gets.
    if (holder instanceof EditAccountNicknameViewHolder) {
      EditAccountNicknameViewHolder viewHolder = (EditAccountNicknameViewHolder) holder;
      AccountItem accountItem = (AccountItem) baseItem;
      Account account = accountItem.getAccount();
      viewHolder.setContent(
              account.getEffectiveAccountName(),
              account.getAccountTypeEnum()
      );
      // A new click listener is set on every bind and replaces the one left by whatever item the
      // recycled holder showed before, so a tap always reports the item bound last.
      viewHolder.getSummaryView().getTxtProductName().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View view) {
          // Click tracing brackets the handler, also when it throws
          ClickTracer.onClickStart(view);
          try {
            listener.onAccountNameChanged(accountItem.getAccount().getEffectiveAccountName());
          } finally {
            ClickTracer.onClickEnd();
          }
        }
      });
    } else if (holder instanceof HeaderAccountNoPaddingViewHolder) {
      HeaderAccountNoPaddingViewHolder viewHolder = (HeaderAccountNoPaddingViewHolder) holder;
      // Any HeaderAccountItem gets this view type, padded or not.
      viewHolder.setContent((HeaderAccountItem<?>) baseItem, null);
    } else {
      throw new IllegalArgumentException(holder.getClass().getSimpleName() + " case not handled");
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int viewType) {
    // The inflater comes from the parent's context, so the rows inflate against that context.
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case VIEW_TYPE_ACCOUNT:
        return new EditAccountNicknameViewHolder(layoutInflater, parent);
      case VIEW_TYPE_ACCOUNT_HEADER:
        return new HeaderAccountNoPaddingViewHolder(layoutInflater, parent);
      default:
        throw new IllegalArgumentException(viewType + " not handled");
    }
  }

  /**
   * This notifies a full data change, so every visible row is rebound, whatever changed.
   */
  public void update(List<BaseItem> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Only one position is reported as changed, so the new list must match the old one in size and
   * order except at that index; an insert or removal would leave other rows stale.
   */
  public void updateItemAt(List<BaseItem> items, int position) {
    this.items = items;
    notifyItemChanged(position);
  }
}
