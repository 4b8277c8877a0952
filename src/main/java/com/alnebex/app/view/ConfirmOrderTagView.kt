/*
 * Shows a four-step progress row of tags, icons and connecting lines, set up once from XML
 * attributes. The init block reads the selected step and the tag text. resetStyle then marks every
 * step up to the selected index as active. Later steps get the gray color and the inactive
 * indicator.
 */
package com.alnebex.app.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alnebex.app.R

class ConfirmOrderTagView
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    init {
        inflate(context, R.layout.view_confirm_order_tag_layout, this)
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.ConfirmOrderTagView)
        // 0: 选中序号, 1: 以空格分隔的标签文字
        val selectIndex = typedArray.getInt(0,1)
        val tagTexts = typedArray.getString(1)
        typedArray.recycle()

        resetStyle(selectIndex,tagTexts ?:"")
    }


    private fun resetStyle(selectIndex:Int,texts:String) {
        val tag1Tv  =  findViewById<MyTextView>(R.id.tag1)
        val tag2Tv =  findViewById<MyTextView>(R.id.tag2)
        val tag3Tv =  findViewById<MyTextView>(R.id.tag3)
        val tag4Tv =  findViewById<MyTextView>(R.id.tag4)
        // Steps 0 through selectIndex are active. With selectIndex 2, tags 1 to 3 are highlighted
        // and tag 4 stays gray. A negative value leaves all of them gray.
        selectTv(tag1Tv,selectIndex >= 0)
        selectTv(tag2Tv,selectIndex >= 1)
        selectTv(tag3Tv,selectIndex >= 2)
        selectTv(tag4Tv,selectIndex >= 3)
        val iocn1 = findViewById<View>(R.id.icon1)
        val iocn2 = findViewById<View>(R.id.icon2)
        val iocn3 = findViewById<View>(R.id.icon3)
        val iocn4 = findViewById<View>(R.id.icon4)
        selectIcon(iocn1,selectIndex >= 0)
        selectIcon(iocn2,selectIndex >= 1)
        selectIcon(iocn3,selectIndex >= 2)
        selectIcon(iocn4,selectIndex >= 3)
        val line1 = findViewById<View>(R.id.line1)
        val line2 = findViewById<View>(R.id.line2)
        val line3 = findViewById<View>(R.id.line3)
        // Each line lights up with the step that follows it, so line1 needs selectIndex 1, where
        // the second step becomes active.
        selectLine(line1,selectIndex >= 1)
        selectLine(line2,selectIndex >= 2)
        selectLine(line3,selectIndex >= 3)
        if (!TextUtils.isEmpty(texts)) {
            // Split on single spaces and assigned in order. The text must have at least four
            // pieces, and any beyond the fourth are ignored.
            val textArray = texts.split(" ")
            tag1Tv.text = textArray[0]
            tag2Tv.text = textArray[1]
            tag3Tv.text = textArray[2]
            tag4Tv.text = textArray[3]
        }
    }

    private  fun selectTv(tv:MyTextView,isSelect:Boolean){
        if(isSelect){
            tv.setTextColor(ContextCompat.getColor(context,R.color.color_7049F3))
        }else{
            tv.setTextColor(ContextCompat.getColor(context,R.color.c999))
        }
    }

    private  fun selectLine(v:View,isSelect:Boolean){
        if(isSelect){
            v.setBackgroundColor(ContextCompat.getColor(context,R.color.color_7049F3))
        }else{
            v.setBackgroundColor(0xFFD8D8D8.toInt())
        }
    }


    private  fun selectIcon(v:View,isSelect:Boolean){
        if(isSelect){
            v.setBackgroundResource(R.drawable.find_master_indicator)
        }else{
            v.setBackgroundResource(R.drawable.find_master_indicator_false)
        }
    }
}
