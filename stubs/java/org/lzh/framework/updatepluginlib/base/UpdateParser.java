/*
 * Stand-in for UpdatePlugin's response parser (the app-update library is not served by any
 * registry here), written from this project's callers: turns a version-check reply into an Update.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateParser {
    public abstract Update parse(String httpResponse) throws Exception;
}
