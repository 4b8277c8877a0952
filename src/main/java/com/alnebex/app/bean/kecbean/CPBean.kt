/*
 * Pairs a mutable content string with an integer score, both required by its only constructor.
 */
package com.alnebex.app.bean.kecbean

class CPBean {
    var content:String
    var score:Int
    constructor(content:String,score:Int){
        this.content = content
        this.score = score
    }
}
