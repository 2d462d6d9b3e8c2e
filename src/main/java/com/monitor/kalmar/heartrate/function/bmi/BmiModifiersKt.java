/*
 * Two static helpers. One builds a rounded-background Modifier and then opens a replaceable
 * Compose group keyed by groupKey. The other cuts a substring.
 */
package com.monitor.kalmar.heartrate.function.bmi;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

public final class BmiModifiersKt {
  public static Modifier roundedBackground(
      float radius,
      Modifier modifier,
      long color,
      Composer composer,
      int groupKey
  ) {
    Modifier result = RoundedBackgroundKt.roundedBackground(modifier, radius, color);
    composer.startReplaceableGroup(groupKey);
    return result;
  }

  public static String subSequenceRange(int offset, int length, String text, int start) {
    // Returns text from start up to offset + length, exclusive. For example, start 2, offset 3 and
    // length 4 yield characters 2 through 6.
    return text.subSequence(start, offset + length).toString();
  }
}
