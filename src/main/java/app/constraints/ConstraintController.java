package app.constraints;

import java.util.ArrayList;
import java.util.List;


import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * The superclass for the constraint controllers.
 *
 * This class listens for changes to {@link ConstraintTracker} state and reports the ids of the
 * tracked {@link WorkSpec}s to the {@link ConstraintListener}.
 */

public abstract class ConstraintController<T> implements androidx.work.impl.constraints.ConstraintListener<T> {

    /**
     * Last state reported by the tracker. It is null until the first onStateChanged call.
     */
    private T mState;

    public interface ConstraintListener {

        /**
         * Callback when a {@link List} of {@link WorkSpec} Ids have had their constraints
         * met.
         *
         * @param workSpecIds {@link List} of workSpecIds which have had their constraints met
         */
        void onConstraintMet(List<String> workSpecIds);

        /**
         * Callback when a {@link List} of {@link WorkSpec} Ids no longer have their
         * constraints met.
         *
         * @param workSpecIds {@link List} of workSpecIds which no longer have their constraints met
         */
        void onConstraintNotMet(List<String> workSpecIds);
    }

    private ConstraintListener mListener;
    /**
     * Ids accepted by meetsCriteria in the latest updateWorkSpecs call. This same list instance is
     * handed to listener callbacks, so later updates change what a receiver holds.
     */
    private final List<String> mMatchingWorkSpecIds = new ArrayList<>();

    private ConstraintTracker<T> mTracker;

    ConstraintController(ConstraintTracker<T> tracker) {
        mTracker = tracker;
    }

    private void notifyListener(ConstraintListener listener, T state) {
        // Nothing is reported when no ids are tracked or no listener is set.
        if (mMatchingWorkSpecIds.isEmpty() || listener == null) {
            return;
        }

        // An unknown (null) state is reported as not met, the same as a state for which
        // isSatisfied returns true.
        if (state == null || isSatisfied(state)) {
            listener.onConstraintNotMet(mMatchingWorkSpecIds);
        } else {
            listener.onConstraintMet(mMatchingWorkSpecIds);
        }
    }

    /**
     * Public API for subclasses to notify us when there is state change.
     *
     * @param state data change.
     */
    @Override
    public void onConstraintChanged(T state) {
        mState = state;
        notifyListener(mListener, mState);
    }

    /**
     * Checks whether the given {@link WorkSpec} id is held back by this controller, this is
     * decided by the following:
     * <ol>
     *     <li>{link #mState} is known and {@link #isSatisfied} returns true for it</li>
     *     <li>{link #mMatchingWorkSpecIds} contains the {@link WorkSpec} id.</li>
     * </ol>
     *
     * @param workSpecId {@link WorkSpec} id
     * @return {code true} if the {@link WorkSpec} specified is held back by the current state
     */
    public boolean isWorkSpecIdConstrained(String workSpecId) {
        // A null state counts as not constrained here, while notifyListener reports a null state
        // as not met.
        return mState != null
                && isSatisfied(mState)
                && mMatchingWorkSpecIds.contains(workSpecId);
    }

    /**
     * Updates the {@link ConstraintController} with a new set of {@link WorkSpec}'s.
     *
     * If any of the workSpecIds meet the appropriate criteria, they will
     * be actively tracked. Any {@link WorkSpec}s that no longer meet the appropriate
     * criteria are removed.
     *
     * @param workSpecs to be tracked.
     */
    public void updateWorkSpecs(Iterable<WorkSpec> workSpecs) {
        // Replaces the tracked set rather than adding to it. Duplicate ids in the input are stored
        // twice.
        mMatchingWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (meetsCriteria(workSpec)) {
                mMatchingWorkSpecIds.add(workSpec.id);
            }
        }
        // The controller stays registered with the tracker only while at least one id is tracked,
        // and is unregistered as soon as none are.
        if (mMatchingWorkSpecIds.isEmpty()) {
            mTracker.removeListener(this);
        } else {
            mTracker.addListener(this);
        }

        // initial state
        notifyListener(mListener, mState);
    }

    /**
     * Cleans up the {@link ConstraintController} and stops listening to
     * {@link ConstraintTracker#removeListener(StateListener)}.
     */
    public void reset() {
        // The tracker listener is removed only when ids were tracked, so reset on an empty
        // controller does nothing.
        if (!mMatchingWorkSpecIds.isEmpty()) {
            mMatchingWorkSpecIds.clear();
            mTracker.removeListener(this);
        }
    }

    /**
     * Sets the {@link ConstraintListener}.
     *
     * @param listener Sets a {@link ConstraintListener}
     */
    public void setListener(ConstraintListener listener) {
        // Setting the same listener again does not re-notify it. A different listener immediately
        // receives the result for the current state.
        if (mListener != listener) {
            mListener = listener;
            notifyListener(mListener, mState);
        }
    }

    /**
     * Interface to be implemented for deciding when {@link ConstraintController} should
     * listen and filter {@link WorkSpec}s to be tracked.
     *
     * @param workSpec {@link WorkSpec}
     * @return {@code true} if the {@link ConstraintController} should be listening and tracking
     * this {@link WorkSpec}
     */
    abstract boolean meetsCriteria(WorkSpec workSpec);

    /**
     * Interface to be implemented for decoding the state emitted by the
     * {@link ConstraintTracker}.
     *
     * @param state an Object of generic Type T.
     * @return {@code true} if the state keeps the tracked constraints from being met,
     * {@code false} otherwise.
     */
    abstract boolean isSatisfied(T state);
}
