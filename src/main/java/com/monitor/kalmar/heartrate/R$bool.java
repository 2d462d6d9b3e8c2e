/*
 * Empty holder class for boolean resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$bool {
}
