package com.monitor.kalmar.heartrate.base

import com.chad.library.adapter.base.e

/**
 * Concrete adapters extend this, so the constructor argument stays fixed at 0.
 */
abstract class BaseListAdapter<T> : e<T>(0)
