/*
 * Empty holder class for layout resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$layout {
}
