// Stands for rx.exceptions.CompositeException of RxJava 1 (not added as a library: the sources' own "rx" package names RxJava 3 types under RxJava 1's names).
package rx.exceptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Carries several throwables at once; the first one is the cause and all are kept in order.
 */
public final class CompositeException extends RuntimeException {
    private final List<Throwable> exceptions;

    public CompositeException(String message, Collection<? extends Throwable> errors) {
        super(message + " (" + new LinkedHashSet<Throwable>(errors).size() + " exceptions)",
                errors.isEmpty() ? null : errors.iterator().next());
        // Repeated throwables are kept once, in the order they first occurred.
        this.exceptions = Collections.unmodifiableList(new ArrayList<Throwable>(new LinkedHashSet<Throwable>(errors)));
    }

    public CompositeException(Collection<? extends Throwable> errors) {
        this("Multiple exceptions", errors);
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
