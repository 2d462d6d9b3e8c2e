/*
 * Empty holder class for animation resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$anim {
}
