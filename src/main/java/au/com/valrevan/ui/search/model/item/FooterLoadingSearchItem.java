/*
 * Footer list item that only shows a loading row. Its payload is the class's simple name, so every
 * instance holds the same string. Binding does nothing because there is no per-item data to
 * display.
 */
package au.com.valrevan.ui.search.model.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.search.view.adapter.holder.FooterLoadingViewHolder;

/**
 * Footer loading item
 */

public class FooterLoadingSearchItem extends BaseItem<String, FooterLoadingViewHolder> {

    private static final String TAG = FooterLoadingSearchItem.class.getSimpleName();

    public FooterLoadingSearchItem() {
        // The fixed TAG payload gives each instance identical content.
        super(TAG);
    }

    @Override
    public void onBindViewHolder(FooterLoadingViewHolder viewHolder, ItemAdapterListener listener) {
        //DO NOTHING
    }

    @Override
    public FooterLoadingViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup container) {
        return new FooterLoadingViewHolder(layoutInflater, container);
    }
}
