package com.alnebex.app.ui.zdx_course

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.VibrateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.kechengactivity.GridItemDecoration
import com.alnebex.app.ui.zdx_course.adapter.SplashNineGongAdapter
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.Option
import com.alnebex.app.ui.zdx_course.model.NewSplashModel

/**
 * Fills a row of target slots by flying option views from a candidate grid, and runs a nine-grid
 * choice question whose answers are option indices.
 */
class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>(){

    private lateinit var splashBean: KnowledgeEntity
    var answers: MutableList<Int>? = null
    var optionList: MutableList<Option>? = null
    var isSplash = true
    private var targetCurrentIndex = 0
    private var isAnimating = false
    /**
     * Start points of words already moved, kept so a word removed from the target row flies back
     * to where it came from.
     */
    private val suggestionPositions = mutableMapOf<Option, IntArray>()
    private var canSelectSuggestions  = false
    var optionOrder = 0
    private lateinit var targetRecyclerView: RecyclerView
    private val targetWords = mutableListOf<Option>()
    var tvBtn: TextView? = null

    /**
     * The JSON round trip turns whatever the entity holds into typed lists. If parsing throws, the
     * earlier lists stay cleared rather than keeping stale options.
     */
    private fun initOptionList() {
        optionList?.clear()
        answers?.clear()
        try {
            optionList = JSON.parseArray(
                JSON.toJSONString(splashBean.options),
                Option::class.java
            )
            answers = JSON.parseArray(
                JSON.toJSONString(splashBean.answers),
                Int::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSuggestionSelected(view: View, word: Option, targetSpanCount: Int) {
        if (!canSelectSuggestions) return
        // Cleared at once so a second tap during the 500 ms flight is ignored. It is re-enabled
        // only when the animation ends with a free slot left.
        canSelectSuggestions = false
        // 获取词语的起始位置（相对于屏幕）
        val suggestionLocation = IntArray(2)
        view.getLocationOnScreen(suggestionLocation)
        // onTargetSelected applies the same offsets to the slot position, so the outbound and
        // return flights use matching points.
        suggestionLocation[0] += 80
        suggestionLocation[1] += 40
        suggestionPositions[word] = suggestionLocation

        // 获取目标RecyclerView中对应item的位置
        val layoutManager = targetRecyclerView.layoutManager
        // findViewByPosition returns null for a slot that is not laid out, hence the fallback to
        // the list's own origin below.
        val targetItemView = layoutManager?.findViewByPosition(targetCurrentIndex)

        val to = IntArray(2)
        if (targetItemView != null) {
            targetItemView.getLocationOnScreen(to)
            // With a single column the landing x is centred on the screen instead of taken from
            // the item.
            if (targetSpanCount == 1) {
                to[0] = ScreenUtils.getScreenWidth() / 2 - 70
            } else {
                to[0] += 80
            }
            to[1] += 40
        } else {
            // 如果找不到对应的item，使用默认位置（目标RecyclerView的原点）
            targetRecyclerView.getLocationOnScreen(to)
            to[0] += 50
        }

        // 创建临时View用于动画
        val tempView = getTempView(word)
        // 将临时View添加到根容器（比如Activity的根布局）上，确保覆盖在最上层
        val fabricView = getMActivity().findViewById<ViewGroup>(android.R.id.content)
        fabricView.addView(tempView)
        tempView.x = suggestionLocation[0].toFloat()
        tempView.y = suggestionLocation[1].toFloat()
        // 创建属性动画
        val animator =  ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 500
        // 按动画进度把临时View从起点移动到终点
        animator.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            // Linear interpolation. A start x of 100, an end x of 300 and a fraction of 0.5 give x
            // = 200.
            tempView.x = suggestionLocation[0] + (to[0] - suggestionLocation[0]) * fraction
            tempView.y = suggestionLocation[1] + (to[1] - suggestionLocation[1]) * fraction
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                fabricView.removeView(tempView)
                // Guards the write, because the index may already have run past either end of the
                // row.
                if (targetCurrentIndex < targetWords.size && targetCurrentIndex > -1) {
                    targetWords[targetCurrentIndex] = word
                    targetRecyclerView.adapter?.notifyDataSetChanged()
                    // Order 0 fills slots left to right until index 3. Otherwise it fills right to
                    // left until index -1. Either way a full row locks further picks and enables
                    // the button.
                    if (optionOrder == 0) {
                        targetCurrentIndex++
                        if (targetCurrentIndex >= 3) {
                            canSelectSuggestions = false
                            tvBtn?.isEnabled = true
                        } else {
                            canSelectSuggestions = true
                        }
                    } else {
                        targetCurrentIndex--
                        if (targetCurrentIndex <= -1) {
                            canSelectSuggestions = false
                            tvBtn?.isEnabled = true
                        } else {
                            canSelectSuggestions = true
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                fabricView.removeView(tempView)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    private fun getTempView(word: Option) : View {
        return if (word.mainType == "2") {
            val img = ImageView(getMActivity())
            img.loadNormal(word.mainTitle)
            val layoutParams = LinearLayout.LayoutParams(86.getDp(), LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            img.layoutParams = layoutParams
            img
        } else {
            val textView = TextView(getMActivity())
            textView.text = word.mainTitle
            // A null or "0" font size falls back to 60.
            val fontSize = word.mainFontSize?.takeIf { it?.toIntOrNull() != 0 }?.toFloat() ?: 60f
            textView.setTextSize(fontSize)
            textView.setTypeface(Typeface.DEFAULT_BOLD)
            // An empty colour keeps the TextView's default colour.
            if (!TextUtils.isEmpty(word.mainColor)) {
                textView.setTextColor(Color.parseColor(word.mainColor))
            }
            textView
        }
    }

    private fun onTargetSelected(view: View, word: Option, position: Int, targetSpanCount: Int) {
        if (isAnimating) return
        // Blocks overlapping return flights. It is cleared on end or cancel.
        isAnimating = true
        // 获取目标词语的起始位置（相对于屏幕）
        val targetLocation = IntArray(2)
        view.getLocationOnScreen(targetLocation)
        if (targetSpanCount == 1) {
            targetLocation[0] = ScreenUtils.getScreenWidth() / 2 - 70
        } else {
            targetLocation[0] += 80
        }
        targetLocation[1] += 40
        // 词语飞回到它原来所在的候选位置
        val suggestionLocation = suggestionPositions[word]
        // Only words that were placed by a flight have a start point to return to.
        if (suggestionLocation != null) {
            val tempView = getTempView(word)
            val fabricView = getMActivity().findViewById<ViewGroup>(android.R.id.content)
            fabricView.addView(tempView)
            // The row keeps a constant size: the removed word is replaced by an empty option that
            // carries only the type. It is appended for order 0 and prepended otherwise, matching
            // the fill direction.
            targetWords.removeAt(position)
            // 用只带类型的空选项补位
            if (optionOrder == 0) {
                targetWords.add(Option(mainType = word.mainType))
            } else {
                targetWords.add(0, Option(mainType = word.mainType))
            }
            targetRecyclerView.adapter?.notifyDataSetChanged()
            tempView.x = targetLocation[0].toFloat()
            tempView.y = targetLocation[1].toFloat()
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 500
            animator.addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                tempView.x = targetLocation[0] + (suggestionLocation[0] - targetLocation[0]) * fraction
                tempView.y = targetLocation[1] + (suggestionLocation[1] - targetLocation[1]) * fraction
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    fabricView.removeView(tempView)
                    // The freed position becomes the next slot to fill. The button is disabled
                    // because the row is no longer complete.
                    targetCurrentIndex = position
                    canSelectSuggestions = true
                    tvBtn?.isEnabled = false
                    isAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    fabricView.removeView(tempView)
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()
        }
    }

    private fun addNineGongView() {
        initOptionList()
        //是否是单选题目
        var isSingleSelect = true
        // More than one answer index makes the question multi-select.
        if (answers != null && answers!!.size > 1) {
            isSingleSelect = false
        }
        // Inflating with a root attaches the layout to LLRoot and returns LLRoot, so the lookup
        // below searches within it.
        val view = LayoutInflater.from(getMActivity())
            .inflate(
                R.layout.includ_nine_gong_layout,
                requireView().findViewById<LinearLayout>(R.id.LLRoot)
            )
        val nineRecyclerView = view.findViewById<RecyclerView>(R.id.nineRecyclerView)
        nineRecyclerView.layoutManager = GridLayoutManager(getMActivity(), 3, GridLayoutManager.VERTICAL, false)
        nineRecyclerView.addItemDecoration(
            GridItemDecoration.Builder(getMActivity())
                .setShowLastLine(true) //显示最后一行的下分割线
                .setHorizontalSpan(R.dimen.dimen_20dp)
                .setVerticalSpan(R.dimen.dimen_item_span)
                .setColor(Color.parseColor("#ffffff"))
                .build()
        )
        val nineGongAdapter = SplashNineGongAdapter()
        nineRecyclerView.adapter = nineGongAdapter
        nineGongAdapter.setNewInstance(optionList)
        val btnView = createTvBtn(splashBean.button)
        requireView().findViewById<ConstraintLayout>(R.id.clContent)
            .addView(btnView)
        tvBtn?.isEnabled = true
        var isCheck = false
        // When answering is allowed, the button starts disabled until an option is tapped.
        // Otherwise isCheck stays false and the button only advances.
        if (splashBean.enabled != 0 || !isSplash) {
            tvBtn?.isEnabled = false
            isCheck = true
            nineGongAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (!isCheck) {
                        return
                    }
                    tvBtn?.isEnabled = true
                    // Single select clears every option first, then marks the tapped one, and
                    // records whether its index is in answers.
                    if (isSingleSelect) {
                        optionList?.forEach {
                            it.isSelect = false
                            it.isRight = false
                        }
                        optionList?.get(position)?.isSelect = true
                        optionList?.get(position)?.isRight = answers?.contains(position)
                        VibrateUtils.vibrate(50)
                    } else {
                        // Multi-select toggles the tapped option and records whether its index is
                        // an answer.
                        optionList?.get(position)?.apply {
                            isSelect = !(isSelect ?: false)
                            isRight = answers?.contains(position)
                        }
                    }
                    nineGongAdapter.notifyDataSetChanged()
                }
            })
        }
        tvBtn?.singleClickVibrateListener {
            if (isCheck) {
                val rightAnswerCount = optionList?.count { it.isRight == true } ?: 0
                val selectCount = optionList?.count {it.isSelect == true} ?: 0
                // With answers [0, 4], tapping 0 and 4 once each gives right = 2 and selected = 2,
                // which is correct. Also tapping 5 gives selected = 3, which is wrong.
                if (answers != null && rightAnswerCount == answers?.size && selectCount == rightAnswerCount) {
                    splashBean.correct = true
                    isCheck = false
                    playSound(true)
                    tvBtn?.text = "继续"
                    saveAnswer("1")
                    showHintDialog(true)
                } else {
                    // After a wrong answer, the question stays checkable only if correctContinue
                    // is non-zero. Otherwise the next press moves on.
                    isCheck = splashBean.correctContinue != 0
                    tvBtn?.text = if (isCheck) "检查" else "继续"
                    splashBean.correct = false
                    playSound(false)
                    showHintDialog(false)
                    saveAnswer("0")
                }
                // Switches the adapter into result display after either outcome.
                nineGongAdapter.setCheck(true)
            } else {
                nextPage()
            }
        }
    }

}
