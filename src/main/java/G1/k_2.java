/*
 * Offers a bit-mask test and a routine that writes fixed values for an e_2's O and Q (horizontal)
 * or P and R (vertical) into a z1.d_2, doing so only on an axis where the container is not
 * WRAP_CONTENT and the widget is MATCH_PARENT.
 */
package G1;

public class k_2 {
    static boolean[] a = new boolean[3];

    public static final boolean b(int matchFlags, int flag) {
        boolean result;
        // True only when every bit of flag is set in matchFlags: 0b101 with flag 0b100 gives true,
        // and with 0b110 gives false; a flag of 0 always gives true.
        if ((matchFlags & flag) == flag) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    static void a(f_2 container, z1.d_2 system, e_2 widget) {
        // Both markers start at -1 and become 2 only for an axis handled below.
        widget.t = -1;
        widget.u = -1;

        e_2.b_2 behaviour = e_2.b_2.WRAP_CONTENT;
        if (container.Z[0] != behaviour) {
            if (widget.Z[0] == e_2.b_2.MATCH_PARENT) {
                int left = widget.O.g;
                // With O.g 8, container.Y() 300 and Q.g 12, left is 8 and right is 288.
                int right = container.Y() - widget.Q.g;

                widget.O.i = system.q(widget.O);
                widget.Q.i = system.q(widget.Q);
                system.f(widget.O.i, left);
                system.f(widget.Q.i, right);
                widget.t = 2;
                widget.R0(left, right);
            }
        }
        if (container.Z[1] != behaviour) {
            if (widget.Z[1] == e_2.b_2.MATCH_PARENT) {
                int top = widget.P.g;
                int bottom = container.x() - widget.R.g;

                widget.P.i = system.q(widget.P);
                widget.R.i = system.q(widget.R);
                system.f(widget.P.i, top);
                system.f(widget.R.i, bottom);
                // When l0 is positive or X() returns 8, S is also fixed at top + l0; for example,
                // top 10 and l0 20 give 30.
                if (widget.l0 > 0 || widget.X() == 8) {
                    widget.S.i = system.q(widget.S);
                    system.f(widget.S.i, top + widget.l0);
                }
                widget.u = 2;
                widget.i1(top, bottom);
            }
        }
    }
}
