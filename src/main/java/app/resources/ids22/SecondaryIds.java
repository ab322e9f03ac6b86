/*
 * Nineteen resource identifiers, lettered A through S, held as literal int values in mutable
 * static fields. Unlike the ids1 classes, none of them refers to an R constant.
 */
package app.resources.ids22;

/**
 * Resource identifiers.
 */
public final class SecondaryIds {
  /**
   * These are fixed literals, so they stay as written even if the generated R class changes.
   */
  public static int resIdLowerA = -1694433277;

  public static int resIdLowerB = -1694433276;

  public static int resIdLowerC = -1694433275;

  public static int resIdLowerD = -1694433274;

  public static int resIdLowerE = -1694433273;

  public static int resIdLowerF = -1694433272;

  public static int resIdLowerG = -1694433271;

  public static int resIdLowerH = -1694433270;

  public static int resIdLowerI = -1694433269;

  public static int resIdLowerJ = -1694433268;

  public static int resIdLowerK = -1694433267;

  public static int resIdLowerL = -1694433266;

  public static int resIdLowerM = -1694433265;

  public static int resIdLowerN = -1694433264;

  public static int resIdLowerO = -1694433263;

  public static int resIdLowerP = -1694433258;

  public static int resIdLowerQ = -1694433257;

  public static int resIdLowerR = -1694433256;

  public static int resIdLowerS = -1694433254;
}
