/*
 * Empty holder class for view id resources, with no fields.
 */
package com.monitor.kalmar.heartrate;

public final class R$id {
}
