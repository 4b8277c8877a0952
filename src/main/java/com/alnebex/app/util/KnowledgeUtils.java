/*
 * Finds where a time falls in a list of Knowledge entries, treating the list as ordered by
 * start_time, a decimal long string parsed with Long.parseLong, which throws on a bad value. Both
 * methods walk adjacent pairs: getNextKnowTime returns the start time of the entry after the one
 * containing currentTime, and getCurrentKnow returns the index of that containing entry.
 */
package com.alnebex.app.util;

import android.util.Log;

import com.alnebex.app.entity.Knowledge;

import java.util.List;

public class KnowledgeUtils {

    /**
     * With starts 100, 200, 300: time 150 gives 200, 50 gives 100, 250 gives 300, and 300 or later
     * wraps around to 100.
     */
    public static long getNextKnowTime(List<Knowledge> newKnowList,long currentTime) throws Exception {
        int nextPos = 0;
        Log.e("传入的时间------",currentTime+"");
        if (newKnowList.isEmpty()) {
            // An empty list yields 0 instead of a start time.
            return 0L;
        }
        for (int i = 0; i < newKnowList.size(); i++) {
            if (i + 1 == newKnowList.size()) {
                nextPos = 0;
                break;
            }
            Knowledge knowledge = newKnowList.get(i);
            Knowledge knowledge2 = newKnowList.get(i + 1);
            //小于下一知识时间并且大于等于当前知识时间；
            long curTime=currentTime;
            long knowTime =Long.parseLong(knowledge.getStart_time());
            long nextKnowTime = Long.parseLong(knowledge2.getStart_time());
            if (curTime < nextKnowTime && curTime >= knowTime) {
                nextPos = i + 1;
                break;
            }
            if(curTime<knowTime){
                nextPos = i;
                break;
            }
        }
        return Long.parseLong(newKnowList.get(nextPos).getStart_time());
    }



    /**
     * With starts 100, 200, 300: time 150 gives 0, 50 gives 0, 250 gives 1, and 300 or later gives
     * 2; an empty list gives 0.
     */
    static int getCurrentKnow(List<Knowledge> newKnowList, long currentTime) throws Exception {
        int pos = 0;
        for (int i = 0; i < newKnowList.size(); i++) {
            if (i + 1 == newKnowList.size()) {
                pos = i;
                break;
            }
            Knowledge knowledge = newKnowList.get(i);
            Knowledge knowledge2 = newKnowList.get(i + 1);
            //小于下一知识时间并且大于等于当前知识时间；
            long curTime=currentTime;
            long knowTime =Long.parseLong(knowledge.getStart_time());
            long nextKnowTime = Long.parseLong(knowledge2.getStart_time());
            if (curTime < nextKnowTime && curTime >= knowTime) {
                pos = i;
                break;
            }
            if(curTime<knowTime){
                pos = i;
                break;
            }
        }
        return pos;
    }

}
