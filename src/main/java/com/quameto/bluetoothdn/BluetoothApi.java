/*
 * Drives an identity card read over a Bluetooth link. GetIDCardData sends fixed request frames in
 * order through BluetoothConnect with a 5000 ms timeout, checks each reply with checkData and its
 * status bytes, and collects the IIN, SN, DN and MN. With the verify flag set, it loads a map file
 * named by the DN's SM3 hash and computes a challenge value with JSecApi. It then sends that value
 * among decoys and protects the card's reply. Results land in caller-owned arrays.
 */
package com.quameto.bluetoothdn;

import android.os.Environment;
import android.util.Log;

import com.example.javasecapi.JSecApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class BluetoothApi {

	private final boolean DEBUG = false;
	private final boolean LOG = false;
	
	String LogFilePath;
	protected static final String TAG = "BLUETOOTH";

	private BluetoothConnect btc = new BluetoothConnect();
	/**
	 * Each frame starts with 0x02 and a two-byte length equal to its array size. Its byte at
	 * length-2 is the XOR of all earlier bytes, the same rule checkData applies to replies. The
	 * challenge array is rewritten in place before each send.
	 */
	static final byte[] findCard = { 0x02, 0x00, 0x0A, 0x01, 0x00, 0x05, 0x00,
			0x00, 0x0C, 0x03 };
	static final byte[] selectCard = { 0x02, 0x00, 0x10, 0x01, 0x00, 0x1D, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x08, 0x01, 0x08, 0x0F, 0x03 };
	static final byte[] selectFile = { 0x02, 0x00, 0x0E, 0x01, 0x00, (byte) 0xA4,
			0x00, 0x00, 0x00, 0x02, 0x60, 0x02, (byte) 0xC9, 0x03 };
	static final byte[] readSN = { 0x02, 0x00, 0x0C, 0x01, 0x00, 0x36, 0x00,
			0x00, 0x00, 0x08, 0x31, 0x03 };
	static final byte[] readDNMN = { 0x02, 0x00, 0x0C, 0x01, 0x00, (byte) 0x80,
			(byte) 0xB0, 0x00, 0x00, 0x20, 0x1F, 0x03 };
	static final byte[] challenge = { 0x02, 0x00, 0x16, 0x01, 0x00, (byte) 0x88,
			0x00, 0x52, 0x0A, (byte) 0xF0, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, 0x00, 0x03 };

	public boolean btConnect(String btName) {
		return btc.connect(btName);
	}

	public void btDisconnect() {
		btc.disconnect();
	}

	public boolean btIsConnected() {
		return btc.isConnected();
	}

	/**
	 * Returns 0 on success and 1 to 5 when the find, select, file select, SN or DN/MN step fails.
	 * It returns 7 when readFile fails, 8 when RiCalc fails, 9 on the real challenge and 10 when
	 * ProtectRiResp fails. With IDVertifyFlag false it returns 0 after filling only cIDCardData.
	 */
	public int GetIDCardData(short cRandLen, byte[] cRand, short cSchemeLen,
			byte[] cScheme, String[] sMapCardPathOut, short[] cMapCardLen,
			byte[] cMapCard, short[] cIDCardDataLen, byte[] cIDCardData,
			short[] cEnRandLen, byte[] cEnRand, boolean IDVertifyFlag) {
		JSecApi jsecapi = new JSecApi();
		byte[] rsp;
		byte[] IIN = new byte[4];
		byte[] DN = new byte[16];
		byte[] MN = new byte[16];
		byte[] SN = new byte[8];
		byte[] IDRiResp = new byte[8];
		byte[] pucDN = new byte[44];
		byte[] pucHDn = new byte[32];
		byte[] pucHTxt = new byte[32];
		byte[] pucScheme = new byte[2];
		byte[] pucRi = new byte[8];
		byte[] pucHN = new byte[32];
		int res = 0;
		
		try {
			rsp = btc.doRequest(findCard, 5000);
			res = checkData(rsp);
			if (res != 0) {
				return 1;
			}else{
				if(rsp.length <=5 ){
					return 1;
				}else{
					if(rsp[5]==0x50){
						
						System.arraycopy(rsp, 10, IIN, 0, 4);
					}else{
						return 1;
					}
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "Transceive failed");
			e.printStackTrace();
			return 1;
		}

		try {
			rsp = btc.doRequest(selectCard, 5000);
			res = checkData(rsp);
			if (res!=0){
			
				return 2;
			}else{
				if(rsp.length <= 6 ){
					return 2;
				}else{
					if(rsp[5]==8&&rsp[6]==0){
					
					}else{
						return 2;
					}
				}
			}
			
		} catch (IOException e) {
			Log.e(TAG, "Transceive failed");
			e.printStackTrace();
			return 2;
		}

		try {
			rsp = btc.doRequest(selectFile, 5000);
			res = checkData(rsp);
			if (res!=0){
				return 3;
			}else{
				if(rsp.length <= 6 ){
					return 3;
				}else{
					if((rsp[5] & 0xFF) == 144&&rsp[6]==0){
					
					}else{
						return 3;
					}
				}
			}
			
			
		} catch (IOException e) {
			Log.e(TAG, "Transceive failed");
			e.printStackTrace();
			return 3;
		}

		try {
			rsp = btc.doRequest(readSN, 5000);
			res = checkData(rsp);
			if (res != 0)
				return 4;
			else {
				if(rsp.length<=14)
					return 4;
				else {
					if(((rsp[13] & 0xFF) == 144) && (rsp[14] == 0)){
						System.arraycopy(rsp, 5, SN, 0, 8);
					}else{
						return 4;
					}
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "Transceive failed");
			e.printStackTrace();
			return 4;
		}

		try {
			rsp = btc.doRequest(readDNMN, 5000);
			res = checkData(rsp);
			if (res != 0)
				return 5;
			else if (rsp.length <= 38)
				return 5;
			else if (((rsp[37] & 0xFF) == 144) && (rsp[38] == 0)) {
				System.arraycopy(rsp, 5, DN, 0, 16);
				System.arraycopy(rsp, 21, MN, 0, 16);
			} else {
				return 5;
			}
		} catch (IOException e) {
			Log.e(TAG, "Transceive failed");
			e.printStackTrace();
			return 5;
		}

		System.arraycopy(IIN, 0, cIDCardData, 0, 4);
		System.arraycopy(SN, 0, cIDCardData, 4, 8);
		System.arraycopy(DN, 0, cIDCardData, 12, 16);
		System.arraycopy(MN, 0, cIDCardData, 28, 16);
		cIDCardDataLen[0] = 44;

		if (IDVertifyFlag) {
			try {
				// The map file name is the uppercase hex of SM3 over the raw 16 DN bytes.
				cMapCardName = jsecapi.getHashData("SM3", DN);
			} catch (Exception e) {

				e.printStackTrace();
			}
			sMapCardName =  byteToStringUpper(cMapCardName);
			if (readFile()) {
				cMapCardLen[0] = (short) cMapCardData.length;
				// Copies a fixed 285 bytes, so the file must hold at least that many. cMapCardLen
				// still reports the full file size.
				System.arraycopy(cMapCardData, 0, cMapCard, 0, 285);

				sMapCardPathOut[0] = sMapCardPath;
			} else {
				return 7;
			}
		} else {
			return 0;
		}

		System.arraycopy(cIDCardData, 0, pucDN, 0, 44);
		System.arraycopy(cMapCardData, 147, pucHDn, 0, 32);
		System.arraycopy(cMapCardData, 179, pucHTxt, 0, 32);
		System.arraycopy(cScheme, 0, pucScheme, 0, 2);
		int ret1 = JSecApi.RiCalc(pucDN, pucHDn, pucHTxt, pucScheme, pucRi);
		if (ret1 != 0) {
			return 8;
		}

		// The real Ri challenge is sent at a random position among four decoy challenges
		SecureRandom random = new SecureRandom();
		// Thirty-three random bytes supply four decoys. Decoy j takes bytes 1+8j to 8+8j, so its
		// offsets are 1, 9, 17 and 25, ending at index 32.
		byte[] rand = new byte[33];
		random.nextBytes(rand);
		// number, from 0 to 4, is the slot that carries pucRi, and only that reply is checked and
		// kept.
		int number = random.nextInt(5);
		int j = 0;
		byte[] randRi = new byte[8];
		for (int i = 0; i < 5; i++) {
			if (i == number) {
				try {
					System.arraycopy(pucRi, 0, challenge, 12, 8);
					// 0x35 is the XOR of challenge bytes 0 to 11. Folding in the eight bytes at 12
					// to 19 therefore yields the checksum that checkData expects at index 20 of
					// this 22-byte frame.
					byte check = 0x35;
					for (int m = 0; m < 8; m++) {
						check = (byte) (check ^ pucRi[m]);
					}
					challenge[20] = check;
					rsp = btc.doRequest(challenge, 5000);
					res = checkData(rsp);
					if (res != 0) {
						return 9;
					}else{
						if(rsp.length<= 14){
							return 9;
						}else{
							if(((rsp[13] & 0xFF) == 144) && (rsp[14] == 0)){
								System.arraycopy(rsp, 5, IDRiResp, 0, 8);
							}else{
								return 9;
							}
						}
					}
					
				} catch (IOException e) {
					Log.e(TAG, "Transceive failed!");
					e.printStackTrace();
					return 9;
				}
			} else {
				System.arraycopy(rand, 0 + j * 8 + 1, randRi, 0, 8);
				j++;
				try {
					System.arraycopy(randRi, 0, challenge, 12, 8);
					byte check = 0x35;
					for (int m = 0; m < 8; m++) {
						check = (byte) (check ^ randRi[m]);
					}
					challenge[20] = check;
					// Decoy replies are discarded and their IO errors only printed, so a decoy
					// failure never stops the loop.
					rsp = btc.doRequest(challenge, 5000);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// pucHN, 32 bytes, is derived from cRand, the Ri that was sent and the card's eight-byte
		// reply.
		int ret2 = JSecApi.ProtectRiResp(cRand, pucRi, IDRiResp, pucHN);
		
		if (ret2 != 0) 
			return 10;

		// cEnRand becomes cRand, cScheme and pucHN back to back, 16 + 2 + 32 = 50 bytes, with
		// cEnRandLen counting up to match.
		System.arraycopy(cRand, 0, cEnRand, 0, 16);
		cEnRandLen[0] = 16;
		System.arraycopy(cScheme, 0, cEnRand, 16, 2);
		cEnRandLen[0] += 2;
		System.arraycopy(pucHN, 0, cEnRand, 18, 32);
		cEnRandLen[0] += 32;

		return 0;
	}

	private int checkData(byte[] data) {
		byte CRC = 0x00;
		// Returns 1 for null, fewer than three bytes or a first byte other than 0x02. Returns 2
		// for an out-of-range length or a checksum mismatch.
		if (data == null || data.length < 3) {
			return 1;
		}
		if (data[0] == 0x02) {
			int len = data[1]*256 + data[2];
			if (len < 2 || len - 2 >= data.length) {
				return 2;
			}
			// For 02 00 05 07 03 the length is 5 and bytes 0 to 2 XOR to 07. data[3] is 07, so it
			// returns 0.
			for (int i = 0; i < len - 2; i++) {
				CRC ^= data[i];
				
			}
		
			if (data[len - 2] != CRC) {
				
				return 2;
			} else {
				return 0;
			}
		} else {
			return 1;
		}
	}

	private String byteToString(byte[] ba) {
		String s = "";
		for (int i = 0; i < ba.length; i++) {
			s = s + String.format("%02x ", ba[i]);
		}
		return s;
	}
	
	private String byteToStringUpper(byte[] ba) {
		String s = "";
		for (int i = 0; i < ba.length; i++) {
			s = s + String.format("%02X", ba[i]);
		}
		return s;
	}

	private String getSysDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	private String getSysTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	/**
	 * Appends data to a per-day file under CTID/LOG on external storage, named with a yyyyMMdd
	 * suffix. It creates the directories and file as needed and returns false on any exception.
	 */
	private boolean writeLog(String data) {
		boolean ret = true;
		try {
			String SDCardPath = getInnerSDCardPath();
			File BuildDir = new File(SDCardPath, "/CTID/LOG");
			if (!BuildDir.exists()) {
				BuildDir.mkdirs();
			}

			LogFilePath = BuildDir + "/FWRZ_APP_BT.LOG" + getSysDate();
			File file = new File(LogFilePath);
			if (!file.exists()) {
				file.createNewFile();

				FileOutputStream out = new FileOutputStream(file);
				out.write(data.getBytes());
				out.close();

			} else {
				FileWriter fw = new FileWriter(LogFilePath, true);
				fw.write(data);
				fw.close();

			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}

		return ret;
	}

	public String getInnerSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * State shared with readFile. sMapCardName must be set before readFile is called, and readFile
	 * fills sMapCardPath and cMapCardData.
	 */
	private String sMapCardName;
	private byte[] cMapCardName;
	private byte[] cMapCardData;
	private String sMapCardPath;

	/**
	 * Returns false when the file at CTID/<name>.wz is missing or reading it throws.
	 */
	private boolean readFile() {
		InputStream is;
		try {		
			String SDCardPath = getInnerSDCardPath();
			sMapCardPath = SDCardPath + "/CTID/" + sMapCardName + ".wz";
			File file = new File(sMapCardPath);
			if (file.exists()) {
				is = new FileInputStream(file);
				cMapCardData = new byte[is.available()];
				is.read(cMapCardData);
				is.close();
					return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
