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
		if( SuiJiShuShuJuChangDu == SuiJiShuShuJu.length){
			try {
				byte[] random = Arrays.copyOfRange(SuiJiShuShuJu, 0, 16);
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
	
	
	
	private String  getDNEncrypt(String DN)throws Exception  
	{ 
		sdtVerify jsa = new sdtVerify(); 
		ZhengShu zhengShu = new ZhengShu();
		byte[] data2 = zhengShu.getCertIdJM();
		byte[] envData = jsa.encryptEnvelop("SM4_ECB", data2, DN.getBytes());
		byte[] data = Base64.encode(envData,Base64.DEFAULT);
		String dn =  new String (data);
		
		return dn ;
	}
	
	
	
	private byte[] getHash(String RZM)throws Exception{
		sdtVerify sdt = new sdtVerify();
		byte[] hashResult = sdt.getHashData("SM3", RZM.getBytes());
		return hashResult;
	}

}
