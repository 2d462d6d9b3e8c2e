package tracking

/** The "function" values of the record events: 1 heart rate, 2 blood pressure, 3 blood sugar, 4 BMI. */
object EventValues {
    private val functions = arrayOf("heart rate", "blood pressure", "blood sugar", "BMI")

    /** An unknown index gives "". */
    @JvmStatic
    fun of(index: Int): String = functions.getOrElse(index - 1) { "" }
}
