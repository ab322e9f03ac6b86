// Stands for androidx.work.Data (WorkManager's key-value output of a work request), under the renamed name g_2.
package androidx.work;

/**
 * A work request's output data under its renamed name. The real Data is final, so this holds one
 * and hands it on.
 */
public final class g_2 {
    private final Data data;

    public g_2(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }
}
