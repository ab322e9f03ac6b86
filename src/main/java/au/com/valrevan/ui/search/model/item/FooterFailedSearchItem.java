/*
 * Footer list item that carries an error message, exposed through getMessage, for a request that
 * could not finish. Binding hands both this item and the adapter listener to
 * FooterFailedSearchLoadingViewHolder, so the holder can read the message and reach the listener.
 */
package au.com.valrevan.ui.search.model.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.search.view.adapter.holder.FooterFailedSearchLoadingViewHolder;

/**
 * Simple whose only job is to display an error message in the footer
 * if we can't complete the request
 */

public class FooterFailedSearchItem extends BaseItem<String, FooterFailedSearchLoadingViewHolder> {

    public FooterFailedSearchItem(String item) {
        super(item);
    }

    public String getMessage() {
        return getItem();
    }

    @Override
    public void onBindViewHolder(FooterFailedSearchLoadingViewHolder viewHolder, ItemAdapterListener listener) {
        // The whole item is passed rather than only the string, giving the holder access to
        // getMessage() along with the listener.
        viewHolder.setContent(this,listener);
    }

    @Override
    public FooterFailedSearchLoadingViewHolder onCreateViewHolder(LayoutInflater layoutInflater,
                                                                  ViewGroup container) {
        return new FooterFailedSearchLoadingViewHolder(layoutInflater, container);
    }
}
