/*
 * Holds text helpers for input checks (character filter, phone and password formats), masking,
 * keyword highlighting and joining. Each one works on its argument alone and keeps no state.
 */
package com.callalio.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.regex.Pattern

object StringHelper {
    /**
     * 校验字符是否是被限制的Unicode字符
     *
     */
    fun hasInvalidChars(source: String): Boolean {
        val length = source.length

        // Each UTF-16 unit is checked alone, so surrogate halves (0xD800–0xDFFF), and with them
        // emoji, count as invalid. Control characters other than NUL, tab, LF and CR also count as
        // invalid, as do 0xFFFE and 0xFFFF.
        for (i in 0 until length) {
            if (!isValidChar(source[i])) {
                return true
            }
        }

        return false
    }

    /**
     * 判断一个字符是否是Unicode字符
     *
     */
    private fun isValidChar(c: Char): Boolean {
        return (c.code == 0x0 || c.code == 0x9 || c.code == 0xa || c.code == 0xd) ||
                (c.code >= 0x20 && c.code <= 0xd7ff ) ||
                (c.code >= 0xe000 && c.code <= 0xfffd) ||
                (c.code >= 0x10000 && c.code <= 0x10ffff)
    }

    /**
     * 统计字符串中包含英文和数字的个数
     */
    fun countAlphanumeric(str: String) = str.toCharArray().count {
        // Counts letters with case in any script, e.g. "é", plus Unicode digits. Uncased letters
        // such as Chinese characters are not counted.
        it.isUpperCase() || it.isLowerCase() || it.isDigit()
    }

    /**
     * 掩盖手机号中间5位
     */
    fun maskMobile(mobile: String): String {
        // Keeps the first and last three characters, so "13812345678" becomes "138*****678"; other
        // lengths are returned unchanged.
        return if (mobile.length == 11) {
            mobile.substring(0,3) + "*****" + mobile.substring(8)
        } else mobile
    }

    /**
     * 判断是否是手机号码
     *
     * @param phoneNumber 手机号码
     * @return 是否是手机号码
     */
    fun isMobileNumber(phoneNumber: String): Boolean {
        return Pattern.compile("^1[3-9][0-9]{9}\$").matcher(phoneNumber).matches()
    }

    /**
     * 判断密码是否是由数字和字母组成的6-20个字符
     *
     * @return 符合返回true
     */
    fun isValidPassword(pwd: String): Boolean {
        // The lookaheads reject all-digit or all-letter input, so "abc123" passes, while "123456"
        // and "abc_123" fail.
        val regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$"
        return Pattern.compile(regex).matcher(pwd).matches()
    }

    /**
     * 高亮显示搜索关键词
     *
     * @param originText 原始文本
     * @param keywords   关键词
     * @param color      高亮颜色
     * @return SpannableString 格式化的文本
     */
    fun highlightKeywords(originText: String, keywords: List<String>, color: Int): SpannableString {
        val originSpanText = SpannableString(originText)
        keywords.forEach {
            // Each keyword is matched as literal text, case-insensitively, so characters like "."
            // or "(" match themselves. Empty keywords are skipped.
            if (it.isEmpty()) return@forEach
            val pattern = Pattern.compile(it, Pattern.CASE_INSENSITIVE or Pattern.LITERAL)
            val m = pattern.matcher(originSpanText)
            // Spans do not change the text, so match offsets stay valid. Matches of one keyword
            // never overlap: "aa" in "aaa" is highlighted once.
            while (m.find()) {
                val start = m.start()
                val end = m.end()
                val span = ForegroundColorSpan(color)
                originSpanText.setSpan(
                    span,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return originSpanText
    }

    /**
     * 合并非空字符串
     */
    fun joinNonBlank(stringList: List<String>, sep: String): String {
        val filtered = ArrayList<String>()
        stringList.forEach {
            // `isBlank` already covers empty strings; kept items are not trimmed, e.g. ["a", " ",
            // "b"] with "," gives "a,b".
            if (!it.isBlank() && it.isNotEmpty()) filtered.add(it)
        }
        return filtered.joinToString(sep)
    }
}
