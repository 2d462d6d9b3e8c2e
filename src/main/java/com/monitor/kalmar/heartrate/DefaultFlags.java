package com.monitor.kalmar.heartrate;

public final class DefaultFlags {
  public static final Boolean enabledFlag;

  static {
    // Assigned once in the static block and always true; it is boxed, not primitive.
    enabledFlag = Boolean.valueOf(true) /* enabled */;
  }

  /** The lazarus pause App hands to AppBase by default: the same always-true flag. */
  public static final Boolean DEFAULT_PAUSE_LAZARUS = enabledFlag;
}
