/*
 * Contract for turning a code and challenge into an encrypted record.
 */
package com.bluetooth.inter;

public interface RZM {

	public byte[] RZM_ShuRu(short SuiJiShuShuJuChangDu, byte[] SuiJiShuShuJu, byte[] RZM);
	
}
