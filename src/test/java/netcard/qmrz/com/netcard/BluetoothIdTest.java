/*
 * Drives IDImpl.ID_YanZheng end to end over a Bluetooth reader whose RFCOMM socket is a
 * Robolectric shadow socket, with a daemon thread acting as the card. setUp puts a fresh socket
 * into ReaderShadow, so the BluetoothApi that reader() connects is handed that socket. The card
 * thread reads the app's frames from the socket's output sink, checks the XOR byte and ETX, and
 * writes a reply picked by the byte at offset 5 into the input feeder. ServerStandIn signs the
 * random data the app is given and opens the envelope the app builds, and CHALLENGES records every
 * challenge so the decoys can be checked.
 */
package netcard.qmrz.com.netcard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Environment;
import android.util.Base64;

import com.bluetooth.entity.ResultModel;
import com.bluetooth.impl.IDImpl;
import com.example.javasecapi.JSecApi;
import com.quameto.bluetoothdn.BluetoothApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import netcard.qmrz.com.netcard.server.ServerStandIn;

import static com.bluetooth.tools.ByteUtil.concatAll;
import static com.bluetooth.tools.ByteUtil.getString;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * IDImpl.ID_YanZheng against a card reader stand-in: the reader's RFCOMM socket is Robolectric's,
 * and a card thread answers the frames BluetoothApi sends (STX, 2 length bytes, ..., XOR check, ETX).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothIdTest.ReaderShadow.class)
public class BluetoothIdTest {
    /**
     * Filled from Random(8) in the static block, so every run sees the same card bytes; part()
     * slices it by the layout noted here.
     */
    private static final byte[] CARD = new byte[44]; // IIN 4, SN 8, DN 16, MN 16
    private static final byte[] SW = {(byte) 0x90, 0x00};
    /**
     * Synchronized because the card thread adds to it while the test thread reads it; setUp clears
     * it before each test.
     */
    private static final List<byte[]> CHALLENGES = Collections.synchronizedList(new ArrayList<>());
    private final ServerStandIn server = new ServerStandIn();
    private BluetoothSocket socket;

    static {
        new Random(8).nextBytes(CARD);
    }

    /**
     * Declares IOException because Java requires every constructor to declare any checked
     * exception a field initializer can throw.
     */
    public BluetoothIdTest() throws IOException {
    }

