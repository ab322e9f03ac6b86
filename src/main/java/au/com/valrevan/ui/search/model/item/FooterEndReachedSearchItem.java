/*
 * Footer list item shown once all results are loaded. It carries an optional text string that is
 * handed to FooterEndReachedLoadingViewHolder.setContent on each bind. The no-argument form stores
 * an empty string.
 */
package au.com.valrevan.ui.search.model.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.search.view.adapter.holder.FooterEndReachedLoadingViewHolder;

/**
 * Footer item when all data has been loaded
 */

public class FooterEndReachedSearchItem extends BaseItem<String, FooterEndReachedLoadingViewHolder> {

    private static final String EMPTY = "";

    public FooterEndReachedSearchItem() {
        super(EMPTY);
    }

    @Override
    public long getId() {
        return getItemType();
    }

    public FooterEndReachedSearchItem(String item) {
        super(item);
    }

    @Override
    public void onBindViewHolder(FooterEndReachedLoadingViewHolder viewHolder, ItemAdapterListener listener) {
        // The stored string, empty by default, is pushed to the holder on every bind.
        viewHolder.setContent(getItem());
    }

    @Override
    public FooterEndReachedLoadingViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup container) {
        return new FooterEndReachedLoadingViewHolder(layoutInflater, container);
    }
}
