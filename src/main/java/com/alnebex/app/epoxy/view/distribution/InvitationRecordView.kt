/*
 * Epoxy row model that shows one Invite. The Holder looks up the avatar, name and time views once
 * for each row view, and bind copies the bean's fields into them each time a row is shown. If bean
 * was never set, bind leaves the views as they are.
 */
package com.alnebex.app.epoxy.view.distribution

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.Invite
import com.alnebex.app.ext.loadNormal
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout =R.layout.m_epoxy_model_invitation_record)
abstract class InvitationRecordView : EpoxyModelWithHolder<InvitationRecordView.Holder>() {

    // hold关联的依旧需要加注解
    @EpoxyAttribute
    lateinit var bean: Invite

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (Invite) -> Unit

    class Holder : EpoxyHolder() {

        lateinit var civHead: CircleImageView

        lateinit var tvName:  TextView

        lateinit var tvTime:  TextView

        override fun bindView(itemView: View) {
            civHead = itemView.findViewById(R.id.civHead)
            tvName = itemView.findViewById(R.id.tvName)
            tvTime = itemView.findViewById(R.id.tvTime)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized) {
            // A null or empty photoURL falls back to the placeholder image, so a recycled row
            // never keeps the avatar of the row it showed before.
            if (!bean.photoURL.isNullOrEmpty()) {
                holder.civHead.loadNormal(bean.photoURL)
            } else {
                holder.civHead.setImageResource(R.mipmap.icon_test)
            }
            holder.tvName.text  = bean.name
            holder.tvTime.text  = bean.createTime
        }
    }
}
