/*
 * Single hint row with a start-setup prompt. Tapping the prompt reports the row's current adapter
 * position to the dashboard click listener, and click tracing wraps the call.
 */
package au.com.valrevan.ui.Accounts.adapter.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tracing.ClickTracer;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem;
import au.com.valrevan.ui.Accounts.adapter.summary.holder.QuickBalanceHintViewHolder;

/**
 * item of QuickBalanceHintItem
 */
public class QuickBalanceHintItem extends BaseItem<String, QuickBalanceHintViewHolder> {

    /**
     * Fixed id returned by getId, so the adapter sees this hint as the same row on every rebuild.
     */
    private final static long QUICKBALANCE_ITEM_ID = 490583049583094L;
    private final static String TAG = QuickBalanceHintItem.class.getSimpleName();


    public QuickBalanceHintItem() {
        // The class simple name serves as the item value, so every instance carries the same
        // value.
        super(TAG);
    }

    @Override
    public QuickBalanceHintViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new QuickBalanceHintViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(QuickBalanceHintViewHolder holder, final ItemAdapterListener listener) {
        // Each bind attaches a new listener, which replaces the one left from an earlier bind of a
        // recycled holder.
        holder.getTxtStartSetUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click tracing wraps the whole handler
                ClickTracer.onClickEnter(v);
                try {
                    OnItemClickDashboardItem itemAdapterListener = listener.get();
                    // When the wrapper yields no listener, the tap is ignored.
                    if (itemAdapterListener != null) {
                        // The position is read at click time rather than bind time, so it reflects
                        // any moves since binding.
                        itemAdapterListener.onClick(holder.getAdapterPosition());
                    }
                } finally {
                    // Because this is in finally, the exit trace runs even if the click handler
                    // throws.
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    @Override
    public long getId() {
        return QUICKBALANCE_ITEM_ID;
    }
}
