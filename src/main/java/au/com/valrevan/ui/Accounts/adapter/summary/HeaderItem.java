/*
 * Section header item that holds a title, passes it to the base item, and hands itself to a
 * HeaderViewHolder when bound.
 */
package au.com.valrevan.ui.Accounts.adapter.summary;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.Accounts.adapter.summary.holder.HeaderViewHolder;

/**
 * item of Header account
 */
public class HeaderItem extends BaseItem<String, HeaderViewHolder> {

    private String mTitle;

    public HeaderItem(String title) {
        super(title);
        mTitle = title;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, ItemAdapterListener listener) {
        holder.setContent(this, listener);
    }

    @Override
    public long getId() {
        // The id is the hash of the class name concatenated with the base item's value.
        return (HeaderItem.class.getSimpleName() + getItem()).hashCode();

    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof HeaderItem)) return false;
        // Base equality must hold too, and then a null-safe title comparison decides.
        if (!super.equals(o)) return false;

        HeaderItem that = (HeaderItem) o;

        return mTitle != null ? mTitle.equals(that.mTitle) : that.mTitle == null;
    }

    @Override
    public int hashCode() {
        // Extends the base hash with the title, counting null as 0, to match equals.
        int result = super.hashCode();
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        return result;
    }

}
