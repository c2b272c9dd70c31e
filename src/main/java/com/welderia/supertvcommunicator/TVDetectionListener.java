package com.welderia.supertvcommunicator;

/**
 * This an interface to notify the executor about TV Detection state events.
 */
public interface TVDetectionListener {

  /**
   * onTVFound method is called when a TV is found
   *
   * @param tv TV found
   */
  int onTVFound(TV tv);

  void onTvDetectionStopped(boolean shouldSearchFurther);

  void onTvDetectionStarted();

  void tvRemovedByFilter(String tvName, String filterTVName);
}
