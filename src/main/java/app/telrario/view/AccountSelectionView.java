package app.telrario.view;

import au.com.valrevan.mvp.MvpView;

/**
 * A selection can be set by position alone or by account id plus position.
 */
public interface AccountSelectionView extends MvpView {

  void showEmptyState();

  void hideEmptyState();

  void showLoading();

  void hideLoading();

  void showError(String message);

  boolean isSelectionEnabled();

  void clearSelection();

  void setSelectedPosition(int position);

  void selectAccount(String accountId, int position);

  void scrollToPosition(int position);

  String getSelectedAccountId();
}
