/*
 * Supplies DirectDebitViewModel instances, which take no dependencies, through one shared factory
 * object.
 */
package app.directdebit2;

import inject.Factory;

public final class SingletonFactory implements Factory<DirectDebitViewModel> {

    /**
     * The JVM initializes Holder on first use, so INSTANCE is created once, lazily, on the first
     * getInstance call, without explicit locking.
     */
    private static final class Holder {
        static final SingletonFactory INSTANCE = new SingletonFactory();
    }

    public static SingletonFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static DirectDebitViewModel newInstance() {
        return new DirectDebitViewModel();
    }

    @Override
    public DirectDebitViewModel get() {
        return newInstance();
    }
}
