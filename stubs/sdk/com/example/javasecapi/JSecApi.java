package com.example.javasecapi;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * Stand-in for the card reader's security library (not served by any registry). getHashData is a real
 * SM3 digest (BouncyCastle). RiCalc and ProtectRiResp are the card protocol's own computations, which no
 * library serves: here they are plain stand-ins derived with SM3, not the protocol's real algorithms.
 */
public class JSecApi {

    public byte[] getHashData(String alg, byte[] data) {
        if (!"SM3".equals(alg)) {
            throw new IllegalArgumentException("unsupported digest " + alg);
        }
        return sm3(data);
    }

    /**
     * Stand-in: the challenge Ri (8 bytes) for the card, from its data, the map file's hashes and the scheme.
     */
    public static int RiCalc(byte[] dn, byte[] hDn, byte[] hTxt, byte[] scheme, byte[] ri) {
        System.arraycopy(sm3(dn, hDn, hTxt, scheme), 0, ri, 0, 8);
        return 0;
    }

    /**
     * Stand-in: the protected answer HN (32 bytes) from the server's random data, Ri and the card's answer.
     */
    public static int ProtectRiResp(byte[] rand, byte[] ri, byte[] riResp, byte[] hn) {
        System.arraycopy(sm3(rand, ri, riResp), 0, hn, 0, 32);
        return 0;
    }

    private static byte[] sm3(byte[]... parts) {
        SM3Digest digest = new SM3Digest();
        for (byte[] part : parts) {
            digest.update(part, 0, part.length);
        }
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
