/*
 * A stateless c_2 implementation whose get() builds a new OccupationSelectionViewModel on every
 * call. getInstance() hands out one shared factory, which the holder class creates lazily on first
 * access.
 */
package app.setup.di;

import eu.c_2;

public final class ConfigModelFactory implements c_2<OccupationSelectionViewModel> {
  @Override
  public OccupationSelectionViewModel get() {
    return newInstance();
  }

  public static ConfigModelFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static OccupationSelectionViewModel newInstance() {
    return new OccupationSelectionViewModel();
  }

  private static final class SingletonHolder {
    static final ConfigModelFactory INSTANCE = new ConfigModelFactory();
  }
}
