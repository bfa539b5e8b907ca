package netcard.qmrz.com.netcard.server;

import com.example.sdtverify.sdtVerify;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's server and its SMS server, which can't be had: a small plain-http server on
 * 127.0.0.1 that answers the forms the app posts, by reqType on "/" and by path, in the JSON shapes
 * the app's beans read ({"state", "message", "data"}). Its answers are computed from the request and
 * its own state. The people it knows come from people.txt beside it, the private keys of the app's
 * certificates from keys.properties.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=netcard.qmrz.com.netcard.server.ServerStandIn
 */
public class ServerStandIn {

    /** Answers one posted form with the response body. */
    public interface Handler {
        String handle(Map<String, String> form) throws Exception;
    }

    /** One person the server knows: name, ID number and net-card password (the 8-digit code). */
    public static class Person {
        public final String name;
        public final String idCard;
        public final String password;

        Person(String name, String idCard, String password) {
            this.name = name;
            this.idCard = idCard;
            this.password = password;
        }
    }

    private final Gson mGson = new Gson();
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Handler> mReqTypes = new HashMap<>();
    private final Map<String, Handler> mPaths = new HashMap<>();
    private final Map<String, Person> mPeople = new LinkedHashMap<>();
    private final ECPrivateKeyParameters mEnvelopeKey;
    private final ECPrivateKeyParameters mSignKey;
    private HttpServer mServer;
    /** The newest version of the app this server holds: its version code, name and package. */
    private int mAppVersion = 4;
    private String mAppVersionName = "1.0.3";
    private byte[] mApp = randomBytes(64 * 1024);
    private static final String APP_PATH = "/app/netcard.apk";

    public ServerStandIn() throws IOException {
        for (String line : resource("people.txt").split("\n")) {
            String[] fields = line.trim().split(",");
            if (fields.length == 3 && !line.startsWith("#")) {
                mPeople.put(fields[1], new Person(fields[0], fields[1], fields[2]));
            }
        }
        Properties keys = new Properties();
        keys.load(getClass().getResourceAsStream("keys.properties"));
        mEnvelopeKey = privateKey(keys.getProperty("jm"));
        mSignKey = privateKey(keys.getProperty("yq"));
        mReqTypes.put("NW_CARD_APP_UPVERSION", this::appUpVersion);
    }

    public static void main(String[] args) throws IOException {
        ServerStandIn server = new ServerStandIn();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Server stand-in listening on " + server.getUrl());
    }

    public void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        mServer.createContext(APP_PATH, this::downloadApp);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The base address, ending with "/", for the app's settings sp_server_url and sp_sms_server_url. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public Person person(String idCard) {
        return mPeople.get(idCard);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form.putAll(parseForm(query.getBytes(StandardCharsets.UTF_8)));
        }
        Handler handler = "/".equals(path) ? mReqTypes.get(form.get("reqType")) : mPaths.get(path);
        int status = 200;
        String body;
        try {
            body = handler == null ? json(1, "unknown request", null) : handler.handle(form);
        } catch (Exception e) {
            status = 500;
            body = json(1, String.valueOf(e.getMessage()), null);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Makes the given version the newest one this server holds and serves its package. */
    public void holdApp(int version, String versionName, byte[] app) {
        mAppVersion = version;
        mAppVersionName = versionName;
        mApp = app;
    }

    /** NW_CARD_APP_UPVERSION: offers the newest version when the sent version code is older. */
    private String appUpVersion(Map<String, String> form) {
        if (!"ANDROIDAPP".equals(form.get("name"))) {
            return json(1, "unknown app", null);
        }
        if (Integer.parseInt(form.get("version")) >= mAppVersion) {
            return json(1, "已是最新版本", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", String.valueOf(mAppVersion));
        data.put("vername", mAppVersionName);
        data.put("downloadurl", getUrl() + APP_PATH.substring(1));
        return json(0, "有新版本", data);
    }

    private void downloadApp(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, mApp.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(mApp);
        }
    }

    String json(int state, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("message", message);
        answer.put("data", data);
        return mGson.toJson(answer);
    }

    /** Opens a digital envelope that sdtVerify.encryptEnvelop sealed to the JM certificate. */
    byte[] openEnvelope(byte[] envelope) throws Exception {
        SM2Engine sm2 = new SM2Engine(SM2Engine.Mode.C1C3C2);
        sm2.init(false, mEnvelopeKey);
        byte[] key = sm2.processBlock(envelope, 0, sdtVerify.SEALED_KEY_LENGTH);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(false, new KeyParameter(key));
        byte[] body = Arrays.copyOfRange(envelope, sdtVerify.SEALED_KEY_LENGTH, envelope.length);
        byte[] out = new byte[cipher.getOutputSize(body.length)];
        int length = cipher.processBytes(body, 0, body.length, out, 0);
        length += cipher.doFinal(out, length);
        return Arrays.copyOf(out, length);
    }

    /** Signs data (SM3withSM2, DER) with the key of the YQ certificate. */
    public byte[] sign(byte[] data) throws Exception {
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithRandom(mSignKey, mRandom));
        signer.update(data, 0, data.length);
        return signer.generateSignature();
    }

    byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        mRandom.nextBytes(bytes);
        return bytes;
    }

    private static ECPrivateKeyParameters privateKey(String hex) {
        return new ECPrivateKeyParameters(new BigInteger(hex, 16), new ECNamedDomainParameters(
                GMObjectIdentifiers.sm2p256v1, GMNamedCurves.getByName("sm2p256v1")));
    }

    private static Map<String, String> parseForm(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private String resource(String name) throws IOException {
        return new String(readAll(getClass().getResourceAsStream(name)), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
