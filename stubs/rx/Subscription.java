// Stands for rx.Subscription of RxJava 1 (not added as a library: the sources' own "rx" package names RxJava 3 types under RxJava 1's names).
package rx;

/**
 * Something that can be unsubscribed from, such as a running stream or a group of them.
 */
public interface Subscription {
    /**
     * Stops receiving notifications and releases the resources held for them.
     */
    void unsubscribe();

    /**
     * Whether {@link #unsubscribe()} has already been called.
     */
    boolean isUnsubscribed();
}
