/*
 * Empty view model with no state or behaviour of its own.
 */
package com.monitor.kalmar.heartrate.function.news

import androidx.lifecycle.ViewModel

class NewsViewModel : ViewModel()
