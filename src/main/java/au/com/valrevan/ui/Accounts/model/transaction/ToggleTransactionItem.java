/*
 * List row holding a header string plus a mutable toggle state and an enabled flag. The id comes
 * from the header alone, so setToggleOn keeps the same id while equals and hashCode change with
 * the toggle.
 */
package au.com.valrevan.ui.Accounts.model.transaction;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.Accounts.view.adapter.holder.ToggleRowViewHolder;

public class ToggleTransactionItem extends BaseItem<String, ToggleRowViewHolder> {

    /**
     * The only mutable field; setToggleOn changes it after construction.
     */
    private boolean mIsToggleOn;
    private boolean mIsEnabled;

    public ToggleTransactionItem(String header, boolean isToggleOn) {
        // Rows built with this constructor are enabled.
        this(header, isToggleOn, true);
    }

    public ToggleTransactionItem(String header, boolean isToggleOn, boolean isEnabled) {
        super(header);
        this.mIsToggleOn = isToggleOn;
        this.mIsEnabled = isEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ToggleTransactionItem)) return false;
        // The header comparison is left to the superclass; only the flags are checked here.
        if (!super.equals(o)) return false;

        ToggleTransactionItem that = (ToggleTransactionItem) o;

        if (mIsToggleOn != that.mIsToggleOn) return false;
        return mIsEnabled == that.mIsEnabled;

    }

    public String getHeader() {
        return getItem();
    }

    @Override
    public long getId() {
        // For header "Alerts" this hashes "ToggleTransactionItemAlerts", whatever the flags are.
        return (ToggleTransactionItem.class.getSimpleName() + getItem()).hashCode();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The hash includes the mutable toggle, so calling setToggleOn on an item held in a
        // hash-based collection changes its hash.
        result = 31 * result + (mIsToggleOn ? 1 : 0);
        result = 31 * result + (mIsEnabled ? 1 : 0);
        return result;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public boolean isToggleOn() {
        return mIsToggleOn;
    }

    public void setToggleOn(boolean toggleOn) {
        // Changes equals and hashCode but not getId.
        mIsToggleOn = toggleOn;
    }

    @Override
    public void onBindViewHolder(ToggleRowViewHolder holder, ItemAdapterListener listener) {
        holder.setContent(this, listener);
    }

    @Override
    public ToggleRowViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ToggleRowViewHolder(inflater, parent);
    }
}
