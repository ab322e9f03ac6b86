/*
 * List item that wraps a Stats value and holds the view's selection state: a selected page, three
 * selection flags that start as true, and a tag bar position. The view holder receives the item
 * itself on bind and can read and change that state through the accessors. equals and hashCode
 * cover the Stats payload, through super, and most of this state. Every instance reports the same
 * fixed id.
 */
package au.com.valrevan.ui.search.model.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.repository.stats.model.Stats;

import app.search.tabs.StatsSearchViewHolder;

/**
 * Stats item
 */

public class StatsSearchItem extends BaseItem<Stats, StatsSearchViewHolder> {
    private int mSelectedPage;
    private boolean isCategorySpentSelected = true;
    private boolean isMerchantSpentSelected = true;
    private boolean isTagSelected = true;
    /**
     * -1 is the starting value, before any tag bar position has been set.
     */
    private int selectedTagBarPosition = -1;

    /**
     * Constant id shared by all instances, so the id never changes when the stats or selections
     * differ.
     */
    private static final long ID = 2938019283012983L;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof StatsSearchItem)) return false;
        // Payload equality is left to BaseItem before the local fields are compared.
        if (!super.equals(o)) return false;

        StatsSearchItem that = (StatsSearchItem) o;

        if (mSelectedPage != that.mSelectedPage) return false;
        if (isCategorySpentSelected != that.isCategorySpentSelected) return false;
        if (isTagSelected != that.isTagSelected) return false;
        // selectedTagBarPosition is not compared, so two items that differ only in that position
        // are equal.
        return isMerchantSpentSelected == that.isMerchantSpentSelected;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // hashCode folds in the page and the category and merchant flags. isTagSelected and the
        // tag bar position are left out, so items that differ only there share a hash.
        result = 31 * result + mSelectedPage;
        result = 31 * result + (isCategorySpentSelected ? 1 : 0);
        result = 31 * result + (isMerchantSpentSelected ? 1 : 0);
        return result;
    }

    public StatsSearchItem(Stats stats) {
        super(stats);
    }

    public Stats getStats() {
        return getItem();
    }

    public int getSelectedPage() {
        return mSelectedPage;
    }

    public void setSelectedPage(int selectedPage) {
        this.mSelectedPage = selectedPage;
    }

    public boolean isCategorySpentSelected() {
        return isCategorySpentSelected;
    }

    public void setCategorySpentSelected(boolean categorySpentSelected) {
        isCategorySpentSelected = categorySpentSelected;
    }

    public boolean isMerchantSpentSelected() {
        return isMerchantSpentSelected;
    }

    public void setMerchantSpentSelected(boolean merchantSpentSelected) {
        isMerchantSpentSelected = merchantSpentSelected;
    }

    public void setSelectedTagBarPosition(int position) {
        selectedTagBarPosition = position;
    }

    public int getSelectedTagBarPosition() {
        return selectedTagBarPosition;
    }

    public boolean setTagSelected(boolean tagSelected) {
        isTagSelected = tagSelected;
        // Returns the value it was given, so a caller can set the flag and use the result in one
        // expression.
        return tagSelected;
    }

    public boolean isTagSelected() {
        return isTagSelected;
    }

    @Override
    public long getId() {
        return ID;
    }

    @Override
    public void onBindViewHolder(StatsSearchViewHolder viewHolder, ItemAdapterListener listener) {
        // Passing this lets the holder work with the selection state and the stats directly.
        viewHolder.bind(this, listener);
    }

    @Override
    public StatsSearchViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup container) {
        return new StatsSearchViewHolder(layoutInflater, container);
    }

}
