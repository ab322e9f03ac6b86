package rx.subscriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.CompositeException;

/**
 * Subscription that can contain multiple other Subscriptions and unsubscribe them all
 * at the same time.
 */
public final class CompositeSubscription implements Subscription {
    /**
     * Created lazily by add and set back to null by clear, so null means empty. Read and written
     * under this object's monitor in add, remove and clear.
     */
    private Set<Subscription> subscriptions;

    /**
     * Once true it never goes back to false; from then on add unsubscribes new entries instead of
     * storing them.
     */
    private boolean unsubscribed;

    public CompositeSubscription() {
        unsubscribed = false;
    }

    /**
     * Duplicate entries collapse into one because they are held in a HashSet.
     */
    public CompositeSubscription(final Subscription... subscriptions) {
        this.subscriptions = new HashSet<Subscription>(Arrays.asList(subscriptions));
    }

    /**
     * Every entry is unsubscribed even when earlier ones throw. Afterwards a single
     * RuntimeException is rethrown as it is, and anything else is wrapped in a CompositeException
     * that lists every failure.
     */
    private static void unsubscribeFromAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                // The list is allocated only on the first failure, so the path with no errors
                // allocates nothing.
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        if (es != null) {
            if (es.size() == 1) {
                Throwable t = es.get(0);
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                } else {
                    throw new CompositeException(
                            "Failed to unsubscribe to 1 or more subscriptions.", es);
                }
            } else {
                throw new CompositeException(
                        "Failed to unsubscribe to 2 or more subscriptions.", es);
            }
        }
    }

    /**
     * Adds a new {@link Subscription} to this {@code CompositeSubscription} if the
     * {@code CompositeSubscription} is not yet unsubscribed. If the {@code CompositeSubscription}
     * <em>is</em> unsubscribed, {@code add} will indicate this by explicitly unsubscribing the new
     * {@code Subscription} as well.
     *
     * @param s
     *            the {@link Subscription} to add
     */
    public void add(final Subscription s) {
        // The new subscription is unsubscribed after the lock is released, so its unsubscribe code
        // never runs while this monitor is held.
        boolean unsubscribe = false;
        synchronized (this) {
            if (!unsubscribed) {
                if (subscriptions == null) {
                    subscriptions = new HashSet<Subscription>(4);
                }
                subscriptions.add(s);
            } else {
                unsubscribe = true;
            }
        }
        // A null argument is stored while this composite is active but is skipped here.
        if (unsubscribe && s != null) {
            s.unsubscribe();
        }
    }

    /**
     * Removes a {@link Subscription} from this {@code CompositeSubscription}, and unsubscribes
     * the {@link Subscription}.
     *
     * @param s
     *            the {@link Subscription} to remove
     */
    public void remove(final Subscription s) {
        boolean unsubscribe = false;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            // Only a subscription that was actually present gets unsubscribed; removing an unknown
            // one does nothing.
            unsubscribe = subscriptions.remove(s);
        }
        if (unsubscribe) {
            // if we removed successfully we then need to call unsubscribe on it (outside of the lock)
            s.unsubscribe();
        }
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this {@code CompositeSubscription}
     * and remove them from the {@code CompositeSubscription} so that the {@code CompositeSubscription} is
     * empty and can still accept new subscriptions.
     */
    public void clear() {
        Set<Subscription> oldSubscriptions = null;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            // The set is detached under the lock and drained outside it. Anything added meanwhile
            // goes into a fresh set and is left subscribed.
            oldSubscriptions = subscriptions;
            subscriptions = null;
        }
        unsubscribeFromAll(oldSubscriptions);
    }

    /**
     * Indicates whether this {@code CompositeSubscription} has been unsubscribed.
     * @return {@code true} if this {@code CompositeSubscription} has been unsubscribed
     */
    @Override
    public synchronized boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this {@code CompositeSubscription}.
     * <p>
     * After unsubscribing this Subscription {@link #isUnsubscribed()} will be {@code true}.
     */
    @Override
    public void unsubscribe() {
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            // The flag is set under the lock so that only the first caller goes on to unsubscribe
            // the members.
            unsubscribed = true;
        }
        unsubscribeFromAll(subscriptions);
    }
}
