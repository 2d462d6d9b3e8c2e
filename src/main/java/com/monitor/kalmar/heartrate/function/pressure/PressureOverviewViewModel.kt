/*
 * Works out the summary figures and chart bounds for a list of pressure readings. The caller fills
 * messages; loadAverages then looks at the chosen SelectItem id. Ids 0 to 2 take the average or
 * latest values from that list, while ids 3 and 4 ask the DAO for stored maxima and minima. Every
 * call then rebuilds chartMax and chartMin from the whole list, so the chart range does not depend
 * on the chosen option.
 */
package com.monitor.kalmar.heartrate.function.pressure

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class PressureOverviewViewModel(val context:Context): ViewModel() {
    val isEmpty=mutableStateOf(true)
    val selectedItem=mutableStateOf(SelectItem(0,context.getString(R.string.blood_pressure_24_average)))
    val isFiltering=mutableStateOf(false)
    val averageSystolic=mutableIntStateOf(103)
    val averageDiastolic=mutableIntStateOf(76)
    val averagePulse=mutableIntStateOf(74)
    val hasData= mutableStateOf(false)
    val chartMax= mutableIntStateOf(0)
    val chartMin= mutableIntStateOf(0)
    val selectedRange= mutableStateOf(0)
    val items=listOf(
        SelectItem(0,context.getString(R.string.blood_pressure_24_average)),
        SelectItem(1,context.getString(R.string.blood_pressure_average)),
        SelectItem(2,context.getString(R.string.blood_pressure_latest)),
        SelectItem(3,context.getString(R.string.blood_pressure_max)),
        SelectItem(4,context.getString(R.string.blood_pressure_min)),
    )
    val messages=mutableStateListOf<PressureMessage>()
    val pressureDao=AppDatabase.getInstance(context).getFourthDao()
    val repository get() = pressureDao
    val rangeOptions get() = items

    /**
     * Only delegates to loadAverages.
     */
    fun refreshData(item: SelectItem) = loadAverages(item)

    /**
     * 设置选择的值的类型
     */
    fun loadAverages(item: SelectItem) {
        // Short local names for the shared state; writing through them updates the observable
        // fields.
        val m = messages
        val gp = averagePulse
        val gd = averageDiastolic
        val gs = averageSystolic
        when(item.id){
            // Uses only the readings from the last 24 hours. The cutoff is one day before now, and
            // readings with a timestamp at or after it count. Integer division truncates, so
            // systolic values 120 and 125 average to 122. If no reading falls in the window, the
            // previous averages stay as they were.
            0->{
                val startDate = Date()
                val calendar = GregorianCalendar()
                calendar.time = startDate
                calendar.add(Calendar.DATE, -1)
                val end2 = calendar.time
                var ls=0
                var ld=0
                var lp=0
                val limitedM= m.filter { end2.time <= it.timeStamp }
                limitedM.forEach { msg->
                    ls+=msg.systolicValue
                    ld+=msg.diastolicValue
                    lp+=msg.pulseValue
                }
                val count = limitedM.size
                if(count!=0){
                    gs.intValue=ls/count
                    gd.intValue=ld/count
                    gp.intValue=lp/count
                }

            }
            // Averages the whole list in the same way. An empty list leaves the values unchanged.
            1->{
                var ns=0
                var nd=0
                var np=0
                m.forEach { msg ->
                    ns+=msg.systolicValue
                    nd+=msg.diastolicValue
                    np+=msg.pulseValue
                }
                val count = m.size
                if(count!=0){
                    gs.intValue=ns/count
                    gd.intValue=nd/count
                    gp.intValue=np/count
                }
            }
            2->{
                // Takes the first element of messages as the latest reading (newest first).
                if(m.isNotEmpty()){
                    gs.intValue=m[0].systolicValue
                    gd.intValue=m[0].diastolicValue
                    gp.intValue=m[0].pulseValue
                }
            }
            // Ids 3 and 4 query the database instead of reading messages, so the result covers all
            // stored records whatever the list holds.
            3->{
                gs.intValue=pressureDao.getMaxSystolic()
                gd.intValue=pressureDao.getMaxDiastolic()
                gp.intValue=pressureDao.getMaxPulse()
            }
            4->{
                gs.intValue=pressureDao.getMinSystolic()
                gd.intValue=pressureDao.getMinDiastolic()
                gp.intValue=pressureDao.getMinPulse()
            }
        }
        // The chart ceiling follows the highest systolic value and the floor follows the lowest
        // diastolic value. A min of 0 counts as unset, so the first reading always replaces it.
        var max=0
        var min=0
        m.forEach { msg ->
            if(msg.systolicValue>=max){
                max=msg.systolicValue
            }
            if(msg.diastolicValue<min || min==0){
                min=msg.diastolicValue
            }
        }
        // Rounds down to a multiple of 10 and adds a margin of 20: a highest systolic of 137 gives
        // 150, and a lowest diastolic of 64 gives 40. An empty list gives 20 and -20.
        chartMax.intValue=max/10*10+20
        chartMin.intValue=min/10*10-20
    }

}