    /** The reader: hands the app the socket the test prepared. */
    @Implements(BluetoothDevice.class)
    public static class ReaderShadow extends ShadowBluetoothDevice {
        /**
         * Static so that whichever shadow Robolectric creates for the device returns the socket
         * setUp stored here; it must be set before btConnect runs.
         */
        static BluetoothSocket socket;

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
            return socket;
        }
    }

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // One new socket per test, held both by the test, to inspect what was sent, and by
        // ReaderShadow, to give to the app.
        socket = ReaderShadow.socket = Shadow.newInstanceOf(BluetoothSocket.class);
        CHALLENGES.clear();
    }

    /**
     * With cardAnswers false no thread reads the sink, so the app's frames go unanswered and stay
     * in the sink. The thread is a daemon so a read blocked on a dead socket cannot keep the test
     * JVM running.
     */
    private BluetoothApi reader(boolean cardAnswers) {
        if (cardAnswers) {
            Thread card = new Thread(() -> card(shadowOf(socket)));
            card.setDaemon(true);
            card.start();
        }
        BluetoothApi bt = new BluetoothApi();
        bt.btConnect("00:11:22:33:44:55");
        return bt;
    }

    private static byte[] part(int from, int to) {
        return Arrays.copyOfRange(CARD, from, to);
    }

    /** The card's answer to an internal-authenticate challenge Ri. */
    private static byte[] answer(byte[] ri) {
        // Works on a clone so the recorded challenge is left unchanged; a fixed per-byte XOR lets
        // the test recompute the answer from Ri.
        byte[] out = ri.clone();
        for (int i = 0; i < out.length; i++) {
            out[i] ^= 0x5A;
        }
        return out;
    }

    /**
     * XOR of the first length bytes; for example, bytes 02 00 09 give 0B.
     */
    private static byte xor(byte[] frame, int length) {
        byte check = 0;
        for (int i = 0; i < length; i++) {
            check ^= frame[i];
        }
        return check;
    }

    private static void card(ShadowBluetoothSocket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getOutputStreamSink());
            while (true) {
                byte[] frame = new byte[3];
                in.readFully(frame);
                // Bytes 1 and 2 hold the whole frame length, big-endian; 00 0C gives 12, so the
                // frame grows to 12 and the 9 bytes after the 3-byte header are read.
                int length = ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF);
                frame = Arrays.copyOf(frame, length);
                in.readFully(frame, 3, length - 3);
                // Byte length-2 must equal the XOR of all bytes before it and the last byte must
                // be ETX 0x03.
                if (frame[length - 2] != xor(frame, length - 2) || frame[length - 1] != 0x03) {
                    continue; // a bad frame gets no answer
                }
                byte[] data;
                // The byte at offset 5 picks the reply; any other value is skipped without an
                // answer, just as a bad frame is.
                switch (frame[5]) {
                    case 0x05: data = concatAll(new byte[]{0x50, 1, 2, 3, 4}, part(0, 4), new byte[3]); break;
                    case 0x1D: data = new byte[]{0x08, 0x00}; break;
                    case (byte) 0xA4: data = SW; break;
                    case 0x36: data = concatAll(part(4, 12), SW); break;
                    case (byte) 0x80: data = concatAll(part(12, 44), SW); break;
                    case (byte) 0x88:
                        // Bytes 12 to 20 of the frame are the 8-byte challenge; each one is kept
                        // so the test can count the decoys.
                        CHALLENGES.add(Arrays.copyOfRange(frame, 12, 20));
                        data = concatAll(answer(Arrays.copyOfRange(frame, 12, 20)), SW);
                        break;
                    default: continue;
                }
                // Length is data plus 7: 5 header bytes and the check and ETX bytes, so a 2-byte
                // SW gives a 9-byte reply. Bytes 3 and 4 of the request are echoed back; the high
                // length byte stays 0 because data is at most 34 bytes here.
                byte[] reply = concatAll(new byte[]{0x02, 0x00, (byte) (data.length + 7), frame[3], frame[4]}, data, new byte[2]);
                reply[reply.length - 2] = xor(reply, reply.length - 2);
                reply[reply.length - 1] = 0x03;
                socket.getInputStreamFeeder().write(reply);
            }
        } catch (IOException e) {
            // the socket closed
        }
    }

    /**
     * Random data followed by the server's signature over it, the input ID_YanZheng takes.
     */
    private byte[] signedRandom(byte[] random) throws Exception {
        return concatAll(random, server.sign(random));
    }

    @Test
    public void cardThatAnswersIsReadAndSealedForTheServer() throws Exception {
        // The same 16 bytes go to ProtectRiResp below, and the trailing 00 01 matches the value
        // passed to RiCalc.
        byte[] random = concatAll(part(20, 36), new byte[]{0x00, 0x01}); // 16 random bytes, scheme 2
        byte[] signed = signedRandom(random);
        IDImpl id = new IDImpl();
        BluetoothApi bt = reader(true);

        ResultModel result = id.ID_YanZheng(bt, (short) signed.length, signed, 1);
        assertEquals(2, result.getStatus()); // no map file for this card yet
        assertNotNull(result.getIDData());
        assertEquals(3, id.ID_YanZheng(bt, (short) signed.length, signed, 4).getStatus());

        // Writes a 285-byte map file where ID_YanZheng looks for it: CTID under external storage,
        // named by the hex SM3 hash of card bytes 12 to 28 plus ".wz".
        byte[] map = new byte[285];
        new Random(1).nextBytes(map);
        File file = new File(Environment.getExternalStorageDirectory(), "CTID/"
                + getString(new JSecApi().getHashData("SM3", part(12, 28))) + ".wz");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(map);
        }
        result = id.ID_YanZheng(bt, (short) signed.length, signed, 1);
        assertEquals(0, result.getStatus());
        assertEquals(file.getPath(), result.getWZPath());
        // WZName is the hash of the hex string's bytes, not of the raw bytes that name the file.
        assertEquals(getString(new JSecApi().getHashData("SM3", getString(part(12, 28)).getBytes())), result.getWZName());

        // IDData is the 285 map bytes followed by the Base64 envelope.
        byte[] idData = result.getIDData();
        assertArrayEquals(map, Arrays.copyOf(idData, 285));
        byte[] envelope = Base64.decode(Arrays.copyOfRange(idData, 285, idData.length), Base64.DEFAULT);
        byte[] ri = new byte[8];
        // Rebuilds the expected Ri from the card bytes and map bytes 147 to 211, then hn from the
        // random bytes, Ri and the card's answer to Ri.
        JSecApi.RiCalc(CARD, Arrays.copyOfRange(map, 147, 179), Arrays.copyOfRange(map, 179, 211), new byte[]{0, 1}, ri);
        byte[] hn = new byte[32];
        JSecApi.ProtectRiResp(part(20, 36), ri, answer(ri), hn);
        assertEquals(getString(CARD) + getString(random) + getString(random) + getString(hn),
                new String(server.openEnvelope(envelope)));

        // Ri went out among four decoys drawn over whole bytes, as Ri's own are
        assertEquals(5, CHALLENGES.size());
        // highBits ORs bit 7 of every decoy byte, so 0x80 shows at least one decoy byte uses the
        // top bit.
        int decoys = 0, highBits = 0;
        for (byte[] challenge : CHALLENGES) {
            if (!Arrays.equals(challenge, ri)) {
                decoys++;
                for (byte b : challenge) highBits |= b & 0x80;
            }
        }
        assertEquals(4, decoys);
        assertEquals(0x80, highBits);

        // Flipping one bit of the random data breaks the signature; the connected reader then
        // yields status 3 and no IDData.
        signed[3] ^= 1; // the same reader, now with random data whose signature does not match
        result = id.ID_YanZheng(bt, (short) signed.length, signed, 1);
        assertEquals(3, result.getStatus());
        assertNull(result.getIDData());
        bt.btDisconnect();
    }

    @Test
    public void badSignatureReadsNoCard() throws Exception {
        byte[] signed = signedRandom(part(0, 18));
        signed[3] ^= 1;
        // No card thread; the empty sink after the call shows nothing at all was sent to the
        // reader.
        BluetoothApi bt = reader(false);
        ResultModel result = new IDImpl().ID_YanZheng(bt, (short) signed.length, signed, 1);
        assertNotEquals(0, result.getStatus());
        assertNull(result.getIDData());
        assertEquals(0, shadowOf(socket).getOutputStreamSink().available());

        signed[3] ^= 1;
        // The data is restored, but the length passed is one short, so the call still gives status
        // 3 and sends nothing.
        assertEquals(3, new IDImpl().ID_YanZheng(bt, (short) (signed.length - 1), signed, 1).getStatus());
        assertEquals(0, shadowOf(socket).getOutputStreamSink().available());
    }

    @Test
    public void cardThatDoesNotAnswerFailsTheRead() throws Exception {
        byte[] signed = signedRandom(part(0, 18));
        // With a signature that matches but no card thread, nothing ever answers and the read ends
        // with status 1.
        ResultModel result = new IDImpl().ID_YanZheng(reader(false), (short) signed.length, signed, 1);
        assertEquals(1, result.getStatus());
        assertNull(result.getIDData());
    }
}
