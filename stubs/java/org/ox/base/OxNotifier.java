/*
 * Stand-in for the carrier one-key login SDK of the org.ox packages (not served by any registry
 * here), written from this project's callers (com.fenmetia.sdk.onekeylogin). The notifier given
 * to OxClientEntry.init: it receives the result of the init and of every later action.
 */
package org.ox.base;

public interface OxNotifier {
    void onActionResult(OxRequestResult result);
}
