/*
 * Carries the output of Signer.sign: the Unix timestamp in seconds that was signed, and the
 * lower-case hex SHA-1 signature sent as Bapi-Sign.
 */
package com.soldatix.autotrack.android.sdk.network.signing;

public class SignResult {
    private Long timestamp;
    private String sign;

    public SignResult(Long timestamp, String sign) {
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
