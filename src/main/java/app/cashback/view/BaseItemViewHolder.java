/*
 * Base RecyclerView holder for BaseItem subclasses; it inflates the given layout against the
 * parent without attaching it, leaving attachment to RecyclerView.
 */
package app.cashback.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.telrario.item.BaseItem;

public abstract class BaseItemViewHolder<T extends BaseItem> extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        super(inflater.inflate(layoutId, parent, false));
    }

}
