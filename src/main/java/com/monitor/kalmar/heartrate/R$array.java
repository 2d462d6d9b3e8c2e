/*
 * Empty holder class for array resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$array {
}
