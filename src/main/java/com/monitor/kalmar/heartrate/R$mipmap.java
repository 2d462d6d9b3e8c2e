/*
 * Empty holder class for mipmap resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$mipmap {
}
