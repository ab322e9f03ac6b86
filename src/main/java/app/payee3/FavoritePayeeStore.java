/*
 * Keeps favourite accounts in an EncryptedRepository under two keys: one wrapper counts favourite
 * source accounts, the other records favourite payees per source account. Each writer loads its
 * wrapper, uses an empty one when nothing is stored, updates it and writes it back under the same
 * key. Each reader loads the same way and sorts the result with MostFavoriteAccountComparator.
 * getFavoriteAccountsFrom falls back to the overall source list when no source is given or none is
 * recorded for it.
 */
package app.payee3;

import au.com.valrevan.repository.payment.model.FavoriteAccount;
import au.com.valrevan.repository.payment.model.FavoriteFromAccountToAccountWrapper;
import au.com.valrevan.repository.payment.model.FavoriteFromAccountWrapper;
import au.com.valrevan.repository.payment.model.MostFavoriteAccountComparator;

import java.util.Collections;
import java.util.List;

import app.data.EncryptedRepository;

public class FavoritePayeeStore {

    /**
     * Both keys start with the simple class name, so renaming the class changes the keys and
     * earlier stored favourites are no longer found.
     */
    public static final String FROM_KEY = FavoritePayeeStore.class.getSimpleName() + "favorite_payee_from";
    public static final String TO_KEY = FavoritePayeeStore.class.getSimpleName() + "favorite_to_pay_to";

    private final EncryptedRepository storage;

    public FavoritePayeeStore(EncryptedRepository storage) {
        this.storage = storage;
    }


    private FavoriteFromAccountToAccountWrapper loadFavoriteToAccounts() {
        return storage.getValue(FavoriteFromAccountToAccountWrapper.class, TO_KEY);
    }

    private FavoriteFromAccountWrapper loadFavoriteFromAccounts() {
        return storage.getValue(FavoriteFromAccountWrapper.class, FROM_KEY);
    }

    public List<FavoriteAccount> getFavoriteAccounts() {
        FavoriteFromAccountWrapper wrapper = loadFavoriteFromAccounts();
        // With nothing stored yet, an empty wrapper stands in so callers get a list rather than
        // null.
        if (wrapper == null) wrapper = new FavoriteFromAccountWrapper();
        List<FavoriteAccount> favoriteAccounts = wrapper.getAll();

        Collections.sort(favoriteAccounts, new MostFavoriteAccountComparator());
        return favoriteAccounts;
    }

    public List<FavoriteAccount> getFavoriteAccountsFrom(String from) {
        if (from == null) return getFavoriteAccounts();

        FavoriteFromAccountToAccountWrapper wrapper = loadFavoriteToAccounts();
        if (wrapper == null) wrapper = new FavoriteFromAccountToAccountWrapper();
        List<FavoriteAccount> favoriteAccounts = wrapper.getFavoriteAccountFromList(from);
        Collections.sort(favoriteAccounts, new MostFavoriteAccountComparator());

        // A source with no recorded payees gets the overall favourites list instead of an empty
        // one.
        return favoriteAccounts.isEmpty() ? getFavoriteAccounts() : favoriteAccounts;
    }

    public void addFavoritePayee(String proxyId) {
        FavoriteFromAccountWrapper wrapper = loadFavoriteFromAccounts();
        if (wrapper == null) wrapper = new FavoriteFromAccountWrapper();

        wrapper.addUpdate(proxyId);
        storage.putValue(FROM_KEY, wrapper);
    }

    public void addFavoritePayment(String fromAccountKey, String toPayeeKey) {

        // A null source writes nothing at all, while a null payee still counts the source before
        // returning.
        if (fromAccountKey == null) return;
        addFavoritePayee(fromAccountKey);
        if (toPayeeKey == null) return;

        FavoriteFromAccountToAccountWrapper wrapper = loadFavoriteToAccounts();
        if (wrapper == null) wrapper = new FavoriteFromAccountToAccountWrapper();

        // Saved under TO_KEY, separate from the FROM_KEY record updated just above.
        wrapper.addUpdate(toPayeeKey, fromAccountKey);
        storage.putValue(TO_KEY, wrapper);
    }


}
