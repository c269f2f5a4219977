/*
 * Stand-in for the app-update checker SDK (update.client.core.sdk), which no registry serves.
 * This build has no update source, so a check reports that no newer client exists.
 */
package update.client.core.sdk;

import update.client.core.sdk.listener.UpdateClientListener;

public class UpdateClientManager {
    private static final UpdateClientManager INSTANCE = new UpdateClientManager();
    private UpdateClientListener listener;

    public static UpdateClientManager getInstance() {
        return INSTANCE;
    }

    public UpdateClientManager setListener(UpdateClientListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        if (listener != null) listener.onNoClient();
    }
}
