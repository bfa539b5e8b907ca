/*
 * Opens an RFCOMM client socket to a Bluetooth device by address and exchanges request and reply
 * frames over it. connect must succeed before doRequest is used. doRequest writes the request
 * bytes, then blocks while readResponse reads one framed reply. readResponse gets each part of the
 * frame through read, which polls the stream until enough bytes are buffered or the timeout runs
 * out. The socket set by connect is what doRequest and isConnected test, and a failed connect sets
 * it back to null.
 */
package com.quameto.bluetoothdn;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnect {
	/**
	 * Service record UUID used for both the insecure and the secure socket below.
	 */
	private final String uuid = "00001101-0000-1000-8000-00805F9B34FB";
	private BluetoothAdapter mBluetoothAdapter=null;
	private BluetoothSocket bsocket;
	private final String tag = "BluetoothConnect";
	private OutputStream out;
	private InputStream in;
	
	public BluetoothConnect() {
		this.mBluetoothAdapter =BluetoothAdapter.getDefaultAdapter();
    }
	
	@SuppressLint("NewApi")
	public boolean connect(String address){
		try
        {
			Log.i(tag , "Connecting:"+address);
			BluetoothDevice device = this.mBluetoothAdapter.getRemoteDevice(address);
			// Build.VERSION.SDK is the API level as a string; from level 10 the unauthenticated
			// socket is created, below it the secure one.
			if (Integer.parseInt(Build.VERSION.SDK)>=10) {
				this.bsocket = device.createInsecureRfcommSocketToServiceRecord(UUID
		                .fromString(uuid));
			}else {
				this.bsocket = device.createRfcommSocketToServiceRecord(UUID
		                .fromString(uuid));
			}
			
			this.bsocket.connect();
			this.in = bsocket.getInputStream();
			this.out = bsocket.getOutputStream();
			Log.i(tag,"Connected");
			return true;
        }catch (IOException e)
        {
            e.printStackTrace();
            // Closing and nulling the half-opened socket makes isConnected return false and
            // doRequest throw "not Connected" afterwards.
            if (this.bsocket!=null) {
                try {
                    this.bsocket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                this.bsocket =null;
            }
            return false;
        }
	}
	
	public byte[] doRequest(byte[] data, int timeout) throws IOException {
		if (bsocket==null) {
			throw new IOException("not Connected");
		}
		this.out.write(data);
		// The same timeout applies separately to each of the three reads in readResponse, so a
		// whole reply may take up to about three times timeout.
		return this.readResponse(in,timeout);
	}
	
	private byte[] readResponse(InputStream in, int timeout) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1];
		read(in, buf,buf.length, timeout);
		if (buf[0] != 0x02){
			Log.i(tag,"STX NOT 0x02！！！");
			throw new IOException("STX NOT 0x02");
		}
		baos.write(buf);
		buf = new byte[2];
		read(in, buf,buf.length, timeout);
		baos.write(buf);
		// The two length bytes count the whole frame, including the STX byte and themselves: a
		// value of 10 leaves 10 - 3 = 7 bytes to read, and the returned array holds all 10; the
		// minimum of 3 allows a frame with no payload.
		int dataLen =HexUtils.byteToInt(buf);
		if (dataLen < 3 || dataLen > 0xFFFF) {
			Log.i(tag,"LENGTH INVALID:"+dataLen);
			throw new IOException("LENGTH INVALID");
		}
		buf = new byte[dataLen -3 ];
		read(in, buf,buf.length, timeout);
		baos.write(buf);
		baos.close();
		return baos.toByteArray();
	}
	
	private int read(InputStream in, byte[] buf, int byteCount,int timeout) throws IOException {
		// timeout is in milliseconds and checked in 10 ms steps: timeout 100 allows about 10
		// polls, while 0 or less still checks once before throwing.
		int time =0;
		do{
			if (in.available() >=byteCount)
				return in.read(buf, 0, byteCount);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			time = time + 10;
		}while(time<timeout);
		throw new IOException("read TimeOut");
	}
	
	public boolean isConnected() {
		if (bsocket!=null) {
			return this.bsocket.isConnected();
		}else {
			return false;
		}
	}

	/**
	 * bsocket is cleared when a connected socket closes without error, and when connect() fails.
	 */
	public void disconnect() {
		Log.i(tag,"disconnect");
		if (this.bsocket!=null) {
			// close runs only while the socket reports connected, so a socket that is not
			// connected stays assigned.
			if(this.bsocket.isConnected())
				try {
					this.bsocket.close();
					this.bsocket =null;
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
}
