/*
 * Abstract base listener for the transaction details list that joins the dashboard item click
 * interface with the tag, toggle, attachment, merchant map, apply-all button and alert card
 * listener interfaces. Dashboard and alert card callbacks get empty bodies here, while the tag,
 * toggle, attachment, map and button callbacks are declared abstract again. A concrete subclass
 * must therefore handle every detail-row action, and can override the empty callbacks it needs.
 */
package au.com.valrevan.ui.transaction.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.telrario.listener.OnItemClickDashboardItem;
import au.com.valrevan.ui.transaction.view.holder.ApplyAllButtonViewHolder;
import au.com.valrevan.ui.transaction.view.holder.AttachmentViewHolder;
import au.com.valrevan.ui.transaction.view.holder.MerchantMapItemViewHolder;
import au.com.valrevan.ui.transaction.view.holder.NotesEditInformationViewHolder;
import au.com.valrevan.ui.transaction.view.holder.ToggleInformationViewHolder;
import au.com.valrevan.view.holder.MacAlertCardViewHolder;

import java.math.BigDecimal;

public abstract class OnTransactionDetailsClickListenerItem implements OnItemClickDashboardItem,
        NotesEditInformationViewHolder.TagClickListener, ToggleInformationViewHolder.OnToggledListener,
        AttachmentViewHolder.AttachmentActionListener, MerchantMapItemViewHolder.MerchantMapListener,
        ApplyAllButtonViewHolder.OnClickButtonListener, MacAlertCardViewHolder.AlertCardListener {
    /**
     * Returns null, so a caller of OnItemClickDashboardItem that asks for a RecyclerView gets none
     * from this listener unless a subclass overrides it.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Position-based row clicks do nothing unless a subclass overrides this.
     */
    @Override
    public void onClick(View view, int position) {

    }

    /**
     * Declaring these interface methods abstract again gives them no default, so the compiler
     * requires each concrete listener to implement them.
     */
    @Override
    public abstract void onClickTag(String value);

    @Override
    public abstract boolean onToggled(boolean isChecked, int fieldId);

    @Override
    public abstract void onClickMoreActions(int attachmentActionId, boolean isChecked, boolean isEnabled);

    @Override
    public abstract void onClickOpenMap(BigDecimal lat, BigDecimal lon, String name);

    @Override
    public abstract void onClickCallMerchant(String phone);

    @Override
    public abstract void onClickOpenMerchantLinkUrl(String url);

    @Override
    public abstract void onClickButton();

    @Override
    public abstract void onClickOpenAttachment(int position, View view);

    /**
     * The alert card, group and swipe callbacks below are empty defaults that a subclass overrides
     * only if it reacts to them.
     */
    @Override
    public void onClickAlertCardAdditionalInfo1() {

    }

    @Override
    public void onClickAlertCardAdditionalInfo2() {

    }

    @Override
    public void onGroupSwipedToDismiss(String groupId) {

    }

    @Override
    public void onClickAccountGroupHeaderOptions(String groupType, View view) {

    }

    @Override
    public void onSwipedToDismiss(int position) {
        // nothing to do
    }
}
