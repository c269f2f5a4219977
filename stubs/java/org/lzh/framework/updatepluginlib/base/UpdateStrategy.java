/*
 * Stand-in for UpdatePlugin's update strategy (the app-update library is not served by any
 * registry here), written from this project's callers: whether to show the update and download
 * dialogs and whether to install without asking.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {
    public abstract boolean isShowUpdateDialog(Update update);

    public abstract boolean isAutoInstall();

    public abstract boolean isShowDownloadDialog();
}
