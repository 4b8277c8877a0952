/*
 * Renders a two-person header row in an Epoxy list from an HPAnalyseBean. Epoxy builds the Holder,
 * whose bindView looks up each text view once and keeps it in a field. Epoxy then calls bind,
 * which reads the bean's info and fills the views. Person 1 fills the views ending in 1, plus
 * mTvTgDz1–4 and 9–12. Person 2 fills the views ending in 2, plus mTvTgDz5–8 and 13–16. bind
 * depends on bindView having run first, because it reads the lateinit view fields.
 */
package com.alnebex.app.epoxy.view.plate

import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.HPAnalyseBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_hp_analyse_top_view)
abstract class HPAnalyseTopView : EpoxyModelWithHolder<HPAnalyseTopView.Holder>() {

    /**
     * The generated model sets this attribute. Until it does, bind returns at once and leaves the
     * views showing whatever they held before.
     */
    @EpoxyAttribute
    lateinit var bean: HPAnalyseBean

    override fun bind(holder: Holder) {
        if (!::bean.isInitialized) return
        // The local bean shadows the property and holds the nullable info object. Every field read
        // below goes through ?., so a null info makes each field null.
        val bean = bean.info
        // TextUtils.equals returns false when the value is null. So only a sex value of exactly
        // "1" picks the first label with blue text, and any other value or null picks the second
        // label with red text.
        holder.mTvSex1.text = "元" + if (TextUtils.equals("1", bean?.sex1)) "男" else "女"
        holder.mTvSex1.setTextColor(Color.parseColor(if (TextUtils.equals("1", bean?.sex1)) "#0000FF" else "#FF0000"))
        holder.mTvSex2.text = "元" + if (TextUtils.equals("1", bean?.sex2)) "男" else "女"
        holder.mTvSex2.setTextColor(Color.parseColor(if (TextUtils.equals("1", bean?.sex2)) "#0000FF" else "#FF0000"))
        // A null birthday shows as an empty value after the label.
        holder.mTvBirthDay1.text = "生日：" + (bean?.birthday1 ?: "")
        holder.mTvBirthDay2.text = "生日：" + (bean?.birthday2 ?: "")
        // The name is assigned directly, so a null name leaves the view empty.
        holder.mTvName1.text = bean?.name1
        holder.mTvName2.text = bean?.name2

        // If a split yields fewer than four parts, get throws. The catch then ends the update, and
        // the remaining views in this block keep their earlier text.
        try {
            // Each "|"-separated part fills two views: its first char and its second char
            val dz1 = bean?.sizhu1?.split("|")
            holder.mTvTgDz1.textAndColor(dz1?.get(0).firstChar())
            holder.mTvTgDz9.textAndColor(dz1?.get(0).secondChar())
            holder.mTvTgDz2.textAndColor(dz1?.get(1).firstChar())
            holder.mTvTgDz10.textAndColor(dz1?.get(1).secondChar())
            holder.mTvTgDz3.textAndColor(dz1?.get(2).firstChar())
            holder.mTvTgDz11.textAndColor(dz1?.get(2).secondChar())
            holder.mTvTgDz4.textAndColor(dz1?.get(3).firstChar())
            holder.mTvTgDz12.textAndColor(dz1?.get(3).secondChar())
            // The second person's string follows the same pattern into views 5–8 and 13–16.
            val dz2 = bean?.sizhu2?.split("|")
            holder.mTvTgDz5.textAndColor(dz2?.get(0).firstChar())
            holder.mTvTgDz13.textAndColor(dz2?.get(0).secondChar())
            holder.mTvTgDz6.textAndColor(dz2?.get(1).firstChar())
            holder.mTvTgDz14.textAndColor(dz2?.get(1).secondChar())
            holder.mTvTgDz7.textAndColor(dz2?.get(2).firstChar())
            holder.mTvTgDz15.textAndColor(dz2?.get(2).secondChar())
            holder.mTvTgDz8.textAndColor(dz2?.get(3).firstChar())
            holder.mTvTgDz16.textAndColor(dz2?.get(3).secondChar())
        } catch (e: Exception) {

        }
    }

    /**
     * Epoxy creates one Holder per inflated row and reuses it across binds, so the lookups in
     * bindView are not repeated on each bind.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View

        lateinit var mTvSex1: MyTextView
        lateinit var mTvSex2: MyTextView
        lateinit var mTvTgDz1: MyTextView
        lateinit var mTvTgDz2: MyTextView
        lateinit var mTvTgDz3: MyTextView
        lateinit var mTvTgDz4: MyTextView
        lateinit var mTvTgDz5: MyTextView
        lateinit var mTvTgDz6: MyTextView
        lateinit var mTvTgDz7: MyTextView
        lateinit var mTvTgDz8: MyTextView
        lateinit var mTvTgDz9: MyTextView
        lateinit var mTvTgDz10: MyTextView
        lateinit var mTvTgDz11: MyTextView
        lateinit var mTvTgDz12: MyTextView
        lateinit var mTvTgDz13: MyTextView
        lateinit var mTvTgDz14: MyTextView
        lateinit var mTvTgDz15: MyTextView
        lateinit var mTvTgDz16: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvName2: MyTextView
        lateinit var mTvBirthDay1: MyTextView
        lateinit var mTvBirthDay2: MyTextView

        /**
         * Each ID must exist in epoxy_hp_analyse_top_view. A missing ID would give findViewById a
         * null result for a non-null field.
         */
        override fun bindView(itemView: View) {
            mTvSex1 = itemView.findViewById(R.id.mTvSex1)
            mTvSex2 = itemView.findViewById(R.id.mTvSex2)
            mTvTgDz1 = itemView.findViewById(R.id.mTvTgDz1)
            mTvTgDz2 = itemView.findViewById(R.id.mTvTgDz2)
            mTvTgDz3 = itemView.findViewById(R.id.mTvTgDz3)
            mTvTgDz4 = itemView.findViewById(R.id.mTvTgDz4)
            mTvTgDz5 = itemView.findViewById(R.id.mTvTgDz5)
            mTvTgDz6 = itemView.findViewById(R.id.mTvTgDz6)
            mTvTgDz7 = itemView.findViewById(R.id.mTvTgDz7)
            mTvTgDz8 = itemView.findViewById(R.id.mTvTgDz8)
            mTvTgDz9 = itemView.findViewById(R.id.mTvTgDz9)
            mTvTgDz10 = itemView.findViewById(R.id.mTvTgDz10)
            mTvTgDz11 = itemView.findViewById(R.id.mTvTgDz11)
            mTvTgDz12 = itemView.findViewById(R.id.mTvTgDz12)
            mTvTgDz13 = itemView.findViewById(R.id.mTvTgDz13)
            mTvTgDz14 = itemView.findViewById(R.id.mTvTgDz14)
            mTvTgDz15 = itemView.findViewById(R.id.mTvTgDz15)
            mTvTgDz16 = itemView.findViewById(R.id.mTvTgDz16)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvName2 = itemView.findViewById(R.id.mTvName2)
            mTvBirthDay1 = itemView.findViewById(R.id.mTvBirthDay1)
            mTvBirthDay2 = itemView.findViewById(R.id.mTvBirthDay2)
            itemViews = itemView
        }
    }

}
