/*
 * Holds two fixed int literals as reassignable public static fields.
 */
package app.resources5;

public final class TypeThreeIds {
    public static int typeThreeId1 = 2130903042;
    public static int typeThreeId2 = 2130903044;
}
