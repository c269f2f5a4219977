/*
 * Stand-in for the app-update checker SDK (update.client.core.sdk), which no registry serves.
 * A check asks the server named by the system property app.server for the latest client
 * (GET /api/v1/app/latest-version: versionCode, versionName) and compares it with the installed
 * package's versionCode; the listener hears the answer on the main thread, and a newer client is
 * also shown in the SDK's own prompt (UpdateDialogActivity). With no server set
 * there is no update source and the check fails.
 */
package update.client.core.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import update.client.core.sdk.bean.UpdateClientInfo;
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
        final UpdateClientListener l = listener;
        if (l == null) return;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject latest = new JSONObject(get(System.getProperty("app.server")));
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
                if (latest.getLong("versionCode") > installed) {
                    Intent prompt = new Intent(app, UpdateDialogActivity.class).putExtra("versionName", latest.getString("versionName"));
                    main.post(() -> {
                        app.startActivity(prompt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        l.onNewClient(new UpdateClientInfo());
                    });
                } else {
                    main.post(l::onNoClient);
                }
            } catch (Exception e) {
                main.post(() -> l.onClientFailed(e));
            }
        }, "update-check").start();
    }

    private static String get(String server) throws IOException {
        if (server == null) throw new IOException("no update source");
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/api/v1/app/latest-version").openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
