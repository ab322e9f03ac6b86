/*
 * Defers AppItems.joinFrom on the captured items owner until invoke runs; each invoke calls it
 * anew.
 */
package di;

import Xu.a_2;

class JoinFromLambda implements a_2 {

    private final AppModule.AppItems owner;

    public JoinFromLambda(AppModule.AppItems owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.AppItems.joinFrom(owner);
    }
}
