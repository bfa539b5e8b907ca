/*
 * Checks a signed challenge, reads an identity card through BluetoothApi and packs the outcome
 * into a ResultModel. ID_YanZheng splits the input and verifies its signature with signVerify. It
 * then calls readCard, which fills the instance buffers through GetIDCardData, derives the dn hash
 * and envelope-encrypts the collected data. The buffers and IDDataAll are instance state, reused
 * by every call on the same object.
 */
package com.bluetooth.impl;

import android.util.Base64;

import com.bluetooth.entity.ResultModel;
import com.bluetooth.entity.ZhengShu;
import com.bluetooth.inter.ID;
import com.bluetooth.tools.ByteUtil;
import com.example.sdtverify.sdtVerify;
import com.quameto.bluetoothdn.BluetoothApi;

import java.io.IOException;
import java.util.Arrays;

public class IDImpl implements ID{

	protected static final String TAG = "BLUETOOTH";
	private String dn;
	private String mapCardPath;
	
	private ResultModel resultModel = new ResultModel();
	
	private byte []IDDataAll = null;
	
	private short cRandLen = 16;
	private short cSchemeLen = 2;
	
	/**
	 * Single-element arrays act as out-parameters that GetIDCardData writes into.
	 */
	private String[] sMapCardPath = new String[1];
	
	private short[] cMapCardLen = new short[1];
	
	/**
	 * Sized to the 285 bytes GetIDCardData copies from the map file. When that copy is skipped, it
	 * keeps its earlier contents.
	 */
	private byte []cMapCard = new byte[249+36];
	
	private short[] cIDCardDataLen = new short[1];
	/**
	 * 44 bytes: IIN at 0, SN at 4, DN at 12 and MN at 28.
	 */
	private byte []cIDCardData = new byte[44];
	
	private short[] cEnRandLen = new short[1];
	private byte []cEnRand = new byte[50];
	
	public ResultModel ID_YanZheng(BluetoothApi bt, short SuiJiShuShuJuChangDu,
			byte[] SuiJiShuShuJu, int GongNengLeiXing){
		
		resultModel = new ResultModel();
		// Input layout is a 16-byte random, a 2-byte scheme, then a signature over those first 18
		// bytes, so at least 18 bytes are expected.
		if(SuiJiShuShuJuChangDu==SuiJiShuShuJu.length){
			byte []cRand = Arrays.copyOfRange(SuiJiShuShuJu, 0, 16);
			byte []cScheme = Arrays.copyOfRange(SuiJiShuShuJu, 16, 18);
			byte []data = Arrays.copyOfRange(SuiJiShuShuJu, 0, 18);
			byte []sign = Arrays.copyOfRange(SuiJiShuShuJu, 18, SuiJiShuShuJu.length);
			
			boolean signResult = false;
			try {
				System.out.println("开始验签");
				signResult = signVerify(data, sign);
				
			} catch (IOException e1) {
				e1.printStackTrace();
				signResult = false;
				resultModel.setStatus(3);
			}
			
			// Status 0 means success, and 2 means readCard returned 7, the map file was not read.
			// Status 1 is any other read failure, and 3 is a bad length, a failed signature or an
			// unknown type. Type 1 loads the map file and type 0 skips it.
			if(signResult){
				if(GongNengLeiXing==1){
					int ret = readCard(bt,cRand,cScheme,true);
					
					if(ret==0) {
						mapCardPath = sMapCardPath[0];
						resultModel.setWZPath(mapCardPath);
						
						resultModel.setIDData(IDDataAll);
						resultModel.setStatus(0);
						resultModel.setWZName(dn);
					}
					else if(ret==7){
						resultModel.setIDData(IDDataAll);
						resultModel.setStatus(2);
						resultModel.setWZName(dn);
					}
					else {
						resultModel.setStatus(1);
					}
				}
				else if(GongNengLeiXing==0){
					int ret = readCard(bt,cRand,cScheme,false);
					if(ret==0){
						resultModel.setIDData(IDDataAll);
						resultModel.setStatus(0);
						resultModel.setWZName(dn);
					}
					else if(ret==7){
						resultModel.setIDData(IDDataAll);
						resultModel.setStatus(2);
						resultModel.setWZName(dn);
					}
					else {
						resultModel.setStatus(1);
					}
				}
				else{
					resultModel.setStatus(3);
				}
			}
			else{
				resultModel.setStatus(3);
			}
		}else{
			resultModel.setStatus(3);	
		}
		return resultModel;
	}
	
	private int readCard(BluetoothApi bt,byte[] cRand,byte[] cScheme,boolean IDVertifyFlag){
		int ret = bt.GetIDCardData(cRandLen, cRand, cSchemeLen, cScheme, sMapCardPath, cMapCardLen, 
				cMapCard, cIDCardDataLen, cIDCardData, cEnRandLen, cEnRand, IDVertifyFlag);
		
		
		// Joins the hex of the 44 card bytes (88 chars), cRand and cScheme via ByteUtil, then the
		// hex of the 50-byte cEnRand. It is built whatever GetIDCardData returned.
		String dataOneString= new StringBuilder(byteToString(cIDCardData)).append(ByteUtil.getString(cRand)).append(ByteUtil.getString(cScheme)).append(byteToString(cEnRand)).toString();
		
		// dn is the uppercase hex of an SM3 hash taken over the DN's hex text.
		dn = byteToString(getDn(byteToString(cIDCardData)));
		try {
			byte[] IDData = getDNEncrypt(dataOneString.getBytes());
			this.IDDataAll = ByteUtil.concatAll(cMapCard, IDData);
		} catch (Exception e1) {
			e1.printStackTrace();
			System.out.println("加密失败");
			// An encryption failure is reported as 1, which ID_YanZheng maps to status 1.
			return 1;
		}
		
		return ret;
	}
	
	private String byteToString(byte[] ba) {
		String s = "";
		for (int i = 0; i < ba.length; i++) {
			s = s +String.format("%02X", ba[i]);
		}
		return s;
	}
	
	private byte[] getDn(String idCardDataHex){
		// Hex chars 24 to 55 are bytes 12 to 27 of the card data, which is the DN field.
		String cutDn = idCardDataHex.substring(24, 56);
		return getHashDn(cutDn);
	}
	
	
	private byte[] getHashDn(String dn){
		sdtVerify sdt = new sdtVerify();
		return sdt.getHashData("SM3", dn.getBytes());
	}
	
	private byte[] getDNEncrypt(byte[] plainData)throws Exception  
	{ 
		sdtVerify sdt = new sdtVerify(); 
		ZhengShu zhengShu = new ZhengShu();
		byte[] encryptionCert = zhengShu.getCertIdJM();
		return Base64.encode(sdt.encryptEnvelop("SM4_ECB", encryptionCert, plainData),Base64.DEFAULT);
	}
	
	/**
	 * Returns true only when Verify reports 0 against the certificate from getCertIdYQ. Any other
	 * code gives false.
	 */
	public boolean signVerify(byte[] data, byte[] sign)throws IOException   
	{ 
		boolean flag = false;
		sdtVerify sdt = new sdtVerify(); 
		int dataLen = data.length;
		int signlen = sign.length;
		ZhengShu zhengShu = new ZhengShu();
		byte[] signatureCert = zhengShu.getCertIdYQ();
		int ret = sdt.Verify(signatureCert, data, dataLen, sign, signlen);
		if(ret != 0)
		{
			System.out.println("验签失败");
		}
		else
		{
			System.out.println("验签成功.........");
			flag = true;
		}
		return flag ;
	}
	
}
