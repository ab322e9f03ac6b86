/*
 * Row item for a transaction's category that keeps the category, subcategory and transaction id
 * and shows them joined as one value in a plain EditInformationViewHolder.
 */
package au.com.valrevan.ui.transaction.view.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class CategoryEditInformationItem extends EditInformationItem<EditInformationViewHolder> {
    public static final String EMPTY = "";
    private final String mCategory;
    private final String mSubCategory;
    private final String mTransactionId;

    public CategoryEditInformationItem(int id, String category, String subCategory, String transactionId) {
        // prepareValue is static because it runs inside the super call, before any instance field
        // is set.
        super(id, prepareValue(category, subCategory));
        mCategory = category;
        mSubCategory = subCategory;
        mTransactionId = transactionId;
    }

    /**
     * Joins both parts only when both are present: ("Food", "Groceries") gives "Food / Groceries",
     * ("Food", null) gives "Food", and a null category gives EMPTY even when a subcategory is set.
     */
    private static String prepareValue(String category, String subCategory) {
        if (category == null || subCategory == null) {
            return category != null ? category : EMPTY;
        }
        return category + " / " + subCategory;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getSubCategory() {
        return mSubCategory;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public EditInformationViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new EditInformationViewHolder(inflater, parent);
    }
}
