/*
 * List row for an empty transactions state: the title int is the wrapped item, with two body ints
 * and an optional image URL. Equality, hash and id are all derived from the title, both bodies and
 * the URL, so changing any of them gives a different row.
 */
package au.com.valrevan.ui.Accounts.model.transaction;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.Accounts.view.adapter.holder.EmptyTransactionsViewHolder;

public class EmptyTransactionsItem extends BaseItem<Integer, EmptyTransactionsViewHolder> {

    private static final String TAG = "EmptyTransactionsItem";
    /**
     * showSubTitle2 compares mBody2 against this value; a body2 of -1 hides the second subtitle.
     */
    private static final int DEFAULT_IMAGE_ID = -1;

    private final int mBody1;
    private final int mBody2;
    private final String mImageUrl;

    /**
     * Passes a null URL, so showDefaultEmptyImage returns true.
     */
    public EmptyTransactionsItem(int title, int body1, int body2) {
        this(title, body1, body2, null);
    }

    public EmptyTransactionsItem(int title, int body1, int body2, String imageUrl) {
        super(title);
        mBody1 = body1;
        mBody2 = body2;
        mImageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmptyTransactionsItem)) return false;
        if (!super.equals(o)) return false;

        EmptyTransactionsItem that = (EmptyTransactionsItem) o;

        if (mBody1 != that.mBody1) return false;
        if (mBody2 != that.mBody2) return false;
        // Null-safe: two null URLs count as equal.
        return mImageUrl != null ? mImageUrl.equals(that.mImageUrl) : that.mImageUrl == null;

    }

    public int getBody1() {
        return mBody1;
    }

    public int getBody2() {
        return mBody2;
    }

    @Override
    public long getId() {
        // Hash of the joined text, widened to long; title 5, bodies 7 and -1 with no URL hash
        // "EmptyTransactionsItem57-1null".
        return (TAG + String.valueOf(getItem()) + mBody1 + mBody2 + mImageUrl).hashCode();
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mBody1;
        result = 31 * result + mBody2;
        // A null URL adds 0, matching the null handling in equals.
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        return result;
    }

    public boolean showDefaultEmptyImage() {
        // The default image is shown only when no URL was given.
        return mImageUrl == null;
    }

    public boolean showSubTitle2() {
        return mBody2 != DEFAULT_IMAGE_ID;
    }

    @Override
    public void onBindViewHolder(EmptyTransactionsViewHolder holder, ItemAdapterListener listener) {
        holder.setContent(this, listener);
    }

    @Override
    public EmptyTransactionsViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new EmptyTransactionsViewHolder(inflater, parent);
    }
}
