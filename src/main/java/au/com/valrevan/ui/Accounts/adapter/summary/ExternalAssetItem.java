/*
 * List item for one external asset row: a name, a type, an icon resource id, a preformatted amount
 * and an asset flag. It binds to an ExternalAssetViewHolder, which receives the whole item plus
 * the adapter listener. The adapter identifies rows by getId, while equals and hashCode compare
 * the displayed fields.
 */
package au.com.valrevan.ui.Accounts.adapter.summary;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.ui.Accounts.adapter.summary.holder.ExternalAssetViewHolder;

/**
 * item of External asset
 */
public class ExternalAssetItem extends BaseItem<String, ExternalAssetViewHolder> {

    private final String mName;
    private final String mType;
    private final int mDrawable;
    private final String mAmount;
    private final boolean mIsAsset;
    /**
     * Used only by getId, so two items that differ only in position are equal but get different
     * ids.
     */
    private int mPosition;


    public ExternalAssetItem(String item, String type, int drawable, String amount, boolean isAsset,int position) {
        super(item);
        mName = item;
        mType = type;
        mDrawable = drawable;
        mAmount = amount;
        mIsAsset = isAsset;
        mPosition = position;
    }

    /**
     * get the drawable from each asset object
     *
     * @return drawable object
     */
    public int getDrawable() {
        return mDrawable;
    }

    /**
     * get the name from each asset object
     *
     * @return name
     */
    public String getName() {
        return mName;
    }

    /**
     * get the type from each asset object
     *
     * @return type
     */
    public String getType() {
        return mType;
    }


    /**
     * get the amount for each asset value
     *
     * @return amount
     */
    public String getAmount() {
        return mAmount;
    }


    @Override
    public ExternalAssetViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ExternalAssetViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(ExternalAssetViewHolder holder, final ItemAdapterListener listener) {
        holder.setContent(this,listener);
    }

    @Override
    public long getId() {
        // Hashes the concatenation of class name, name, type and position. Amount, drawable and
        // flag do not affect it, so an item keeps its id when its amount changes. For example,
        // name "Car", type "Vehicle" and position 2 hash the string
        // "ExternalAssetItemCarVehicle2".
        return (ExternalAssetItem.class.getSimpleName() + mName + mType + mPosition).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof ExternalAssetItem)) return false;
        // The base class's own equality must also hold before the fields are compared.
        if (!super.equals(o)) return false;

        ExternalAssetItem that = (ExternalAssetItem) o;

        if (mDrawable != that.mDrawable) return false;
        if (mIsAsset != that.mIsAsset) return false;
        // The comparisons are null-safe: two null fields count as equal.
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        if (mType != null ? !mType.equals(that.mType) : that.mType != null) return false;
        return mAmount != null ? mAmount.equals(that.mAmount) : that.mAmount == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, counting null strings as 0 and the flag
        // as 1 or 0, so equal items hash alike.
        int result = super.hashCode();
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + mDrawable;
        result = 31 * result + (mAmount != null ? mAmount.hashCode() : 0);
        result = 31 * result + (mIsAsset ? 1 : 0);
        return result;
    }

    public boolean isAsset() {
        return mIsAsset;
    }

}
