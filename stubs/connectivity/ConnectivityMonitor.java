// Stands for com.scottyab.rootbeer.RootBeer.
package connectivity;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

/**
 * The renamed form of RootBeer as the sources reach it: built from a Context, and isRooted() runs
 * the library's own root checks. Being a RootBeer, it passes wherever the real class is wanted.
 */
public class ConnectivityMonitor extends RootBeer {
    public ConnectivityMonitor(Context context) {
        super(context);
    }
}
