/*
 * Counts how often each account id is used. addUpdate increments an existing FavoriteAccount or
 * appends a new one starting at 1, so three calls with "X" leave one entry with frequency 3.
 */
package au.com.valrevan.repository.payment.model;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFromAccountWrapper
{
    List<FavoriteAccount> mFavoriteAccountLists = new ArrayList<>();

    public boolean add(FavoriteAccount p)
    {
        return mFavoriteAccountLists.add(p);
    }

    // Add and Update
    public void addUpdate(String id)
    {
        if (id == null)
        {
            throw new IllegalArgumentException("Accountid can not be null");
        }
        FavoriteAccount p = get(id);
        if (p != null)
        {
            p.incrementCounter();
        }
        else
        {
            add(new FavoriteAccount(id, 1));
        }
    }

    public FavoriteAccount get(String id)
    {
        if (id == null)
        {
            throw new IllegalArgumentException("Accountid can not be null");
        }

        for (FavoriteAccount acc : mFavoriteAccountLists)
        {
            if (acc.getAccountId().equals(id))
            {
                return acc;
            }

        }
        return null;
    }

    /**
     * Returns the backing list itself, so sorting it, for example with
     * MostFavoriteAccountComparator, reorders the stored entries.
     */
    public List<FavoriteAccount> getAll()
    {
        return mFavoriteAccountLists;
    }
}
