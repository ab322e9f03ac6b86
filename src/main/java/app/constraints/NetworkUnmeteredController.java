/*
 * Holds back work that needs an unmetered network until the network-state tracker reports a
 * connected, unmetered network. The base controller tracks the WorkSpecs matched by meetsCriteria
 * and blocks them while isSatisfied is true.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

/**
 * Constraint Controller that knows when the job requirement ${@code NetworkType.UNMETERED}
 * matches the specified set of {@link NetworkState}.
 */

public class NetworkUnmeteredController extends ConstraintController<NetworkState> {
    public NetworkUnmeteredController(Context context,
                                      TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean meetsCriteria(WorkSpec workSpec) {
        boolean shouldConstrain = workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
        // From API 30, TEMPORARILY_UNMETERED requests are tracked too; on lower levels they never
        // match this controller.
        if (Build.VERSION.SDK_INT >= 30) {
            shouldConstrain |= (workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
        }
        return shouldConstrain;
    }

    @Override
    boolean isSatisfied(NetworkState status) {
        // True means blocked; for example, connected=true and metered=true gives true, and
        // disconnected gives true whatever the metered flag says.
        return !status.isConnected() || status.isMetered();
    }
}
