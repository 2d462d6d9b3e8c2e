package extensions

import app.bmi.BmiRecord
import com.monitor.kalmar.heartrate.function.bmi.BMIStandardData
import com.monitor.kalmar.heartrate.function.bmi.toStandardData

/** The record in standard units (lbs, cm) with its BMI, for the CSV export. */
fun BmiRecord.toBmiData(): BMIStandardData = toStandardData()
