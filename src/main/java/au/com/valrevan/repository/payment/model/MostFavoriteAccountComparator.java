/*
 * Sorts FavoriteAccount objects with the highest frequency first. For frequencies 5 and 2 it
 * returns -1, which puts 5 ahead.
 */
package au.com.valrevan.repository.payment.model;

import java.util.Comparator;

/**
 * Orders accounts by descending frequency.
 */
public class MostFavoriteAccountComparator implements Comparator<FavoriteAccount>
{
    @Override
    public int compare(FavoriteAccount f1, FavoriteAccount f2)
    {
        long p2 = f2.getFrequency();
        long p1 = f1.getFrequency();
        // Explicit comparisons avoid subtracting longs, whose difference would not fit the int
        // result.
        if (p1 > p2)
        {
            return -1;
        }
        else if (p1 == p2)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }
}
