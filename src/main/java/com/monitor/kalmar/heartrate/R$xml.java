/*
 * Empty holder class for XML resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$xml {
}
