/*
 * Shows ball matches grouped by day, one RecyclerView row per group, where tapping a group's
 * header shows or hides that group's match cards. submitGroups swaps in the list, expands the
 * first group if none is expanded, and redraws every row. A toggle flips the group bean's own
 * isExpanded flag and rebinds only that row. GroupVH rebuilds its inner LinearLayout of cards on
 * every bind, filling each card through a throwaway MatchVH that no RecyclerView ever manages. A
 * tap on a card or on its report button hands the session to onMatchClick.
 */
package com.alnebex.app.ui.balls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.ball.BallCompetitionListBean
import com.alnebex.app.bean.ball.BallSession
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadMyRoundNormal
import com.alnebex.app.ext.loadNormal

class BallPredictionAdapter(
    private val onMatchClick: (BallSession) -> Unit
) : RecyclerView.Adapter<BallPredictionAdapter.GroupVH>() {

    /**
     * Expansion state lives in the beans themselves (isExpanded 1 means expanded), not in the
     * adapter. Toggles therefore change the caller's objects and persist if the same objects are
     * submitted again.
     */
    private var groups: List<BallCompetitionListBean> = emptyList()

    /**
     * Mutates the caller's first element when no group has isExpanded == 1. For example, flags
     * 0,0,0 become 1,0,0, while 0,1,0 is left as is. An empty list expands nothing and shows no
     * rows.
     */
    fun submitGroups(list: List<BallCompetitionListBean>) {
        // 默认展开第一项（若没有已展开的）
        if (list.isNotEmpty() && list.none { it.isExpanded == 1 }) {
            list.first().isExpanded = 1
        }
        groups = list
        // There is no diffing, so the whole list is redrawn on each submit.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupVH {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_ball_group, parent, false)
        // The inflater is handed to the holder so it can inflate match cards into its own
        // container while binding.
        return GroupVH(view, inflater, onMatchClick)
    }

    override fun onBindViewHolder(holder: GroupVH, position: Int) {
        val group = groups[position]
        // The toggle lambda captures this group and the position it was bound at.
        // notifyItemChanged then rebinds only that row, which rebuilds or clears its cards.
        holder.bind(group, group.isExpanded == 1) {
            // 切换展开/收起
            group.isExpanded = if (group.isExpanded == 1) 0 else 1
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = groups.size

    class GroupVH(
        itemView: View,
        private val inflater: LayoutInflater,
        private val onMatchClick: (BallSession) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val layoutGroupHeader: View = itemView.findViewById(R.id.layoutGroupHeader)
        private val llMatches: LinearLayout = itemView.findViewById(R.id.llMatches)
        private val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        private val tvWeek: TextView = itemView.findViewById(R.id.tvWeek)
        private val tvTotalNum: TextView = itemView.findViewById(R.id.tvTotalNum)
        private val tvToggle: TextView = itemView.findViewById(R.id.tvToggle)
        private val ivToggle: ImageView = itemView.findViewById(R.id.ivToggle)
        private val ivFinish: ImageView = itemView.findViewById(R.id.ivFinish)

        fun bind(group: BallCompetitionListBean, expanded: Boolean, toggle: () -> Unit) {
            tvDate.text = group.match_date
            tvWeek.text = group.week

            tvTotalNum.text=group.totalNum

            // 比赛日期为过去的，显示为完赛状态，否则不显示图片
            val isPast = runCatching { java.time.LocalDate.parse(group.match_date) }
                .getOrNull()?.isBefore(java.time.LocalDate.now(java.time.ZoneId.systemDefault())) ?: false
            ivFinish.visibility = if (isPast) View.VISIBLE else View.GONE

            // 展开/收起文案与图标
            tvToggle.text = if (expanded) "收起" else "展开"
            ivToggle.setImageResource(if (expanded) R.mipmap.iconshouqi else R.mipmap.iconzhankai)

            // 填充列表
            llMatches.removeAllViews()
            // An expanded group with an empty listArr hides the container exactly like a collapsed
            // one.
            if (expanded && group.listArr.isNotEmpty()) {
                llMatches.visibility = View.VISIBLE
                group.listArr.forEachIndexed { index, s ->
                    val matchView = inflater.inflate(R.layout.item_ball_match, llMatches, false)
                    // 为出现在下方的卡片设置顶部 margin（第一项不需要）
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Only gaps between cards get spacing. The first card has a top margin of 0
                    // and every later card gets getDp(8).
                    lp.topMargin = if (index == 0) 0 else getDp(8)
                    matchView.layoutParams = lp
                    // Each card gets a new MatchVH that is kept only long enough to bind it.
                    val vh = MatchVH(matchView, onMatchClick)
                    vh.bind(s)
                    llMatches.addView(matchView)
                }
            } else {
                llMatches.visibility = View.GONE
            }

            // 统一点击处理：组头区域与“展开/收起”按钮均可触发展开/收起
            val onToggle = { toggle() }
            // Listeners are set again on every bind so a recycled holder toggles the group it
            // currently shows.
            layoutGroupHeader.setOnClickListener { onToggle() }
            tvToggle.setOnClickListener { onToggle() }
        }
    }

    private class MatchVH(
        itemView: View,
        private val onMatchClick: (BallSession) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvStartTime: TextView = itemView.findViewById(R.id.tvStartTime)
        private val tvMatchType: TextView = itemView.findViewById(R.id.tvMatchType)
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        private val ivStatus: ImageView = itemView.findViewById(R.id.ivResult)
        private val ivHomeLogo: ImageView = itemView.findViewById(R.id.ivHomeLogo)
        private val ivAwayLogo: ImageView = itemView.findViewById(R.id.ivAwayLogo)
        private val ivAwayYing: ImageView = itemView.findViewById(R.id.ivAwayYing)
        private val ivTopbg: ImageView = itemView.findViewById(R.id.ivTopbg)
        private val ivHomeYing: ImageView = itemView.findViewById(R.id.ivZhuYing)
        private val tvHomeTeam: TextView = itemView.findViewById(R.id.tvHomeTeam)
        private val tvAwayTeam: TextView = itemView.findViewById(R.id.tvAwayTeam)
        private val tvScore: TextView = itemView.findViewById(R.id.tvScore)
        private val tvReportTitle: TextView = itemView.findViewById(R.id.tvReportTitle)
        private val btnReport: TextView = itemView.findViewById(R.id.btnReport)
        private val ivTeacherHP: ImageView = itemView.findViewById(R.id.ivTeacherHP)

        private val llTeacherAnalyzeRate: LinearLayout = itemView.findViewById(R.id.llTeacherAnalyzeRate)
        private val tvTeacherAnalyzeRate: TextView = itemView.findViewById(R.id.tvTeacherAnalyzeRate)

        fun bind(s: BallSession) {
            tvStartTime.text = s.start_time
            tvMatchType.text = s.match_type_des
            ivTeacherHP.loadMyRoundNormal(s.teach_pic)
            tvStatus.text = s.status_msg

            // The rate row is hidden for both null and empty strings.
            if(s.analysisRate.isNullOrEmpty()){
                llTeacherAnalyzeRate.visibility=View.GONE
            }else{
                llTeacherAnalyzeRate.visibility=View.VISIBLE
                tvTeacherAnalyzeRate.text=s.analysisRate
            }
            // 按类型设置顶部背景图
            if(s.type=="1"){
                ivTopbg.setImageResource(R.mipmap.imglanqiu)
            }else{
                ivTopbg.setImageResource(R.mipmap.imgzuqiu)
            }
            // Winner markers appear only for status "3", with scores compared as integers. For
            // example, home "2" and away "1" shows the home marker, and a tie hides both. Every
            // branch sets both views.
            if (s.status=="3"){
                if(s.home_score.toInt()>s.away_score.toInt()){
                    ivHomeYing.visibility= View.VISIBLE
                    ivAwayYing.visibility= View.GONE
                }else if(s.home_score.toInt()<s.away_score.toInt()){
                    ivHomeYing.visibility= View.GONE
                    ivAwayYing.visibility= View.VISIBLE
                }else{
                    ivHomeYing.visibility= View.GONE
                    ivAwayYing.visibility= View.GONE
                }
            }else{
                ivHomeYing.visibility= View.GONE
                ivAwayYing.visibility= View.GONE
            }
            // Null or empty isRight shows iconballweifenxi. For a value other than "0" or "1", the
            // when matches nothing and the image from the inflated layout stays.
            if(s.isRight.isNullOrEmpty()){
                ivStatus.setImageResource(R.mipmap.iconballweifenxi)
            }else{
                when(s.isRight){
                    "0"->ivStatus.setImageResource(R.mipmap.iconballfenxicuowu)
                    "1"->ivStatus.setImageResource(R.mipmap.iconballfenxizhengque)
                }
            }
            ivHomeLogo.loadNormal(s.home_log)
            ivAwayLogo.loadNormal(s.away_log)
            tvHomeTeam.text = s.home_team
            tvAwayTeam.text = s.away_team
            tvScore.text = "${s.home_score} : ${s.away_score}"

            // A null title becomes empty so the span offsets below start at 0.
            val title = s.report_title ?: ""
            tvReportTitle.text = title
            // report_status 1 gives an orange outline and the grey suffix; any other value gives a
            // grey outline and the plain title.
            if (s.report_status == 1) {
                btnReport.setBackgroundResource(R.drawable.shape_ff9f0b_10_line)
                btnReport.setTextColor(android.graphics.Color.parseColor("#FF9F0B"))
                // 标题追加“(仅供参考)”灰色字样
                val sb = android.text.SpannableStringBuilder(title)
                sb.append(" (仅供参考)")
                // The span covers only the appended suffix. For a 5-character title, the
                // 7-character " (仅供参考)" gives start 5 and end 12.
                val start = title.length
                val end = sb.length
                sb.setSpan(
                    android.text.style.ForegroundColorSpan(android.graphics.Color.parseColor("#FF8B8B8B")),
                    start,
                    end,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvReportTitle.text = sb
            } else {
                btnReport.setBackgroundResource(R.drawable.shape_c3c3c3_10_line)
                btnReport.setTextColor(android.graphics.Color.parseColor("#c3c3c3"))
            }

            // The card and its report button both fire the same callback with the same session.
            itemView.setOnClickListener { onMatchClick(s) }
            btnReport.setOnClickListener { onMatchClick(s) }
        }
    }
}
