/*
 * Contract for verifying a challenge and then reading a card over Bluetooth into a ResultModel.
 */
package com.bluetooth.inter;

import com.bluetooth.entity.ResultModel;
import com.quameto.bluetoothdn.BluetoothApi;

public interface ID {
	public ResultModel ID_YanZheng(BluetoothApi bt,short SuiJiShuShuJuChangDu,byte[] SuiJiShuShuJu, int GongNengLeiXing);
}
