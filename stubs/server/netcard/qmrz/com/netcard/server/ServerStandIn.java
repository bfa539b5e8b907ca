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
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import netcard.qmrz.com.netcard.utils.ByteUtil;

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
    private static final String SMS_PATH = "/alemp/lock/interfaceforapp/appinterfaceAction!";
    /**
     * The reqType by which the café's or courier's terminal, having scanned the code the app shows,
     * confirms its uniqueNum: e.g. curl -d reqType=NW_CARD_TERMINAL_CONFIRM -d uniqueNum=... URL
     */
    public static final String TERMINAL_CONFIRM = "NW_CARD_TERMINAL_CONFIRM";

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
    private final Map<String, String> mChallenges = new ConcurrentHashMap<>();
    private final Map<String, String> mSmsCodes = new ConcurrentHashMap<>();
    /** Hotel QR codes issued to the hotel's terminal, each valid until a check-in succeeds with it. */
    private final Set<String> mHotelCodes = ConcurrentHashMap.newKeySet();
    private final ECPrivateKeyParameters mEnvelopeKey;
    private final ECPrivateKeyParameters mSignKey;
    private final Map<String, CountDownLatch> mUniqueNums = new ConcurrentHashMap<>();
    private long mConfirmWaitMillis = 100000;
    private HttpServer mServer;
    private ExecutorService mExecutor;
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
        mReqTypes.put("NW_CARD_XZSQ", this::netCardApply);
        mReqTypes.put("NW_CARD_XZFB", this::netCardCopy);
        mPaths.put(SMS_PATH + "sendSmsCode.do", this::sendSmsCode);
        mPaths.put(SMS_PATH + "verfitySmsCode.do", this::verifySmsCode);
        mReqTypes.put("NW_CARD_LOGINRZ_0X42", this::realFaceLogin);
        mReqTypes.put("NW_CARD_RZ_0X42", this::realFaceCode);
        mReqTypes.put("NW_HOTEL_QRCODE", this::hotelQRCode);
        mReqTypes.put("NW_CARD_RZSQ", this::hotelNetCardApply);
        mReqTypes.put("NW_CARD_RZFB", this::hotelNetCardCheckIn);
        mReqTypes.put("NW_CARD_LGRZ_0X42", this::hotelFaceCheckIn);
        mReqTypes.put("NW_CARD_UPIDNUM_TEMP", this::hotelTempCheckIn);
        mReqTypes.put("NW_CARD_KDRZ_0X42", this::realFaceCode);
        mReqTypes.put("NW_CARD_RZSQ_0X16", this::internetNetCardApply);
        mReqTypes.put("NW_CARD_RZFB_0X16", this::internetNetCardCode);
        mReqTypes.put("NW_CARD_APP_WAIT_WB_CONFIRM", this::waitConfirmation);
        mReqTypes.put("NW_CARD_APP_WAIT_KD_CONFIRM", this::waitConfirmation);
        mReqTypes.put(TERMINAL_CONFIRM, this::terminalConfirm);
    }

    public static void main(String[] args) throws IOException {
        ServerStandIn server = new ServerStandIn();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Server stand-in listening on " + server.getUrl());
    }

    public void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        // The app's waits for a confirmation hold their requests open, so each request gets a thread.
        mServer.setExecutor(mExecutor = Executors.newCachedThreadPool());
        mServer.createContext(APP_PATH, this::downloadApp);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** How long a wait for the terminal's confirmation is held open before it answers returnstate 1. */
    public void setConfirmWait(long millis) {
        mConfirmWaitMillis = millis;
    }

    /** The base address, ending with "/", for the app's settings sp_server_url and sp_sms_server_url. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public Person person(String idCard) {
        return mPeople.get(idCard);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // A target such as "//alemp/..." would parse as an authority, so the slashes are collapsed first.
        String target = exchange.getRequestURI().toString().split("\\?", 2)[0];
        String path = URI.create(target.replaceAll("/+", "/")).getPath();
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

    /** The SMS code last sent to the phone and not yet used, or null. */
    public String smsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    /** SMS server: sends a fresh random six-digit code to the phone (here: prints it). */
    private String sendSmsCode(Map<String, String> form) {
        String phone = form.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return json(1, "手机号格式不正确", null);
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return json(0, "验证码已发送", null);
    }

    /** SMS server: checks a code against the one sent to the phone; a matched code is used up. */
    private String verifySmsCode(Map<String, String> form) {
        String phone = String.valueOf(form.get("da"));
        String code = mSmsCodes.get(phone);
        if (code == null || !code.equals(form.get("LIKEsmscontent"))) {
            return json(1, "验证码错误", null);
        }
        mSmsCodes.remove(phone);
        return json(0, "验证成功", null);
    }

    /** Real-person login: the named person must be known and a face picture sent. */
    private String realFaceLogin(Map<String, String> form) {
        String error = checkIdentity(form);
        return error != null ? json(1, error, null) : json(0, "认证成功", null);
    }

    /** Real-person check that issues a one-time code (uniqueNum) for the person. */
    private String realFaceCode(Map<String, String> form) {
        String error = checkIdentity(form);
        if (error != null) {
            return json(1, error, null);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("uniqueNum", issueUniqueNum());
        return json(0, "认证成功", data);
    }

    /** A new one-time number (uniqueNum) that a terminal may confirm once. */
    String issueUniqueNum() {
        String uniqueNum = ByteUtil.bytesToHexString_noBlank(randomBytes(16));
        mUniqueNums.put(uniqueNum, new CountDownLatch(1));
        return uniqueNum;
    }

    /** The terminal that scanned a shown code confirms its uniqueNum; only a number this server issued. */
    private String terminalConfirm(Map<String, String> form) {
        CountDownLatch confirmation = mUniqueNums.get(String.valueOf(form.get("uniqueNum")));
        if (confirmation == null) {
            return json(1, "无效的二维码", null);
        }
        confirmation.countDown();
        return json(0, "确认成功", null);
    }

    /**
     * The app waits for the terminal's confirmation of the uniqueNum it shows: returnstate 0 once
     * confirmed, 1 when no confirmation came in time. Either way the number is used up.
     */
    private String waitConfirmation(Map<String, String> form) throws InterruptedException {
        String uniqueNum = String.valueOf(form.get("uniqueNum"));
        CountDownLatch confirmation = mUniqueNums.get(uniqueNum);
        if (confirmation == null) {
            return json(1, "无效的二维码", null);
        }
        boolean confirmed = confirmation.await(mConfirmWaitMillis, TimeUnit.MILLISECONDS);
        mUniqueNums.remove(uniqueNum);
        Map<String, Integer> data = new LinkedHashMap<>();
        data.put("returnstate", confirmed ? 0 : 1);
        return json(0, confirmed ? "确认成功" : "等待确认超时", data);
    }

    /** Null when name and ID number (idNum) belong to a known person and a picture (pictrue) came. */
    private String checkIdentity(Map<String, String> form) {
        Person person = person(String.valueOf(form.get("idNum")));
        if (person == null || !person.name.equals(form.get("name"))) {
            return "查无此人";
        }
        String picture = form.get("pictrue");
        try {
            return picture == null || Base64.getDecoder().decode(picture).length == 0 ? "缺少人脸照片" : null;
        } catch (IllegalArgumentException e) {
            return "缺少人脸照片";
        }
    }

    String json(int state, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("message", message);
        answer.put("data", data);
        return mGson.toJson(answer);
    }

    /** Net-card download, step 1: a known person gets a random challenge (hex). */
    private String netCardApply(Map<String, String> form) {
        Person person = person(form.get("idNum"));
        if (person == null || !person.name.equals(form.get("name"))) {
            return json(1, "查无此人", null);
        }
        return json(0, "success", challenge(person));
    }

    /** Net-card download, step 2: the verification must hold the person's code and the challenge; answers the card copy. */
    private String netCardCopy(Map<String, String> form) throws Exception {
        Person person = person(form.get("idNum"));
        String error = person == null ? "查无此人" : checkVerification(person, form.get("verification"));
        if (error != null) {
            return json(1, error, null);
        }
        return json(0, "success", cardCopy(person));
    }

    /** Issues a new 16-byte challenge for the person, in upper-case hex, and keeps it. */
    String challenge(Person person) {
        String challenge = ByteUtil.bytesToHexString_noBlank(randomBytes(16));
        mChallenges.put(person.idCard, challenge);
        return challenge;
    }

    /**
     * Checks the hex verification that RZM_ShuRu made: [length][Base64 envelope][0 0], the envelope
     * holding Base64(SM3(code)) and the challenge in hex. Null when it holds, else the reason. A
     * challenge is used once.
     */
    String checkVerification(Person person, String verificationHex) throws Exception {
        String challenge = mChallenges.remove(person.idCard);
        if (challenge == null || verificationHex == null || verificationHex.length() < 8) {
            return "请先申请认证";
        }
        byte[] verification = ByteUtil.hexStringToByte(verificationHex);
        int length = ((verification[0] & 0xFF) << 8) | (verification[1] & 0xFF);
        String envelope = new String(verification, 2, length, StandardCharsets.US_ASCII);
        String content = new String(openEnvelope(Base64.getMimeDecoder().decode(envelope)), StandardCharsets.UTF_8);
        if (!content.endsWith(challenge)) {
            return "认证已过期";
        }
        String codeHash = content.substring(0, content.length() - challenge.length()).trim();
        String codeExpected = Base64.getEncoder().encodeToString(
                new sdtVerify().getHashData("SM3", person.password.getBytes(StandardCharsets.UTF_8)));
        return codeHash.equals(codeExpected) ? null : "口令错误";
    }

    /** The person's card copy as the JSON text the app stores: its index (the .wz file name, then the index) and content. */
    public String cardCopy(Person person) {
        byte[] digest = new sdtVerify().getHashData("SM3", (person.name + person.idCard).getBytes(StandardCharsets.UTF_8));
        Map<String, String> copy = new LinkedHashMap<>();
        copy.put("ctidIndex", person.idCard + ".wz" + ByteUtil.bytesToHexString_noBlank(Arrays.copyOf(digest, 16)));
        copy.put("result", "0");
        copy.put("ctidName", person.name);
        copy.put("ctidInfo", Base64.getEncoder().encodeToString(digest));
        copy.put("ctidStatus", "0");
        return mGson.toJson(copy);
    }

    /** Whether wzIndex (the part of ctidIndex after ".wz") and wzData are the person's card copy. */
    private boolean holdsCard(Person person, Map<String, String> form) {
        Map<?, ?> copy = mGson.fromJson(cardCopy(person), Map.class);
        return String.valueOf(copy.get("ctidIndex")).endsWith(".wz" + form.get("wzIndex"))
                && String.valueOf(copy.get("ctidInfo")).equals(form.get("wzData"));
    }

    /** The hotel's terminal asks for the QR code of one check-in. */
    private String hotelQRCode(Map<String, String> form) {
        String code = "hotel" + ByteUtil.bytesToHexString_noBlank(randomBytes(8));
        mHotelCodes.add(code);
        return json(0, "success", code);
    }

    /** Hotel check-in with a net card, step 1: a known person gets a challenge for the card's code. */
    private String hotelNetCardApply(Map<String, String> form) {
        if (!mHotelCodes.contains(form.get("uniqueNum"))) {
            return json(1, "二维码无效", null);
        }
        Person person = person(form.get("idNum"));
        if (person == null || !person.name.equals(form.get("name"))) {
            return json(1, "查无此人", null);
        }
        return json(0, "success", challenge(person));
    }

    /** Hotel check-in with a net card, step 2: the code's answer to the challenge and the stored card copy. */
    private String hotelNetCardCheckIn(Map<String, String> form) throws Exception {
        String code = form.get("uniqueNum");
        Person person = person(form.get("idNum"));
        String error = !mHotelCodes.contains(code) ? "二维码无效" : person == null ? "查无此人"
                : checkVerification(person, form.get("verification"));
        if (error == null && !holdsCard(person, form)) {
            error = "网证无效";
        }
        if (error != null) {
            return json(1, error, null);
        }
        mHotelCodes.remove(code);
        return json(0, "success", null);
    }

    /** Hotel check-in as a real person already authenticated by face. */
    private String hotelFaceCheckIn(Map<String, String> form) {
        String code = form.get("uniqueNum");
        Person person = person(form.get("idNum"));
        if (!mHotelCodes.contains(code)) {
            return json(1, "二维码无效", null);
        }
        if (person == null || !person.name.equals(form.get("name"))) {
            return json(1, "查无此人", null);
        }
        mHotelCodes.remove(code);
        return json(0, "success", null);
    }

    /** Hotel check-in with a temporary identity: the ID number of a known person. */
    private String hotelTempCheckIn(Map<String, String> form) {
        String code = form.get("uniqueNum");
        if (!mHotelCodes.contains(code)) {
            return json(1, "二维码无效", null);
        }
        if (person(form.get("idNum")) == null) {
            return json(1, "查无此人", null);
        }
        mHotelCodes.remove(code);
        return json(0, "success", null);
    }

    /** Internet café or express with a net card, step 1: a known person with a picture gets a challenge. */
    private String internetNetCardApply(Map<String, String> form) {
        String error = checkIdentity(form);
        return error != null ? json(1, error, null) : json(0, "success", challenge(person(form.get("idNum"))));
    }

    /** Internet café or express with a net card, step 2: the code's answer and the card copy get a unique number. */
    private String internetNetCardCode(Map<String, String> form) throws Exception {
        Person person = person(form.get("idNum"));
        String error = person == null ? "查无此人" : checkVerification(person, form.get("verification"));
        if (error == null && !holdsCard(person, form)) {
            error = "网证无效";
        }
        if (error != null) {
            return json(1, error, null);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("uniqueNum", issueUniqueNum());
        return json(0, "success", data);
    }

    /** Opens a digital envelope that sdtVerify.encryptEnvelop sealed to the JM certificate. */
    public byte[] openEnvelope(byte[] envelope) throws Exception {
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
