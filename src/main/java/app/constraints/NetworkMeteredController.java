/*
 * Holds back work that requires a METERED network until the shared network-state tracker reports a
 * connected, metered network. The base controller uses meetsCriteria to pick which WorkSpecs to
 * track and isSatisfied to decide whether they are blocked.
 */
package app.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

/**
 * Constraint Controller that knows when the job requirement ${@code NetworkType.METERED}
 * matches the specified set of {@link NetworkState}.
 */

public class NetworkMeteredController extends ConstraintController<NetworkState> {

    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean meetsCriteria(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isSatisfied(NetworkState status) {
        // True means blocked; for example, connected=true and metered=false gives true, so tracked
        // work gets onConstraintNotMet.
        return !status.isConnected() || !status.isMetered();
    }
}
