package model

/** A BMI record as the record rows read it. */
typealias BmiData = app.bmi.BmiRecord
