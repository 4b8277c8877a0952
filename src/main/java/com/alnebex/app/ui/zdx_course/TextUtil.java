/*
 * Builds SpannableStrings for display: keyword highlighting with per-keyword colours, two progress
 * labels whose number part is coloured apart from the surrounding text, and two agreement lines
 * whose link phrases are coloured, drawn without underline and made clickable. Span ranges in the
 * agreement builders are fixed character indices into their literal text, while the progress
 * labels compute ranges from the lengths of their pieces. Colours come from app resources, except
 * in highlighting, where each keyword bean supplies a colour string.
 */
package com.alnebex.app.ui.zdx_course;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alnebex.app.R;
import com.alnebex.app.ext.RouteExtKt;
import com.alnebex.app.ui.zdx_course.entity.KeyWordsBean;

import java.util.List;
import java.util.Locale;

public class TextUtil {
    // 关键字高亮变色
    public static SpannableString highlightSearchKeywords(String fullText, List<KeyWordsBean> beanList) {
        // Returns null rather than an unstyled copy when there is no text or no keywords, so
        // callers must handle null.
        if (fullText == null || beanList == null || beanList.isEmpty()) {
            return null;
        }

        SpannableString spannableString = new SpannableString(fullText);
        for (KeyWordsBean bean : beanList) {
            // Empty names are skipped; an empty keyword would match at every index with end equal
            // to start, so the loop would never advance.
            if (bean == null || bean.getName() == null || bean.getName().isEmpty()) continue;

            String keyword = bean.getName();
            int start = 0;
            // Matching ignores case: both texts are lower-cased with the default locale on each
            // pass, and indexOf resumes from start, so for "Ab ab" and keyword "ab" the spans
            // cover 0-2 and 3-5.
            while (start >= 0 && (start = fullText.toLowerCase(Locale.getDefault()).indexOf(keyword.toLowerCase(Locale.getDefault()), start)) >= 0) {
                int end = start + keyword.length();
                // A keyword without a colour string is still searched but gets no span;
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                if (!TextUtils.isEmpty(bean.getTextColor())) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(bean.getTextColor()));
                    spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Resuming at end keeps matches from overlapping: "aaa" with keyword "aa" yields
                // only 0-2.
                start = end;

            }
        }
        return spannableString;
    }

    public static SpannableString getCompleteStr(Context context, int remainCount, int totalCount) {
        String remain = remainCount + "";
        String total = "/" + totalCount;
        SpannableString spanStr = new SpannableString("已完成   " + remain + total);
        // The prefix is six characters, so with remainCount 3 and totalCount 10 the three spans
        // cover 0-6, 6-7 and 7-10, giving the count its own colour.
        int len1 = "已完成   ".length();
        int len2 = "已完成   ".length() + remain.length();
        int len3 = "已完成   ".length() + remain.length() + total.length();
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_9C));
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF5F5F));
        ForegroundColorSpan span3 = new ForegroundColorSpan(context.getResources().getColor(R.color.black333));
        spanStr.setSpan(span1, 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(span2, len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(span3, len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    public static SpannableString getDayCountStr(Context context, int dayCount) {
        String countStr = dayCount + "";
        SpannableString spanStr = new SpannableString("累计学习  " + countStr + " 天");

        int len1 = "累计学习  ".length();
        int len2 = "累计学习  ".length() + countStr.length();
        // The suffix is a space plus one character, hence the +2; for dayCount 12 the ranges are
        // 0-6, 6-8 and 8-10, covering the whole string.
        int len3 = "累计学习  ".length() + countStr.length() + 2;
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_9C));
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF5F5F));

        spanStr.setSpan(span1, 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(span2, len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_9C)), len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    //拼接字符串 点击拼接字符串部分
    public static SpannableString getSpanStr(Activity context) {
        // The pieces are 5, 10, 1, 12 and 9 characters long, which the fixed ranges 5-15 and 16-28
        // below rely on; changing any literal means recomputing them.
        SpannableString spanStr = new SpannableString("登录即同意" + "联通统一认证服务条款" + "和" + "星河汇用户协议、隐私政策" + "并使用本机号码登录");

        View.OnClickListener liantong = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // TODO 点击 联通统一认证服务条款实现跳转
            }
        };
        View.OnClickListener yibaicha = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 用户协议、隐私政策实现跳转
            }
        };

        //要改变字体颜色和点击事件的文字的下标
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first keeps the default link colour that ClickableSpan applies.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线

            }

            @Override
            public void onClick(View widget) {
                // Clicks are forwarded to the listener defined above, keeping the span wiring
                // apart from the action.
                liantong.onClick(widget);
            }

        };
        spanStr.setSpan(clickableSpan1, 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_7049F3)), 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                yibaicha.onClick(widget);
            }

        };
        spanStr.setSpan(clickableSpan2, 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_7049F3)), 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    //服务使用协议
    public static SpannableString getSpan(Activity context) {
        View.OnClickListener xieyi = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };
        View.OnClickListener yinsi = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        //要改变字体颜色和点击事件的文字的下标
        SpannableString spanStr = new SpannableString("我已阅读并同意" + "服务使用协议" + "和" + "隐私协议");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线

            }

            @Override
            public void onClick(View widget) {
                // Delegates to RouteExtKt.startWebViewActivity with the clicked widget, the
                // activity and the service page address.
                RouteExtKt.startWebViewActivity(widget, context, "https://www.site.example/service.html", null);

            }

        };
        // The opening piece is 7 characters and the first link 6, giving 7-13; one joining
        // character at 13 puts the 4-character second link at 14-18.
        spanStr.setSpan(clickableSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_7049F3)), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                RouteExtKt.startWebViewActivity(widget, context, "https://www.site.example/private.html", null);
            }

        };
        spanStr.setSpan(clickableSpan2, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_7049F3)), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
