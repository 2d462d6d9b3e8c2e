/*
 * Holds one reading's values, state, time and date text, description and timestamp.
 */
package com.monitor.kalmar.heartrate.function.pressure

data class PressureMessage(val id:Long,val state:PressureState,val systolicValue:Int, val diastolicValue:Int, val pulseValue:Int, val age:Int, val time:String, val date:String, val description:String,val timeStamp:Long)
