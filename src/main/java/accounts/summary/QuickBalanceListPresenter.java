/*
 * Lets the user choose which accounts show a quick balance. onAttach loads the account list and
 * the account id list together, turns them into selectable rows kept in accountItems, and shows
 * them. onClick flips a row's flag in place. onLoad derives allowed ids from those rows and
 * requests quick balances, then either shows a dialog or finishes. Each of the two requests has
 * its own subscription, which is disposed before reuse and on detach; view is null outside the
 * attach/detach window.
 */
package accounts.summary;

import accounts2.AccountApi;

import analytics2.Analytics;
import analytics2.AnalyticsExtensionsKt;

import android.os.Bundle;

import app.accounts.summary.AccountSelector;

import app.analytics4.ScreenName;

import app.telrario.view.ItemListView;

import app.rx.AnalyticsSingleObserver;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.repository.accounts.model.AccountList;
import au.com.valrevan.repository.accounts.model.QuickBalanceAccountList;
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountSelectableItem;

import com.valrevan.service.api.ServiceErrorHandler;

import fu.Scheduler;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.TypedPreferences;

public class QuickBalanceListPresenter implements QuickBalancePresenter {
    private final AccountApi accountRepository;
    private final Scheduler schedulerIo;
    private final Scheduler schedulerMain;
    private final Analytics analytics;
    private AccountSelector listTransformer;
    private ServiceErrorHandler errorHandler;
    /**
     * Handle of the account load; replaced in onSubscribe and disposed before each reload and in
     * onDetach.
     */
    private Disposable loadSubscription;
    private ItemListView view;
    private TypedPreferences preferences;
    /**
     * Rows shown in the list and mutated by onClick. The list starts empty, so onClick ignores
     * every position and onLoad works from an empty list until a load succeeds.
     */
    private ArrayList<BaseItem<?, ?>> accountItems = new ArrayList<>();
    /**
     * Handle of the quick balance request started by onLoad.
     */
    private Disposable pendingSubscription;

    public QuickBalanceListPresenter(AccountApi accountRepository, Scheduler schedulerIo, Scheduler schedulerMain,
                                     AccountSelector listTransformer, TypedPreferences preferences, Analytics analytics, ServiceErrorHandler errorHandler) {
        this.accountRepository = accountRepository;
        this.schedulerIo = schedulerIo;
        this.schedulerMain = schedulerMain;
        this.listTransformer = listTransformer;

        this.preferences = preferences;
        this.analytics = analytics;
        this.errorHandler = errorHandler;
    }

    private boolean isAttached() {
        return view != null;
    }

    /**
     * Thin wrappers over the selector and repository. The throws clause lets them be called inside
     * the zip, map and flatMap lambdas, whose RxJava functional interfaces allow checked
     * exceptions.
     */
    private ArrayList<BaseItem<?, ?>> selectableItemsFor(AccountList list, List<String> list1) throws Exception {
        return listTransformer.buildSelectableItems(list, list1);
    }

    private List<String> allowedIdsFrom(ArrayList<BaseItem<?, ?>> list) throws Exception {
        return listTransformer.extractAllowedIds(list);
    }

    private Single<QuickBalanceAccountList> quickBalancesFor(List<String> list) throws Exception {
        return accountRepository.getQuickBalances(list);
    }

