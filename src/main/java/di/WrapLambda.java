/*
 * Defers ServiceModule.wrap of the captured a_2 delegate until invoke runs.
 */
package di;

import Xu.a_2;

class WrapLambda implements a_2 {

    private final a_2 delegate;

    public WrapLambda(a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return ServiceModule.wrap(delegate);
    }
}
