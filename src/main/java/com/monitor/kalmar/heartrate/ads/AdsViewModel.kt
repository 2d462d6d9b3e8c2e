/*
 * Empty open ViewModel that ad-related view models can extend.
 */
package com.monitor.kalmar.heartrate.ads

import androidx.lifecycle.ViewModel

open class AdsViewModel : ViewModel()
