package au.com.valrevan.repository.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One payee and, for each source account that paid it, how often that account was used.
 */
public class FavoritePayee
{
    private String mPayeeId;
    List<FavoriteAccount> mFavoriteAccountLists = new ArrayList<>();

    public FavoritePayee()
    {
    }

    public FavoritePayee(String payeeId, String fromAccountId)
    {
        this.mPayeeId = payeeId;
        // The first payment from an account starts its frequency at 1.
        mFavoriteAccountLists.add(new FavoriteAccount(fromAccountId, 1));
    }

    public String getPayeeId()
    {
        return mPayeeId;
    }

    public void incrementCounter(String fromAccountId)
    {
        for (FavoriteAccount acc : mFavoriteAccountLists)
        {
            if (acc.getAccountId().equals(fromAccountId))
            {
                acc.incrementCounter();
                return;
            }
        }
        mFavoriteAccountLists.add(new FavoriteAccount(fromAccountId, 1));
    }

    public List<FavoriteAccount> getAll()
    {
        return mFavoriteAccountLists;
    }
}
