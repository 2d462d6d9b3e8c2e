/*
 * Empty holder class for plurals resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$plurals {
}
