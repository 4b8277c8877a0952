/*
 * Groups two nullable ExamBean lists, one for exams and one for series.
 */
package com.alnebex.app.bean

class NoticeBean {
     var exam:List<ExamBean>?=null
     var series:List<ExamBean>?=null
}
