/*
 * Empty holder class for style resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$style {
}
