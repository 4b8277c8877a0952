/*
 * Wraps two CommonViewModel requests, one keyed by yearDay and one keyed by day, and passes each
 * result list to the caller's callback.
 */
package com.alnebex.app.util

import com.alnebex.app.bean.SZGZBean
import com.alnebex.app.mvvm.vm.CommonViewModel

class GetSZUtils {
    private val commonViewModel = CommonViewModel()
    fun getMonth(yearDay:String, callback:(ArrayList<SZGZBean>)->Unit){
        val map = HashMap<String, String>()
        map["yearDay"] = yearDay
        commonViewModel.getMemberInfo(map){reuslt->
            var datas = reuslt
            // The !! throws if the view model returns null, so the callback never receives null.
            callback(datas!!);
        }
    }
    fun getHour(day:String, callback:(ArrayList<SZGZBean>)->Unit){
        val map = HashMap<String, String>()
        map["day"] = day

        commonViewModel.getHourByDay(map){reuslt->
            var datas = reuslt
            callback(datas!!);
        }
    }

}
