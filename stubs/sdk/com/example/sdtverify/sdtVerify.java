package com.example.sdtverify;

import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.util.PublicKeyFactory;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the vendor's verification library (not served by any registry), doing its work with
 * BouncyCastle: SM3 digests, a digital envelope (the data under SM4-ECB with a fresh key, the key
 * sealed with SM2 to the certificate's public key) and SM3withSM2 signature checks.
 * Envelope layout: the SM2 ciphertext of the 16-byte key (C1C3C2, 113 bytes), then the SM4 ciphertext.
 */
public class sdtVerify {
    public static final int SEALED_KEY_LENGTH = 65 + 32 + 16;
    private static String sEnvPath;

    public static void setEnvPath(String path) {
        sEnvPath = path;
    }

    public byte[] getHashData(String alg, byte[] data) {
        if (!"SM3".equals(alg)) {
            throw new IllegalArgumentException("unsupported digest " + alg);
        }
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    public byte[] encryptEnvelop(String alg, byte[] cert, byte[] data) throws Exception {
        if (!"SM4_ECB".equals(alg)) {
            throw new IllegalArgumentException("unsupported envelope " + alg);
        }
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[16];
        random.nextBytes(key);
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(true, new KeyParameter(key));
        byte[] body = new byte[cipher.getOutputSize(data.length)];
        int length = cipher.processBytes(data, 0, data.length, body, 0);
        length += cipher.doFinal(body, length);
        SM2Engine sm2 = new SM2Engine(SM2Engine.Mode.C1C3C2);
        sm2.init(true, new ParametersWithRandom(publicKey(cert), random));
        byte[] sealedKey = sm2.processBlock(key, 0, key.length);
        byte[] envelope = Arrays.copyOf(sealedKey, sealedKey.length + length);
        System.arraycopy(body, 0, envelope, sealedKey.length, length);
        return envelope;
    }

    /**
     * Returns 0 when sign is a valid SM3withSM2 signature (DER) of data under the certificate's key.
     */
    public int Verify(byte[] cert, byte[] data, int dataLen, byte[] sign, int signLen) throws IOException {
        SM2Signer signer = new SM2Signer();
        signer.init(false, publicKey(cert));
        signer.update(data, 0, dataLen);
        try {
            return signer.verifySignature(Arrays.copyOf(sign, signLen)) ? 0 : 1;
        } catch (RuntimeException e) {
            return 2;
        }
    }

    private static CipherParameters publicKey(byte[] cert) throws IOException {
        return PublicKeyFactory.createKey(Certificate.getInstance(cert).getSubjectPublicKeyInfo());
    }
}
