/*
 * Parses one received packet into source, service type, serial number and UTF-8 text body, all
 * inside the constructor; the setters only replace parsed values afterwards. Each offset comes
 * from adding field lengths to a running count, so changing one static length shifts every later
 * field.
 */
package com.beldelor;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class SlipBytesPackage {

    /// <summary>
    /// 根据自定义协议规则将byte[]解析为各部分
    /// </summary>
    private static int headLen = 8;
    /**
     * These sizes fix the offsets used below: head at 0, source at 8, type at 9, serial at 10,
     * body at 20.
     */
    private static int sourceLen = 1;
    /**
     * The lengths are static and not final, so a change to one affects every package parsed
     * afterwards.
     */
    private static int typeOfServiceLen = 1;
    private static int serialNumberByteLen = 10;

    private int source;  //1.数据来源 1位
    private int typeOfService;  //2.服务类型 1位
    private long serialNumber;  //3.序列号 10位
    private String body;  //4.数据内容

    /**
     * Needs at least 20 bytes (8+1+1+10), or indexing throws ArrayIndexOutOfBoundsException. The
     * field sizes must match ComponentBytesPackage.
     */
    public SlipBytesPackage(byte[] bytes) {
        byte[] headsByte = new byte[headLen];
        int length = 0;
        int i = 0;
        for (i = 0; i < headLen; i++) {
            headsByte[i] = bytes[i];
        }
        // The head is only skipped. Its length value is never compared with bytes.length.
        length += headsByte.length;

        byte[] sourceByte = new byte[sourceLen];
        for (i = 0; i < sourceLen; i++) {
            sourceByte[i] = bytes[length + i];
        }
        length += sourceLen;
        // Read as one unsigned byte, so source is 0 to 255; typeOfService below is read the same
        // way.
        source = NumberFuncs.toInt(sourceByte);

        byte[] typeOfServiceByte = new byte[typeOfServiceLen];
        for (i = 0; i < typeOfServiceLen; i++) {
            typeOfServiceByte[i] = bytes[length + i];
        }
        length += typeOfServiceLen;
        typeOfService = NumberFuncs.toInt(typeOfServiceByte);

        byte[] serialNumberByte = new byte[serialNumberByteLen];
        for (i = 0; i < serialNumberByteLen; i++) {
            serialNumberByte[i] = bytes[length + i];
        }
        length += serialNumberByteLen;
        // toLong keeps only the low 64 bits, so only the last 8 of the 10 serial bytes (offsets 12
        // to 19) reach serialNumber; bytes 10 and 11 are shifted out.
        serialNumber=NumberFuncs.toLong(serialNumberByte);

        // The body is every byte after offset 20, so exactly 20 input bytes give an empty string.
        ByteArrayOutputStream myByteArrayOutputStream = new ByteArrayOutputStream();
        // Once the indexing above has succeeded, bytes.length - length is zero or more, and the
        // slice from offset 20 to the end is copied.
        myByteArrayOutputStream.write(bytes, length, bytes.length - length);
        try {
            // UTF-8 is always supported by Java, so body is set here.
            body = new String(myByteArrayOutputStream.toByteArray(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getTypeOfService() {
        return typeOfService;
    }

    public void setTypeOfService(int typeOfService) {
        this.typeOfService = typeOfService;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
