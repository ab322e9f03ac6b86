/*
 * Defers AppModule.provideAlpha on the captured module until invoke runs, returning its result.
 */
package di;

import Xu.a_2;

class AlphaLambda implements a_2 {

    private final AppModule owner;

    public AlphaLambda(AppModule owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.provideAlpha(owner);
    }
}
