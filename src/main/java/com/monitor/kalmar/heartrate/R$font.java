/*
 * Empty holder class for font resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$font {
}
