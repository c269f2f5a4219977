/*
 * Helpers over lecturer and chapter lists. They build a short display string of lecturer names and
 * pick a chapter by type, try-see status or id. All lookups scan in list order and return the
 * first match, or null.
 */
package com.soldatix.training.util

import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.LecturerBean

object CourseUtils {

    /**
     * 讲师名字拼接
     */
    fun joinLecturerNames(list: List<LecturerBean>?): String {
        val sb = StringBuilder()
        // return@loop leaves the whole run block, so iteration stops on the third entry. For [A,
        // B, C] this gives "A  /  B等", for [A, B] "A  /  B", for [A] "A", and for null or an empty
        // list "".
        run loop@{
            list?.forEachIndexed { index, lecturerBean ->
                if (index > 1) {
                    sb.append("等")
                    return@loop
                }
                sb.append(lecturerBean.name)
                //如果是第二个或者最后一个 不用加分隔符
                if (index == list.size - 1 || index == 1) return@forEachIndexed
                sb.append("  /  ")
            }
        }
        return sb.toString()
    }

    /**
     * 找出第一个类型为2或3且试看状态为1的章节
     */
    fun findTrySeeChapter(allVideoList: ArrayList<ChapterBean>): ChapterBean? {
        // Chapters of any type other than 2 or 3 are skipped even when try-see is on.
        return allVideoList.find {
            (it.type == 2 || it.type == 3) && it.trySeeStatus == 1
        }
    }

    /**
     * 按id查找章节，没找到返回null
     */
    fun findChapterById(allVideoList: ArrayList<ChapterBean>, id: Long): ChapterBean? {
        return allVideoList.find { it.id == id }
    }

    /**
     * 返回第一个类型为2或3的章节
     */
    fun findFirstPlayableChapter(allVideoList: ArrayList<ChapterBean>): ChapterBean? {
        return allVideoList.find {
            (it.type == 2 || it.type == 3)
        }
    }
}
