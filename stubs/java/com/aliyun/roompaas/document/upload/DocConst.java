/*
 * Stand-in for the Aliyun RoomPaaS document constants (SDK not served here).
 */
package com.aliyun.roompaas.document.upload;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DocConst {
    /** 0 uploading, 1 uploaded, 2 upload failed. */
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LWPUploadStatus {
    }

    /** 1 copying the file, 2 creating the record, 3 storage transfer, 4 conversion. */
    @IntDef({1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Stage {
    }

    /** Error code per stage, indexed by stage (0 = none). */
    public static final int[] STAGE_ERROR_CODE_ARRAY = {0, 1001, 1002, 1003, 1004};
}
