/*
 * Keeps an ordered, growable array of e_2 references, with M0 counting the filled slots; a
 * appends, b empties, and u1 and v1 read only the slots below M0.
 */
package G1;

import H1.o_2;

import java.util.ArrayList;
import java.util.Arrays;

public class j_2 extends e_2 implements i_2 {
    public e_2[] L0 = new e_2[4];

    public int M0 = 0;

    @Override
    public void a(e_2 widget) {
        if (widget != this && widget != null) {
            this.M0++;
            // M0 can pass the length by at most one, so one doubling is enough: a fifth widget
            // makes M0 5, the array grows from 4 to 8, and the widget goes to index 4.
            if (this.M0 > this.L0.length) {
                this.L0 = Arrays.copyOf(this.L0, this.L0.length * 2);
            }

            this.L0[this.M0 - 1] = widget;
        }
    }

    @Override
    public void b() {
        this.M0 = 0;
        Arrays.fill(this.L0, null);
    }

    @Override
    public void c(f_2 container) {}

    public void u1(ArrayList<o_2> widgetArrayList, int orientation, o_2 visitor) {
        for (int i = 0; i < M0; i++) {
            visitor.a(this.L0[i]);
        }

        // Every held widget is passed to visitor.a before the first H1.i_2.a call runs.
        for (int i = 0; i < M0; i++) {
            H1.i_2.a(this.L0[i], orientation, widgetArrayList, visitor);
        }
    }

    public int v1(int orientation) {
        for (int i = 0; i < M0; i++) {
            e_2 widget = this.L0[i];
            if (orientation == 0) {
                int offset = widget.I0;
                if (offset != -1) {
                    return offset;
                }
            }
            if (orientation == 1) {
                int offset = widget.J0;
                if (offset != -1) {
                    return offset;
                }
            }
        }
        // Reached when no held widget has a value other than -1 on that axis, or when orientation
        // is neither 0 nor 1.
        return -1;
    }
}
