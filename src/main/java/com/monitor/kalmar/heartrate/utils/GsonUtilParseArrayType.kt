/*
 * Supplies a Gson type token for a nullable list of values of any type.
 */
package com.monitor.kalmar.heartrate.utils

import com.google.gson.reflect.TypeToken

class GsonUtilParseArrayType : TypeToken<List<Any?>?>()
