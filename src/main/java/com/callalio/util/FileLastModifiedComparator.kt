/*
 * Orders files by last-modified time, oldest first, so a sort with it places the newest file last.
 */
package com.callalio.util

import java.io.File
import java.util.Comparator

object FileLastModifiedComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return if (file1.lastModified() < file2.lastModified()) -1 else if (file1.lastModified() == file2.lastModified()) 0 else 1
    }
}
