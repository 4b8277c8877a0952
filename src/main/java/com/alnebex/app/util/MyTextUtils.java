/*
 * Builds styled SpannableStrings: keyword highlighting with or without case, strings split into
 * two or three parts that each get their own colour (and a size for the middle part),
 * per-character colouring after a colon, and colouring a phone number before or after a position.
 * Each method creates a new SpannableString and places SPAN_EXCLUSIVE_EXCLUSIVE spans over ranges
 * worked out from string lengths or indexOf.
 */
package com.alnebex.app.util;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.SizeUtils;
import com.alnebex.app.R;

import java.util.Locale;

public class MyTextUtils {

    /**
     * Returns null if either argument is null, and an unstyled copy when keywords is empty, which
     * also keeps the loop below from matching an empty string at the same index forever.
     */
    public static SpannableString highlightSearchKeyword(String content, String keywords) {
        if (content == null || keywords == null) {
            return null;
        }

        int fromIndex = 0;//检索起始点
        SpannableString s = new SpannableString(content);
        if (keywords.isEmpty()) {
            return s;
        }

        while (fromIndex >= 0) {
            //这里调用indexOf方法的时候必须忽略大小写才能将英文大小写进行匹配
            //英文不忽略大小写则只能匹配小写
            fromIndex = content.toLowerCase(Locale.getDefault()).indexOf(keywords.toLowerCase(Locale.getDefault()), fromIndex);

            if (fromIndex >= 0) {
                int thisEnd = fromIndex + keywords.length();

                s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6060")), fromIndex, thisEnd, SPAN_EXCLUSIVE_EXCLUSIVE);

                // Searching resumes after the match, so matches never overlap: "aaa" with "aa"
                // colours only the first two characters.
                fromIndex = thisEnd;
            } else {
                break;
            }
        }
        return s;
    }



    public static SpannableString getSpanString(Context context, String name, String spanContent, String now) {

        // The text is name + spanContent + now; "A", "12", "B" give start 1, middle 3, end 4, so
        // only "12" is enlarged and coloured color_F9802F while "A" and "B" use black333.
        SpannableString spanString = new SpannableString(name + spanContent + now);

        int start = name.length();
        int middle = name.length() + spanContent.length();
        int end = name.length() + spanContent.length() + now.length();

        ForegroundColorSpan redFCS = new ForegroundColorSpan(context.getResources().getColor(R.color.black333));
        ForegroundColorSpan yellowFCS = new ForegroundColorSpan(context.getResources().getColor(R.color.color_F9802F));
        // AbsoluteSizeSpan(int) takes pixels, so 35sp is converted for the current display.
        int size = SizeUtils.sp2px(35f);

        spanString.setSpan(new AbsoluteSizeSpan(size), start, middle, SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
        spanString.setSpan(redFCS, 0, start, SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(yellowFCS, start, middle, SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fresh span with the same colour is needed because setting redFCS again would move its
        // range rather than add a second one.
        spanString.setSpan(new ForegroundColorSpan(redFCS.getForegroundColor()), middle, end, SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }
    public static SpannableString getSpanString(Context context, String name, String spanContent, String now, int yellowColor) {

        SpannableString spanString = new SpannableString(name + spanContent + now);

        int start = name.length();
        int middle = name.length() + spanContent.length();
        int end = name.length() + spanContent.length() + now.length();

        ForegroundColorSpan redFCS = new ForegroundColorSpan(context.getResources().getColor(R.color.black333));
        // yellowColor is a colour resource id resolved through the resources, not a colour value;
        // the middle part is 16sp here.
        ForegroundColorSpan yellowFCS = new ForegroundColorSpan(context.getResources().getColor(yellowColor));
        int size = SizeUtils.sp2px(16);

        spanString.setSpan(new AbsoluteSizeSpan(size), start, middle, SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
        spanString.setSpan(redFCS, 0, start, SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(yellowFCS, start, middle, SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(redFCS.getForegroundColor()), middle, end, SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    public static SpannableString addTextColor(String name, String spanContent, String color1, String color2) {
        SpannableString spanString = new SpannableString(name + spanContent);

        int start = name.length();
        int middle = name.length() + spanContent.length();

        // color1 and color2 are colour strings such as "#333333"; Color.parseColor throws
        // IllegalArgumentException on anything it cannot parse.
        ForegroundColorSpan redFCS = new ForegroundColorSpan(Color.parseColor(color1));
        ForegroundColorSpan yellowFCS = new ForegroundColorSpan(Color.parseColor(color2));

        spanString.setSpan(redFCS, 0, start, SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(yellowFCS, start, middle, SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * Like highlightSearchKeyword, with the given colour for every match.
     */
    public static SpannableString highlightSearchKeywordUseColor(String content, String keywords, int color) {
        // Unlike highlightSearchKeyword this never returns null and matches case-sensitively;
        // color is a colour int, not a resource id.
        SpannableString s = new SpannableString(content == null ? "" : content);
        if (content == null || keywords == null || keywords.isEmpty()) {
            return s;
        }
        int fromIndex = content.indexOf(keywords);
        while (fromIndex >= 0) {
            s.setSpan(new ForegroundColorSpan(color), fromIndex, fromIndex + keywords.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            fromIndex = content.indexOf(keywords, fromIndex + keywords.length());
        }
        return s;
    }

    /**
     * Every stem, branch or element character after the label takes its own colour, e.g. "八字:甲 子".
     */
    public static SpannableString changeTextColor(String content) {
        SpannableString s = new SpannableString(content);
        // With no colon indexOf gives -1, so colouring starts at index 0 and covers the whole
        // string.
        int start = content.indexOf(':') + 1;
        DrawableUtils utils = new DrawableUtils();
        for (int i = start; i < content.length(); i++) {
            String c = content.substring(i, i + 1);
            int color = "金木水火土".contains(c) ? utils.getWuXingColor(c) : utils.getTianGanColor(c);
            // Whitespace, and any character whose lookup returns Color.WHITE, stays unstyled.
            if (!c.trim().isEmpty() && color != Color.WHITE) {
                s.setSpan(new ForegroundColorSpan(color), i, i + 1, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    /**
     * The digits from position onwards are highlighted.
     */
    public static SpannableString changePhoneColorAfter(String phone, int position) {
        SpannableString s = new SpannableString(phone);
        // A position at or past the end leaves the string unstyled; a negative one makes setSpan
        // throw.
        if (position < phone.length()) {
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6060")), position, phone.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * The digits before position are highlighted.
     */
    public static SpannableString changePhoneColorBefore(String phone, int position) {
        SpannableString s = new SpannableString(phone);
        // The end is clamped to the length, so "13800" with position 9 colours all five digits.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6060")), 0, Math.min(position, phone.length()), SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
