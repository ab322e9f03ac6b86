/*
 * Defers AppModule.provideZeta on the captured module until invoke runs, returning its result.
 */
package di;

import Xu.a_2;

class ZetaLambda implements a_2 {

    private final AppModule owner;

    public ZetaLambda(AppModule owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.provideZeta(owner);
    }
}
