/*
 * List item shown when a search returns nothing. It holds only its own class name as payload and
 * inflates HintSearchWithNoResultViewHolder. Because the row carries no variable data, binding
 * does nothing and the holder's layout provides all of the content.
 */
package au.com.valrevan.ui.search.model.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.search.view.adapter.holder.HintSearchWithNoResultViewHolder;

/**
 * Item shown when the user as no result after doing the search
 */

public class HintSearchWithNoResultItem extends BaseItem<String, HintSearchWithNoResultViewHolder> {


    private static final String TAG = HintSearchWithNoResultItem.class.getSimpleName();

    public HintSearchWithNoResultItem() {
        // Every instance shares this same payload string.
        super(TAG);
    }

    @Override
    public void onBindViewHolder(HintSearchWithNoResultViewHolder viewHolder, ItemAdapterListener listener) {
        //DO NOTHING
    }

    @Override
    public HintSearchWithNoResultViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup container) {
        return new HintSearchWithNoResultViewHolder(layoutInflater, container);
    }
}
