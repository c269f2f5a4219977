/* Stand-in for the update checker SDK's description of a newer client (see UpdateClientManager). */
package update.client.core.sdk.bean;

public class UpdateClientInfo {
}
