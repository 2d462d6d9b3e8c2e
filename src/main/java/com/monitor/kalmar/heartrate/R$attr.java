/*
 * Empty holder class for attribute resource ids, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$attr {
}
