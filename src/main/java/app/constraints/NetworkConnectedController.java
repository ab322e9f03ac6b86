package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

/**
 * Constraint Controller that knows when the job requirement ${@code NetworkType.CONNECTED}
 * matches the specified set of {@link NetworkState}.
 */

public class NetworkConnectedController extends ConstraintController<NetworkState> {
    public NetworkConnectedController(Context context,
                                      TaskExecutor taskExecutor) {
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean meetsCriteria(WorkSpec workSpec) {
        // Only work whose required network type is exactly CONNECTED is tracked here.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isSatisfied(NetworkState status) {
        // Returns true, holding work back, when disconnected or connected but not validated. For
        // example, connected=true and validated=false gives true. Below API 23 validation is not
        // reported, so only connectivity is considered there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return !status.isConnected() || !status.isValidated();
        }
        return !status.isConnected();
    }
}
