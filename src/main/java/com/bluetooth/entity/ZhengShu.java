package com.bluetooth.entity;

import android.util.Base64;

/**
 * The two SM2 certificates the app trusts: the encryption certificate that the digital envelopes are
 * sealed to (JM), and the certificate that checks the server's signatures (YQ). The project made them
 * itself; their private keys stay with the server.
 */
public class ZhengShu {
    private static final String CERT_ID_JM = "MIIBMjCB2aADAgECAgkA22MhAnvXfcUwCgYIKoEcz1UBg3UwHjEcMBoGA1UEAwwTTmV0Q2FyZCBTdGFuZC1pbiBKTTAgFw0yNTAxMDEwMDAwMDBaGA8yMTAwMDEwMTAwMDAwMFowHjEcMBoGA1UEAwwTTmV0Q2FyZCBTdGFuZC1pbiBKTTBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABDNqE7lqKTr2CxKpCWNmctQta7sxl80Vr2gjOopQYR7HzVd6tRjoWc4VBjh0goOdtAgsnyUbYYg1UwsOjpV4FuIwCgYIKoEcz1UBg3UDSAAwRQIgOzZ7gxd4Yx9+9jm1kFprsxsm3hHcOs1MV4MFfw+Ex58CIQC5/CNW+bQOj71pKiKsWbXPBys9hcsKma5rRH4I+DnY5w==";
    private static final String CERT_ID_YQ = "MIIBMDCB2KADAgECAgg4dBFnpXBILjAKBggqgRzPVQGDdTAeMRwwGgYDVQQDDBNOZXRDYXJkIFN0YW5kLWluIFlRMCAXDTI1MDEwMTAwMDAwMFoYDzIxMDAwMTAxMDAwMDAwWjAeMRwwGgYDVQQDDBNOZXRDYXJkIFN0YW5kLWluIFlRMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE6pEa+vXEUiU5pXlVFDOXiaF+3vull351oIGH64KwNb4uZCgjqXt4zbpwgoj7cmRHxGJaHZURZ7p6cHyvrPsKezAKBggqgRzPVQGDdQNHADBEAiAYPX5zcKIwPrcgZUgbIWUw37bmKi6+/Hsw+K7GDvFNFwIgdiMOPEwoLp1dMJwbcfBDXaml7V/zNPREdCOV7w+7S10=";

    public byte[] getCertIdJM() {
        return Base64.decode(CERT_ID_JM, Base64.DEFAULT);
    }

    public byte[] getCertIdYQ() {
        return Base64.decode(CERT_ID_YQ, Base64.DEFAULT);
    }
}
