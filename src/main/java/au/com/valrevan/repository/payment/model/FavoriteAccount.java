/*
 * Pairs an account id with a usage count. FavoriteFromAccountWrapper creates it with count 1 and
 * raises the count through incrementCounter.
 */
package au.com.valrevan.repository.payment.model;

public class FavoriteAccount
{
    private String mAccountId;
    private long mFrequency;

    public FavoriteAccount()
    {
    }

    public String getAccountId()
    {
        return mAccountId;
    }

    public long getFrequency()
    {
        return mFrequency;
    }

    /**
     * Adds one for each recorded use.
     */
    public void incrementCounter()
    {
        ++mFrequency;
    }

    public FavoriteAccount(String accountId, long frequency)
    {
        this.mAccountId = accountId;
        this.mFrequency = frequency;
    }
}
