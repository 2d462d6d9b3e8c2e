/*
 * Empty holder class for string resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$string {
}
