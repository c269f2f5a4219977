/*
 * The stand-in server's main-API endpoints (paths under /api), answered with the bean itself.
 */
package stubserver;

import stubserver.StubServer.Reply;

final class MainApi {
    private MainApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("GET", "/api/v1/agreement/version", r -> Reply.ok(store.object("agreementVersion")));
        server.route("GET", "/api/v1/setting/app-sdk-setting", r -> Reply.ok(store.object("appSdkSetting")));
    }
}
