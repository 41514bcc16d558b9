/*
 * Sends one IR code string over TCP and reports problems as toasts. IrTcpClient opens a socket on
 * a pool thread, writes the code, reads one reply of up to 256 bytes and passes it to
 * packReadData, which maps known error replies to messages shown through errorToastShow. Toasts
 * are posted to handler because the socket work runs off the thread that created it.
 */
package com.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.sw.luupdevice.ThreadsPool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class WifiToIrSocket {
	private Socket irsocket;
	private int port = 4998;
	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread, so this
	 * object must be constructed on a thread that has one, normally the UI thread, for the posted
	 * toasts to run.
	 */
	private Handler handler = new Handler();  

	private String host = "192.168.1.70";
	/**
	 * Device replies that packReadData compares against; each is the word, a space, a number and a
	 * carriage return, so one-digit codes are 17 characters long and two-digit codes 18.
	 */
	private String unknowncommand1 = "unknowncommand 1\r";
	private String unknowncommand2 = "unknowncommand 2\r";
	private String unknowncommand3 = "unknowncommand 3\r";
	private String unknowncommand4 = "unknowncommand 4\r";
	private String unknowncommand5 = "unknowncommand 5\r";
	private String unknowncommand6 = "unknowncommand 6\r";
	private String unknowncommand7 = "unknowncommand 7\r";
	private String unknowncommand8 = "unknowncommand 8\r";
	private String unknowncommand9 = "unknowncommand 9\r";
	private String unknowncommand10 = "unknowncommand 10\r";
	private String unknowncommand11 = "unknowncommand 11\r";
	private String unknowncommand12 = "unknowncommand 12\r";
	private String unknowncommand13 = "unknowncommand 13\r";
	private String unknowncommand14 = "unknowncommand 14\r";
	private String unknowncommand15 = "unknowncommand 15\r";
	private String unknowncommand16 = "unknowncommand 16\r";

	private String unknowncommand21 = "unknowncommand 21\r";
	private String unknowncommand22 = "unknowncommand 22\r";
	private String unknowncommand23 = "unknowncommand 23\r";
	private String mIrCode;

	private Context mContext;

	/**
	 * A null ip keeps the default host; a null context suppresses every toast.
	 */
	public WifiToIrSocket(String irCode, String ip, Context context) {
		mContext = context;
		mIrCode = irCode;
		if(ip != null)
			host = ip;

	}

	public void IrTcpClient() {

		ThreadsPool.executorService.submit(new Runnable() {
			public void run() {
				byte buffer[] = new byte[256];

				DataInputStream in;
				DataOutputStream out;
				boolean errflag = false;
				boolean socketflag = false;

				while (true) {

					try {
						/*
						 * 建立Socket连接并创建相应的输入/输出流
						 */
						irsocket = new Socket(InetAddress.getByName(host), port);
						irsocket.setSoTimeout(10000); // 读取超时，超时按读取失败处理
						in = new DataInputStream(irsocket.getInputStream());
						out = new DataOutputStream(irsocket.getOutputStream());

					} catch (IOException e) {
						// On connect failure irsocket is not reassigned and errflag stays false,
						// so the close after the loop is skipped.
						if (mContext != null)
							handler.post(new Runnable() {
								public void run() {
									Toast.makeText(mContext, "连接失败,请检查网络", Toast.LENGTH_SHORT).show();
								}
							});

						break;
					}

					if (socketflag)
						continue;
					errflag = false;

					// getBytes uses the platform default charset and the code is sent as is, so
					// any terminator the device needs must already be in mIrCode.
					byte[] sbuf = mIrCode.getBytes();
					try {
						out.write(sbuf);
					} catch (IOException e) {
						if (mContext != null)
							handler.post(new Runnable() {
								public void run() {
									Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
								}
							});
						errflag = true;
						break;
					}

					try {
						// A single read: the reply may fill fewer than 256 bytes, and the unfilled
						// rest of buffer stays zero.
						in.read(buffer);
					} catch (IOException e) {
						if (mContext != null)
							handler.post(new Runnable() {
								public void run() {
									Toast.makeText(mContext, "读取失败", Toast.LENGTH_SHORT).show();
								}
							});
						errflag = true;
						break;
					}

					// The whole 256-byte buffer is decoded, trailing zeros included, so the string
					// is long enough for the prefix checks in packReadData.
					packReadData(new String(buffer));

					try {
						irsocket.close();
					} catch (IOException e) {
						errflag = true;
					}
					break;
				}
				// Only write and read failures reach this close; the success path has already
				// closed the socket inside the loop.
				if (errflag) {
					try {
						irsocket.close();
					} catch (IOException e) {
					}
				}

			}

		});

	}

	/**
	 * Compares the first 17 characters for one-digit codes and the first 18 for two-digit codes.
	 * Example: a reply starting "unknowncommand 3\r" matches at 17 characters; "unknowncommand
	 * 12\r" fails every 17-character check, because its 17th character is 2, and matches at 18.
	 * data must hold at least 18 characters or substring throws, and a reply that matches none of
	 * these shows nothing.
	 */
	public void packReadData(String data) {
		String message = null;
		String datafirst = data.substring(0, 17);
		String datasecond = data.substring(0, 18);
		if (datafirst.equals(unknowncommand1)) {
			message = "请求没有得到处理，因为命令行中没有回车符";
		} else if (datafirst.equals(unknowncommand2)) {
			message = "当收到无效的模块地址时试图获得版本号";
		} else if (datafirst.equals(unknowncommand3)) {
			message = "无效的模块地址";
		} else if (datafirst.equals(unknowncommand4)) {
			message = "连接器地址1设置“传感器”,尝试发送一个红外命令。";
		} else if (datafirst.equals(unknowncommand5)) {
			message = "连接器地址2设置“传感器”,尝试发送一个红外命令。";
		} else if (datafirst.equals(unknowncommand6)) {
			message = "连接器地址3设置“传感器”,尝试发送一个红外命令。";
		} else if (datafirst.equals(unknowncommand7)) {
			// From code 7 on, the reply string itself, carriage return included, becomes the
			// message.
			message = unknowncommand7;
		} else if (datafirst.equals(unknowncommand8)) {
			message = unknowncommand8;
		} else if (datafirst.equals(unknowncommand9)) {
			message = unknowncommand9;
		} else if (datasecond.equals(unknowncommand10)) {
			message = unknowncommand10;
		} else if (datasecond.equals(unknowncommand11)) {
			message = unknowncommand11;
		} else if (datasecond.equals(unknowncommand12)) {
			message = unknowncommand12;
		} else if (datasecond.equals(unknowncommand13)) {
			message = unknowncommand13;
		} else if (datasecond.equals(unknowncommand14)) {
			message = unknowncommand14;
		} else if (datasecond.equals(unknowncommand15)) {
			message = unknowncommand15;
		} else if (datasecond.equals(unknowncommand16)) {
			message = unknowncommand16;
		} else if (datasecond.equals(unknowncommand21)) {
			message = unknowncommand21;
		} else if (datasecond.equals(unknowncommand22)) {
			message = unknowncommand22;
		} else if (datasecond.equals(unknowncommand23)) {
			message = unknowncommand23;
		}

		if (message != null)
			errorToastShow(message);
	}

	/**
	 * Posting to handler creates the toast on the handler's thread even when called from the pool
	 * thread.
	 */
	private void errorToastShow(final String message) {
		if (mContext != null)
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			});

	}
}
