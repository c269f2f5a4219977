/* Stand-in for the update checker SDK's callbacks (see UpdateClientManager). */
package update.client.core.sdk.listener;

import update.client.core.sdk.bean.UpdateClientInfo;

public interface UpdateClientListener {
    void onNewClient(UpdateClientInfo info);

    void onNoClient();

    void noDownloadClientOnWifi(UpdateClientInfo info);

    void onClientComplete();

    void onDestroyClient();

    void onClientFailed(Throwable throwable);
}
