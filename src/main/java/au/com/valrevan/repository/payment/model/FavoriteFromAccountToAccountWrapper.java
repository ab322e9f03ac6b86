/*
 * Keeps FavoritePayee entries keyed by destination account id. addUpdate either calls
 * incrementCounter on the entry found for a destination, passing the source id, or appends a new
 * entry. getFavoriteAccountFromList returns one destination's FavoriteAccount list.
 */
package au.com.valrevan.repository.payment.model;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFromAccountToAccountWrapper
{
    List<FavoritePayee> mFavoriteAccountLists = new ArrayList<>();

    /**
     * Appends without checking for an existing id, so only addUpdate keeps one entry per
     * destination.
     */
    public boolean add(FavoritePayee p)
    {
        return mFavoriteAccountLists.add(p);
    }

    // Add and Update
    public void addUpdate(String toAccountId, String fromAccountId)
    {
        if (toAccountId == null)
        {
            throw new IllegalArgumentException("accountId can not be null");
        }
        if (fromAccountId == null)
        {
            throw new IllegalArgumentException("accountIdFrom can not be null");
        }

        FavoritePayee payee = get(toAccountId);
        if (payee != null)
        {
            payee.incrementCounter(fromAccountId);
        }
        else
        {
            add(new FavoritePayee(toAccountId, fromAccountId));
        }
    }

    public FavoritePayee get(String id)
    {
        // Linear scan that returns the first entry whose payee id equals the argument, or null
        // when none does.
        for (FavoritePayee acc : mFavoriteAccountLists)
        {
            if (acc.getPayeeId().equals(id))
            {
                return acc;
            }

        }
        return null;
    }

    public List<FavoritePayee> getAll()
    {
        return mFavoriteAccountLists;
    }

    public List<FavoriteAccount> getFavoriteAccountFromList(String id)
    {
        FavoritePayee p = get(id);
        if (p == null)
        {
            // An unknown id falls back to a FavoritePayee from the no-argument constructor, so
            // callers get that instance's getAll() result rather than null.
            p = new FavoritePayee();
        }
        return p.getAll();
    }
}
