/*
 * Empty holder class for raw resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$raw {
}
