package com.beldelor;

import java.io.ByteArrayOutputStream;

/// <summary>
/// 将组成分解
/// </summary>
public class ComponentBytesPackage {
    private byte[] headsByte = new byte[8];	 //头 8个字节
    private int len;	//长度
    private byte[] sourceByte;	//1.数据来源 1位
    private byte[] typeOfServiceByte;  //2.服务类型 1位
    private byte[] serialNumberByte;  //3.序列号 10位
    private byte[] bodyByte;  //4.数据内容

    public ComponentBytesPackage(byte[] body, int source, int typeOfService, long serialNumber) {
        sourceByte = NumberFuncs.toByteArray(source, 1);
        typeOfServiceByte = NumberFuncs.toByteArray(typeOfService, 1);
        serialNumberByte = NumberFuncs.toByteArray(serialNumber, 10);
        // Uses the initial 8-byte head array, before it is replaced below. For example, a 5-byte
        // body with a 10-byte serial number gives 8+1+1+10+5 = 25.
        len = headsByte.length + 1 + 1 + serialNumberByte.length + body.length;
        headsByte = NumberFuncs.toByteArray(len, 8);
        bodyByte = body;
    }

    public ComponentBytesPackage(String body, int source, int typeOfService, long serialNumber) {
        this(body.getBytes(), source, typeOfService, serialNumber);
    }

    /**
     * The write order must match what SlipBytesPackage reads: head, source, type, serial, body. On
     * a write error, the bytes written so far are returned.
     */
    public byte[] getBytesData() {
        ByteArrayOutputStream myByteArrayOutputStream = new ByteArrayOutputStream();
        try {
            myByteArrayOutputStream.write(headsByte);
            myByteArrayOutputStream.write(sourceByte);
            myByteArrayOutputStream.write(typeOfServiceByte);
            myByteArrayOutputStream.write(serialNumberByte);
            myByteArrayOutputStream.write(bodyByte);
            myByteArrayOutputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return myByteArrayOutputStream.toByteArray();
    }
}
