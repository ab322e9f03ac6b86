/*
 * Screen contract for a list of BaseItem entries. The presenter can show or clear items, refresh
 * one entry by index, and toggle the progress, error, retry and empty states. It can also ask
 * whether loading, an error or auto-close is active before acting.
 */
package app.telrario.view;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.mvp.MvpView;

import java.util.List;

public interface ItemListView extends MvpView {

    void hideContent();

    void showEmptyState();

    void showRetry();

    boolean isLoading();

    void showItems(List<BaseItem<?, ?>> items);

    void showError(String message);

    void showProgressBar();

    void hideProgressBar();

    void clearItems();

    void updateItemChanged(List<BaseItem<?, ?>> accountItems, int index);

    void showSnackBarMessage(String message);

    void finishWithAnimation();

    boolean isAutoCloseEnabled();

    void showDiscardChangesDialog();

    void showQuickBalanceDialog();

    boolean isErrorShown();

    void hideError();
}
