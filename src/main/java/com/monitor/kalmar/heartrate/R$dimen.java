/*
 * Empty holder class for dimension resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$dimen {
}
