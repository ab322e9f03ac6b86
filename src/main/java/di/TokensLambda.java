/*
 * Defers ServiceHolder.provideTokens on the captured holder until invoke runs; every invoke calls
 * it anew.
 */
package di;

import Xu.a_2;

class TokensLambda implements a_2 {

    private final ServiceModule.ServiceHolder owner;

    public TokensLambda(ServiceModule.ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceHolder.provideTokens(owner);
    }
}
