/*
 * Turns a caller-supplied code into an encrypted record. It SM3-hashes the code, joins the Base64
 * hash with the first 16 challenge bytes and envelope-encrypts that with SM4_ECB. The result is
 * framed as a 2-byte length, the Base64 ciphertext and two zero bytes.
 */
package com.bluetooth.impl;

import android.util.Base64;

import com.bluetooth.entity.ZhengShu;
import com.bluetooth.inter.RZM;
import com.bluetooth.tools.ByteUtil;
import com.example.sdtverify.sdtVerify;

import java.util.Arrays;

public class RZMImpl implements RZM {

	public byte[] RZM_ShuRu(short SuiJiShuShuJuChangDu,byte[] SuiJiShuShuJu,byte[] RZM){
		byte [] OneData = null;
		// Returns null when the declared length differs from the array, or when any step throws,
		// since OneData is then never assigned.
		if( SuiJiShuShuJuChangDu == SuiJiShuShuJu.length){
			try {
				byte[] random = Arrays.copyOfRange(SuiJiShuShuJu, 0, 16);
				// The code bytes are decoded to a String with the platform charset and re-encoded
				// before hashing.
				byte[] RZMHash = getHash(new String(RZM));
				String RZMAndSJS = new StringBuilder(new String(Base64.encode(RZMHash, Base64.DEFAULT))).append(ByteUtil.getString(random)).toString();
				byte[] RzmResult = getDNEncrypt(RZMAndSJS).getBytes();
				byte[] RzmResultLengthByte = ByteUtil.getByteOfShort((short)RzmResult.length);
				byte[] baoliuByte = ByteUtil.getByteOfShort((short)0);
				OneData = ByteUtil.concatAll(RzmResultLengthByte, RzmResult, baoliuByte);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			return OneData;
		}
		return null;
	}
	
	
	
	private String  getDNEncrypt(String plainText)throws Exception  
	{ 
		sdtVerify sdt = new sdtVerify(); 
		ZhengShu zhengShu = new ZhengShu();
		byte[] encryptionCert = zhengShu.getCertIdJM();
		byte[] envData = sdt.encryptEnvelop("SM4_ECB", encryptionCert, plainText.getBytes());
		byte[] data = Base64.encode(envData,Base64.DEFAULT);
		return new String (data);
	}
	
	
	
	private byte[] getHash(String RZM)throws Exception{
		sdtVerify sdt = new sdtVerify();
		return sdt.getHashData("SM3", RZM.getBytes());
	}

}
