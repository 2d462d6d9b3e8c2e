/*
 * Empty holder class for color resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$color {
}
