/*
 * Holds the one-entry attribute id array for the MP_ProgressFillView styleable.
 */
package com.monitor.kalmar.heartrate;

public final class R$styleable {
  public static final int[] MP_ProgressFillView = {
      2130969584
  };
}
