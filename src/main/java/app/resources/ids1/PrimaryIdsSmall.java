/*
 * Resource identifiers made up of five literal int fields and four layout IDs copied from
 * au.com.valrevan.R.layout at class initialisation. All fields are mutable statics.
 */
package app.resources.ids1;

/**
 * Resource identifiers.
 */
public final class PrimaryIdsSmall {
  public static int resIdLowerA = -2079981568;

  public static int resIdLowerB = -2079981567;

  public static int resIdLowerC = -2079981566;

  public static int resIdLowerD = -2079981565;

  public static int resIdLowerE = -2079981564;

  /**
   * Everything below refers to layout resources, so these values are meant for inflation rather
   * than for view lookups.
   */
  public static int activity_zalbetia_feedback = au.com.valrevan.R.layout.activity_zalbetia_feedback;

  public static int fragmentRatingFeedback = au.com.valrevan.R.layout.fragment_rating_feedback;

  public static int fragmentWorkedWellFeedback = au.com.valrevan.R.layout.fragment_worked_well_feedback;

  public static int fragmentImprovementFeedback = au.com.valrevan.R.layout.fragment_improvement_feedback;
}
