/*
 * Checks and masks user text for contact details: 11-digit numbers starting 13, 14, 15, 17 or 18
 * (optionally after 86), runs of five or more letters, digits or underscores, runs of Chinese
 * numerals, and very short all-digit input. isIllegal adds the phone check to isContinuous,
 * isIllegalSubmit uses isContinuous alone, and replaceSensitiveStr returns a copy with such runs
 * replaced by asterisks.
 */
package com.alnebex.app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularUtils {
    /**
     * 过滤非法内容（敏感词仅加密，不阻止用户提交，违规词，非法内容阻止提交）
     */
    public static boolean isIllegal(String content) {
        //过滤连续字符、手机号
        return  isMobile(content) || isContinuous(content);
    }

    public static String isIllegal1(String content) {
        try {
            List<String> nameList = new ArrayList<>();
            if (nameList.size() > 0) {
                if (!TextUtils.isEmpty(content) && content.length() > 0) {
                    for (int i = 0; i < nameList.size(); i++) {
                        if (!TextUtils.isEmpty(nameList.get(i)) && content.contains(nameList.get(i))) {
                            return nameList.get(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 过滤非法内容（敏感词仅加密，不阻止用户提交，违规词，非法内容阻止提交）
     */
    public static boolean isIllegalSubmit(String content) {
        //过滤连续字符 , 不过滤手机号
        return isContinuous(content);
    }

    /**
     * 过滤输入框敏感内容手机号、微信号、连续字符
     */
    public static String replaceSensitiveStr(String content) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(content)) return "";
        String result = content;
        //特殊符号手机号
        String mobile = "(?<!\\d)(?:(?:1[34578]\\d{9})|(?:861[34578]\\d{9}))(?!\\d)";
        //微信号
        String wechat = "(0-9){0,}[a-zA-Z0-9_]{5,}";

        // The lookarounds stop a match inside a longer digit run: "tel 13812345678" becomes "tel
        // ******", but "913812345678" is left alone.
        result = result.replaceAll(mobile, "******");

        Pattern patternWechat = Pattern.compile(wechat);
        // The leading group matches the literal text "0-9" and may be empty, so any run of five or
        // more letters, digits or underscores is found; the search runs on the original content,
        // so the first run found can be a phone number.
        Matcher m = patternWechat.matcher(content);

        if (m.find()) {
            String resultTemp = content;
            if (m.group() != null) {//找出了这样的片段
                Pattern pn = Pattern.compile("^[0-9]{0,8}$");
                Matcher mn = pn.matcher(m.group());
                // If that first run is only digits (five to eight of them), result falls back to
                // the unmodified content, which also undoes the phone masking above.
                if (mn.find()) {//微信号仅为8位内纯数字，则不处理
                    result = resultTemp;
                } else {//微信号如222dsa替换
                    // Replaces every run, e.g. "id abc123" becomes "id ***"; asterisks from phone
                    // masking are not word characters, so they survive.
                    result = result.replaceAll(wechat, "***");
                }
            } else {//未找出这样的片段
                result = result.replaceAll(wechat, "***");
            }
        }
        //处理汉字
        String numeral = "[一二三四五六七八九十零]{5,19}";
        // Five to nineteen Chinese numeral characters in a row become "****".
        result = result.replaceAll(numeral, "****");

        //不过滤纯数字 //小于8输入不屏蔽
        if (content.length() == 8) {
            // Content of exactly eight digits is returned untouched, overriding every replacement
            // above.
            Pattern pn = Pattern.compile("^[0-9]{0,8}$");
            Matcher mn = pn.matcher(content);
            if (mn.find()) {
                result = content;
            }
        }

        return result;
    }

    /**
     * 判断是否符合填写规则
     */
    public static boolean isContinuous(String content) {
        if (isSingleCH(content)) return true;//过滤单个汉字
        // Input of one to four characters that are all digits counts as continuous, e.g. "123";
        // "12a" goes on to the isWechat check.
        if (!TextUtils.isEmpty(content) && content.length() > 0 && content.length() <= 4) {
            Pattern pattern = Pattern.compile("^[0-9]{0,5}$");
            Matcher m = pattern.matcher(content);
            if (m.find()) {//找出了这样的片段
                return true;
            }
        }
        return isWechat(content);
    }

    /**
     * 手机号枚举
     */
    private static boolean isMobile(String content) {
        String mobile = "(?<!\\d)(?:(?:1[34578]\\d{9})|(?:861[34578]\\d{9}))(?!\\d)";
        Pattern patternMobile = Pattern.compile(mobile);
        Matcher mmbile = patternMobile.matcher(content);
        boolean result = false;
        // The result is true once any number is found anywhere in the text.
        while (mmbile.find()) {//找出了这样的片段
            result = true;
        }
        return result;
    }

    /**
     * 微信号枚举
     */
    private static boolean isWechat(String content) {
        // The pattern is unanchored, so any run of five or more letters, digits, underscores or
        // hyphens matches, e.g. "abcde" but not "abcd".
        String wechat = "[a-zA-Z0-9_-]{5,19}";
        Pattern patternShizi = Pattern.compile(wechat);
        Matcher mshizi = patternShizi.matcher(content);
        boolean result = false;
        while (mshizi.find()) {//找出了这样的片段
            result = true;
        }
        if (result) return true;
        // Otherwise five to nineteen Chinese numerals or commas, ASCII or full-width, also count,
        // e.g. "一二三，四".
        String numeral = "[一二三四五六七八九十零,，]{5,19}";
        Pattern patternNu = Pattern.compile(numeral);
        Matcher mchina = patternNu.matcher(content);
        return mchina.find();
    }

    /**
     * QQ号枚举  目前无需验证
     */
    private static boolean isQQ(String content) {
        String qq = "^[1-9][0-9]{4,14}";
        Pattern patternWechat = Pattern.compile(qq);
        Matcher mField = patternWechat.matcher(content);
        boolean result = mField.find();

        while (mField.find()) { //找出了这样的片段
            String qqGroup = mField.group();
            int size = qqGroup.length(); //获取这一段QQ的位数
            if (size == 7 || size == 8) { //如果QQ的位数满足剔除条件
                String datePrefix =
                        qqGroup.substring(0, 2); //截取QQ的前两位，判断是不是等于19或者20（年代)
                if (datePrefix.equals("19") || datePrefix.equals("20")) {
                    return false;
                }
            }
        }
        return result;
    }


    /**
     * 单个汉字
     */
    private static boolean isSingleCH(String content) {
        return false;
    }

}
