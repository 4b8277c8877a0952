package com.alnebex.app.bean

class SMSAlertBean {
     /**
      * Stays null until assigned; check before display.
      */
     var Alert:String?=null
}
