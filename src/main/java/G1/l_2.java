/*
 * Adds integer settings, a width/height pair and a flag to j_2's child array, and measures
 * children through a b_3 taken from the parent f_2. G1 measures one widget and H1 measures the
 * eligible children. Both write their inputs into the shared Y0, call the measurer's b, then copy
 * Y0's results back into the widget.
 */
package G1;

import java.util.HashSet;

public class l_2 extends j_2 {
    private int N0 = 0;
    private int O0 = 0;
    private int P0 = 0;
    private int Q0 = 0;
    private int R0 = 0;
    private int S0 = 0;
    private int T0 = 0;
    private int U0 = 0;
    private boolean V0 = false;
    private int W0 = 0;
    private int X0 = 0;
    /**
     * Every G1 and H1 call reuses this one a_2, so its fields hold whatever the last measurement
     * left.
     */
    protected H1.b_2.a_2 Y0 = new H1.b_2.a_2();
    /**
     * G1 caches this on first success; H1 does not use the cache and asks the parent each time.
     */
    H1.b_2.b_3 Z0 = null;

    public int A1() {
        return W0;
    }

    public int B1() {
        return O0;
    }

    public int C1() {
        return T0;
    }

    public int D1() {
        return U0;
    }

    public int E1() {
        return N0;
    }

    public void F1(int left, int top, int right, int bottom) {}

    protected void G1(e_2 widget, e_2.b_2 behaviourX, int dimensionX, e_2.b_2 behaviourY, int dimensionY) {
        // get parent measurer
        while (Z0 == null) {
            // The loop runs at most once: it caches the parent's measurer, returns when the parent
            // has none, or stops when L() is null; once Z0 is set, later calls skip it.
            if (L() == null) {
                break;
            }
            Z0 = ((f_2) L()).N1();
            if (Z0 == null) {
                return;
            }
        }

        Y0.a = behaviourX;
        Y0.b = behaviourY;
        Y0.c = dimensionX;
        Y0.d = dimensionY;

        Z0.b(widget, Y0);

        // G1 copies back e, f, h and g; H1 copies the same fields except h.
        widget.n1(Y0.e);
        widget.O0(Y0.f);
        widget.N0(Y0.h);
        widget.D0(Y0.g);
    }


    protected boolean H1() {
        H1.b_2.b_3 measurer = null;
        if (this.a0 != null) {
            measurer = ((f_2) this.a0).N1();
        }
        if (measurer == null) {
            return false;
        }
        for (int i = 0; i < this.M0; i++) {
            e_2 child = this.L0[i];
            if (child != null && !(child instanceof h_2)) {
                e_2.b_2 horBehavior = child.u(0);
                e_2.b_2 verBehavior = child.u(1);
                // skipped only when both dimensions are match-constraint without default 1
                if (horBehavior != e_2.b_2.MATCH_CONSTRAINT
                        || child.w == 1
                        || verBehavior != e_2.b_2.MATCH_CONSTRAINT
                        || child.x == 1) {
                    // Match-constraint sizes are sent as WRAP_CONTENT, together with the child's
                    // current Y() and x() values.
                    if (horBehavior == e_2.b_2.MATCH_CONSTRAINT) {
                        horBehavior = e_2.b_2.WRAP_CONTENT;
                    }
                    if (verBehavior == e_2.b_2.MATCH_CONSTRAINT) {
                        verBehavior = e_2.b_2.WRAP_CONTENT;
                    }
                    Y0.a = horBehavior;
                    Y0.b = verBehavior;
                    Y0.c = child.Y();
                    Y0.d = child.x();
                    measurer.b(child, Y0);
                    child.n1(Y0.e);
                    child.O0(Y0.f);
                    child.D0(Y0.g);
                }
            }
        }
        // Returns true whenever a measurer exists, even if no child qualified.
        return true;
    }

    public boolean I1() {
        return V0;
    }

    protected void J1(boolean valid) {
        this.V0 = valid;
    }

    public void K1(int width, int height) {
        this.W0 = width;
        this.X0 = height;
    }

    /**
     * Sets six fields but leaves T0 and U0 alone; only O1, P1, Q1 and w1 change those.
     */
    public void L1(int padding) {
        P0 = padding;
        N0 = padding;
        Q0 = padding;
        O0 = padding;
        R0 = padding;
        S0 = padding;
    }

    public void M1(int padding) {
        O0 = padding;
    }

    public void N1(int padding) {
        S0 = padding;
    }

    public void O1(int padding) {
        P0 = padding;
        T0 = padding;
    }

    public void P1(int padding) {
        Q0 = padding;
        U0 = padding;
    }

    public void Q1(int padding) {
        R0 = padding;
        T0 = padding;
        U0 = padding;
    }

    public void R1(int padding) {
        this.N0 = padding;
    }

    @Override
    public void c(f_2 container) {
        this.x1();
    }

    public void w1(boolean swap) {
        // T0 and U0 change only when R0 or S0 is positive: R0 4, S0 10 and swap true give T0 10
        // and U0 4.
        if ((R0 > 0) || (S0 > 0)) {
            if (swap) {
                this.T0 = S0;
                this.U0 = R0;
            } else {
                this.T0 = R0;
                this.U0 = S0;
            }
        }
    }

    public void x1() {
        for (int i = 0; i < this.M0; i++) {
            e_2 child = this.L0[i];
            if (child != null) {
                child.X0(true);
            }
        }

    }

    public boolean y1(HashSet<e_2> widgets) {
        for (int i = 0; i < this.M0; i++) {
            if (widgets.contains(this.L0[i])) {
                return true;
            }
        }

        return false;
    }

    public int z1() {
        return X0;
    }
}
