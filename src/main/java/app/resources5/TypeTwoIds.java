package app.resources5;

public final class TypeTwoIds {
  /**
   * 2130837507 is 0x7F020003, and both values share the upper half 0x7F02.
   */
  public static int typeTwoId1 = 2130837507;
  public static int typeTwoId2 = 2130837508;
}
