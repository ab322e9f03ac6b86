/*
 * Keeps children in an ArrayList so that a widget sits in one m_2. a adds it here, removes it from
 * its previous parent through that parent's x1, then calls f1(this) on it.
 */
package G1;

import java.util.ArrayList;

public class m_2 extends e_2 {
    public ArrayList<e_2> L0;

    public m_2() {
        this.L0 = new ArrayList<>();
    }

    public m_2(int x, int y) {
        super(x, y);
        this.L0 = new ArrayList<>();
    }

    public void a(e_2 widget) {
        this.L0.add(widget);
        // The previous parent must be an m_2 or the cast throws; because x1 calls v0 on the
        // widget, a nested m_2 moved this way loses its own children.
        if (widget.L() != null) {
            ((m_2)widget.L()).x1(widget);
        }

        widget.f1(this);
    }

    public void u1(e_2... widgets) {
        e_2[] array = widgets;
        int count = widgets.length;

        for(int i = 0; i < count; ++i) {
            e_2 widget = array[i];
            this.a(widget);
        }

    }

    @Override
    public void v0() {
        this.L0.clear();
        super.v0();
    }

    public ArrayList<e_2> v1() {
        // Returns the live list itself, so changes to it change this container.
        return this.L0;
    }

    public void w1() {
        if (this.L0 != null) {
            int size = this.L0.size();

            for(int i = 0; i < size; ++i) {
                e_2 child = this.L0.get(i);
                if (child instanceof m_2) {
                    ((m_2)child).w1();
                }
            }

        }
    }

    public void x1(e_2 widget) {
        this.L0.remove(widget);
        widget.v0();
    }

    @Override
    public void y0(z1.c_2 cache) {
        super.y0(cache);
        int size = this.L0.size();

        for(int i = 0; i < size; ++i) {
            e_2 child = this.L0.get(i);
            child.y0(cache);
        }

    }

    /**
     * Unlike v0, this only empties the list and does not call super.v0.
     */
    public void y1() {
        this.L0.clear();
    }
}