    /**
     * Null-safe. dispose is called only when subscription is non-null and isDisposed() returns false.
     */
    private void disposeSubscription(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Disposes any earlier load first, so a load still in flight does not also deliver to the
     * view. Also clears a visible error before retrying.
     */
    private void loadAccounts() {
        disposeSubscription(loadSubscription);

        if (view.isErrorShown()) {
            view.hideError();
        }

        // zip waits for both the first account list emission and the id list, then builds rows
        // from the pair. An error in either source goes to onError.
        Single
                .zip(
                        accountRepository.listAccounts(false).firstOrError(), accountRepository.getAccountIds(),
                        (accountList, accountIdsList) -> selectableItemsFor(accountList, accountIdsList))
                .observeOn(schedulerIo)
                .subscribe(new AnalyticsSingleObserver<ArrayList<BaseItem<?, ?>>>() {
                    @Override
                    public void onSuccess(ArrayList<BaseItem<?, ?>> items) {
                        // Results arriving after onDetach are dropped, because view is null by
                        // then.
                        if (!isAttached()) return;

                        accountItems = items;
                        view.hideProgressBar();

                        view.showItems(items);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        if (!isAttached()) return;

                        view.hideProgressBar();
                        String message = errorHandler.getErrorMessage(throwable, null);

                        view.showError(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // When detached, d is not stored, so loadSubscription keeps its previous
                        // value.
                        if (!isAttached()) return;
                        view.showProgressBar();
                        loadSubscription = d;
                    }
                });
    }

    /**
     * Counts rows that are QuickAccountSelectableItem with the flag set; other item types are
     * skipped. For example, rows [other, selected, unselected, selected] give 2.
     */
    protected int countShownItems(List<BaseItem<?, ?>> items) {
        int shown = 0;
        for (int i = 0; i < items.size(); i++) {
            BaseItem item = items.get(i);
            if (item instanceof QuickAccountSelectableItem) {
                QuickAccountSelectableItem quickAccountItem = (QuickAccountSelectableItem) item;
                if (quickAccountItem.showOnQuickBalance()) {
                    shown++;
                }
            }
        }
        return shown;
    }

    /**
     * Stores the flag that shouldShowPopup reads; once it is true, shouldShowPopup returns false.
     */
    protected void saveAcknowledgement() {
        preferences.putBoolean("KEY_POPUP_ACKNOWLEDGE_SAVING_QUICK_BALANCES", true);
    }

    /**
     * Returns whatever TypedPreferences.putBoolean reports; onSaveClicked ignores the result.
     */
    protected boolean storePrivacyShown(boolean shown) {
        return preferences.putBoolean("quick_account_privacy_showed", shown);
    }

    public void onAttach(ItemListView view) {
        this.view = view;

        // Tracks the screen on every attach, before the load begins.
        AnalyticsExtensionsKt.trackScreenWithSubName(analytics, ScreenName.QUICKVIEW_ACCOUNTS.getLabel(), null, Collections.emptyList());
        loadAccounts();
    }

    /**
     * True only when the acknowledgement flag is unset (it defaults to false) and at least one row
     * is selected. For example, unacknowledged with 2 selected gives true, and 0 selected gives
     * false.
     */
    protected boolean shouldShowPopup(List<BaseItem<?, ?>> items) {
        return !preferences.getBoolean("KEY_POPUP_ACKNOWLEDGE_SAVING_QUICK_BALANCES", false)
                && countShownItems(items) > 0;
    }

    @Override
    public void onSaveClicked() {
        if (!isAttached()) return;

        view.showQuickBalanceDialog();
        storePrivacyShown(true);
    }

    @Override
    public void onLoad() {
        if (!isAttached()) return;

        // Derives ids from the rows as they are at call time, including any onClick toggles, then
        // chains the quick balance request on those ids.
        Single
                .just(accountItems)
                .map(items -> allowedIdsFrom(items))

                .flatMap(ids -> quickBalancesFor(ids))
                .subscribeOn(schedulerMain)
                .observeOn(schedulerIo)

                .subscribe(new AnalyticsSingleObserver<QuickBalanceAccountList>() {
                    @Override
                    public void onSuccess(QuickBalanceAccountList quickBalanceAccountList) {
                        if (shouldShowPopup(accountItems)) {
                            view.showDiscardChangesDialog();
                        } else {
                            view.finishWithAnimation();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showSnackBarMessage(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Cancels a previous onLoad request, so repeated calls keep only the
                        // latest one.
                        disposeSubscription(pendingSubscription);
                        pendingSubscription = d;
                    }
                });
    }

    @Override
    public void onClick(int position) {
        // Out-of-range positions are ignored. With an empty list, size - 1 is -1, so every
        // position returns here.
        if (position < 0 || position > accountItems.size() - 1) {
            return;
        }

        BaseItem item = accountItems.get(position);
        if (!(item instanceof QuickAccountSelectableItem)) {
            // Any other row type at a valid position is treated as a programming error rather than
            // ignored.
            throw new IllegalArgumentException("Only type suppported is " + QuickAccountSelectableItem.class.getName());
        }

        QuickAccountSelectableItem qaItem = (QuickAccountSelectableItem) item;

        // Toggles the flag in place. The same object stays in accountItems, so onLoad and
        // countShownItems see the new value.
        qaItem.setShowOnQuickBalance(!qaItem.showOnQuickBalance());

        view.updateItemChanged(accountItems, position);
    }

    @Override
    public void onDetach() {
        // Disposing before clearing view stops pending results from reaching their callbacks after
        // detach.
        disposeSubscription(loadSubscription);
        disposeSubscription(pendingSubscription);
        this.view = null;
    }

    @Override
    public void onCancelClicked() {
        if (!isAttached()) return;
        // Cancel records the acknowledgement, so a later onLoad success finishes directly instead
        // of showing the dialog.
        saveAcknowledgement();
        view.finishWithAnimation();
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }
}
