/*
 * Empty holder class for drawable resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$drawable {
}
