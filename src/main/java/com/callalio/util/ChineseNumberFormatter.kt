/*
 * Spells a non-negative Int in Chinese numerals by splitting it into four-digit sections from the
 * low end. Each section is rendered by sectionToChinese and gets 万 or 亿 from its index. A 零 is
 * inserted where zeros fall between sections. Zero returns 零, while a negative number skips the
 * loop and returns an empty string.
 */
package com.callalio.util

object ChineseNumberFormatter {
    // 主转换函数
    fun toChinese(number: Int): String {
        if (number == 0) return digitToChinese(0)
        var result = ""
        var section = 0
        var unitCount = 0
        var lastSectionSmall = false
        var n = number
        while (n > 0) {
            section = n % 10000
            // A lower section of 1 to 999 means zeros sit at this boundary. For 10005 the low
            // section gives 五, then 零 is prefixed and 一万 added, giving 一万零五.
            if (lastSectionSmall) {
                result = digitToChinese(0) + result
            }
            result = sectionToChinese(section) + (if (section != 0) bigUnit(unitCount) else "") + result
            lastSectionSmall = section < 1000 && section > 0
            n /= 10000
            unitCount++
        }
        // 处理10-19的特殊情况
        if (result.length == 2 || result.length == 3) {
            if (result.contains("一十")) {
                result = result.substring(1, result.length)
            }
        }
        return result
    }

    // 将四位数转换为中文（不含大单位）
    fun sectionToChinese(section: Int): String {
        var sec = section
        val result = StringBuilder()
        var unitPos = 0
        // Starting true suppresses trailing zeros, so 10 gives 一十. It also collapses each run of
        // zeros to one 零, so 105 gives 一百零五.
        var zero = true
        while (sec > 0) {
            val v = sec % 10
            if (v == 0) {
                if (!zero) {
                    zero = true
                    result.insert(0, digitToChinese(0))
                }
            } else {
                zero = false
                result.insert(0, smallUnit(unitPos))
                result.insert(0, digitToChinese(v))
            }
            unitPos++
            sec /= 10
        }
        return result.toString()
    }

    // 数字转中文字符
    fun digitToChinese(digit: Int): String {
        return when (digit) {
            0 -> "零"
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            else -> "erro"
        }
    }

    // 小单位函数
    fun smallUnit(position: Int): String {
        return when (position) {
            1 -> "十"
            2 -> "百"
            3 -> "千"
            else -> ""
        }
    }

    // 大单位函数
    fun bigUnit(position: Int): String {
        // An Int holds at most three sections, so toChinese passes only 0, 1 or 2 here.
        return when (position) {
            1 -> "万"
            2 -> "亿"
            else -> ""
        }
    }
}
