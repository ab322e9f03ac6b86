/*
 * List item shown when a search fails, holding the error text. Its id is derived from the message,
 * so failures with different texts get different ids, and binding passes the item and the listener
 * to HintSearchFailedViewHolder.
 */
package au.com.valrevan.ui.search.model.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.search.view.adapter.holder.HintSearchFailedViewHolder;

/**
 * Item shown when search failed
 */

public class HintSearchFailedItem extends BaseItem<String, HintSearchFailedViewHolder> {

    public HintSearchFailedItem(String error) {
        super(error);
    }

    public String getError() {
        return getItem();
    }

    @Override
    public long getId() {
        // String.valueOf turns a null error into "null", so a null message still hashes. The int
        // hash is widened to long, and equal messages always yield equal ids.
        return (HintSearchFailedItem.class.getSimpleName() + String.valueOf(getItem())).hashCode();
    }

    @Override
    public void onBindViewHolder(HintSearchFailedViewHolder viewHolder, ItemAdapterListener listener) {
        viewHolder.setContent(this, listener);
    }

    @Override
    public HintSearchFailedViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup container) {
        return new HintSearchFailedViewHolder(layoutInflater, container);
    }
}
