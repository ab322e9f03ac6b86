/*
 * Row item that carries a transaction's notes as its value, plus the transaction id and a tagging
 * flag that NotesEditInformationViewHolder reads to decide whether '#' words become clickable
 * tags.
 */
package au.com.valrevan.ui.transaction.view.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class NotesEditInformationItem extends EditInformationItem<NotesEditInformationViewHolder> {
    private final String mTransactionId;
    /**
     * Boxed flag that setContent unboxes when the notes contain '#', so it must not be null in
     * that case.
     */
    private final Boolean isTaggingEnabled;

    public NotesEditInformationItem(int id, String notes, String transactionId, Boolean isTaggingEnabled) {
        super(id, notes);
        mTransactionId = transactionId;
        this.isTaggingEnabled = isTaggingEnabled;
    }

    public Boolean getIsTaggingEnabled() {
        return isTaggingEnabled;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public NotesEditInformationViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new NotesEditInformationViewHolder(inflater, parent);
    }
}
