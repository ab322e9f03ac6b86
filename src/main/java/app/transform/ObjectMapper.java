/*
 * Forwards each invoke argument, cast to a kotlin Pair, to ChangeTermPageStates.map and returns
 * its result.
 */
package app.transform;

class ObjectMapper implements Xu.l_2 {
    public static final ObjectMapper INSTANCE = new ObjectMapper();

    public ObjectMapper() {}

    @Override
    public Object invoke(Object p0) {
        return ChangeTermPageStates.map((kotlin.Pair) p0);
    }
}
