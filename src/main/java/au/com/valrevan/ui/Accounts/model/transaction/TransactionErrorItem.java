/*
 * Error row with two shapes: a title string as item with a subtitle resource, or a title resource
 * with a subtitle string, using -1 for the resource that is absent. Both short constructors show
 * the try-again button. Equality, hash and id use only the item, the subtitle resource and the
 * button flag; titleResource and subTitle are ignored by all three.
 */
package au.com.valrevan.ui.Accounts.model.transaction;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.Accounts.view.adapter.holder.TransactionErrorViewHolder;

public class TransactionErrorItem extends BaseItem<String, TransactionErrorViewHolder> {

    /**
     * Prefix text for getId.
     */
    private static final String TAG = "EmptyTransactionsItem";

    private final int mSubTitleResource;
    private final boolean mShowTryAgainButton;
    private String subTitle;
    private int titleResource;

    public TransactionErrorItem(String title, int subTitle) {
        // The title string becomes the item, titleResource is -1 and subTitle is null.
        this(title, -1, null, subTitle, true);
    }

    public TransactionErrorItem(int titleResource, String subTitle) {
        // The item is the empty string and subTitleResource is -1.
        this("", titleResource, subTitle, -1, true);
    }

    public TransactionErrorItem(String headerId, int titleResource, String subTitle, int subTitleResource, boolean showTryAgainButton) {
        super(headerId);
        this.titleResource = titleResource;
        this.mSubTitleResource = subTitleResource;
        this.subTitle = subTitle;
        this.mShowTryAgainButton = showTryAgainButton;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TransactionErrorItem)) return false;
        if (!super.equals(o)) return false;

        TransactionErrorItem that = (TransactionErrorItem) o;

        // titleResource and subTitle are not compared, so two rows differing only in them are
        // equal.
        if (mSubTitleResource != that.mSubTitleResource) return false;
        return mShowTryAgainButton == that.mShowTryAgainButton;

    }

    @Override
    public long getId() {
        // Item "Error", subtitle resource 12 and the button flag hash
        // "EmptyTransactionsItemError12true".
        return (TAG + getItem() + mSubTitleResource + mShowTryAgainButton).hashCode();
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubTitleResource() {
        return mSubTitleResource;
    }

    public int getTitleResource() {
        return titleResource;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, so equal rows hash alike.
        result = 31 * result + mSubTitleResource;
        result = 31 * result + (mShowTryAgainButton ? 1 : 0);
        return result;
    }

    public boolean isShowTryAgainButton() {
        return mShowTryAgainButton;
    }

    @Override
    public void onBindViewHolder(TransactionErrorViewHolder holder, ItemAdapterListener listener) {
        holder.setContent(this, listener);
    }

    @Override
    public TransactionErrorViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TransactionErrorViewHolder(inflater, parent);
    }
}
