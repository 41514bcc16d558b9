/*
 * Base for services that open a TCP connection per request, write one framed package, read one
 * framed reply and let the subclass turn it into a MessageResult. connect is final and does the
 * whole exchange; subclasses call it from their constructors and read the outcome through
 * getResult. The socket and streams are kept in fields so that close can release them. They stay
 * open after the reply only for ReceiveDeviceStatusService.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.NumberFuncs;
import com.beldelor.SlipBytesPackage;
import com.solsato.smarthome.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import pub.functions.StrFuncs;
import pub.net.InputStreamHelper;
import pub.net.MessageResult;
import pub.net.SocketUtil;

public abstract class BaseSocketService {

    private Socket socket;
    private InputStream input;
    private OutputStream output;
    /**
     * Set by dealOperation through setResult, or by connect on any exception; it stays null if
     * neither happens.
     */
    private MessageResult result;

    public final void connect(String ip, int port, Long timeOut, ComponentBytesPackage componentBytesPackage) {
        try{
            // When no IP is given, both host and port are replaced by fixed defaults, whatever
            // port was passed.
            if(StrFuncs.isEmpty(ip)){
                // 未给出地址时使用默认地址
                ip = "192.168.1.10";
                port = 10000;
            }
            socket = new Socket();// 建立连接服务器
            // A null timeout leaves reads without a time limit; the connect attempt itself always
            // waits at most 10000 ms.
            if(timeOut != null){
                socket.setSoTimeout(timeOut.intValue()); //设置读取超时时间
            }
            SocketAddress socketAddress = new InetSocketAddress(ip,port);
            socket.connect(socketAddress, 10000);
            output = socket.getOutputStream();
            input = socket.getInputStream();
            byte b[] = componentBytesPackage.getBytesData();
            output.write(b);
            Channel channel = new Channel(socket, input, output);

            // Every reply starts with an 8-byte header whose decoded value is the full packet
            // length including the header; a value of 108 means 100 more body bytes are read.
            byte[] head = InputStreamHelper.read(input, 8);
            int packetLen =  NumberFuncs.toInt(head); //包长度
            // Lengths below 8 would make the body length negative, so they are rejected, and the
            // exception goes to the catch below.
            if(packetLen < 8){
                throw new IOException("包长度无效：" + packetLen);
            }
            int bodyLen = packetLen - 8;
            LogUtil.e("BaseSocketService--connect()--" + "包长度：" + packetLen + ", body长度：" + bodyLen);
            byte[] body = InputStreamHelper.read(input, bodyLen);
            LogUtil.e("BaseSocketService--connect()--" + "body是否为空：" + (body == null ? "是" : "否"));
            // Header and body are joined again because SlipBytesPackage is built from the whole
            // packet.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            outStream.write(head, 0, head.length);
            outStream.write(body, 0, body.length);
            SlipBytesPackage slipBytePackage = new SlipBytesPackage(outStream
                    .toByteArray());
            System.out.println("BaseSocketService--connect()--"  + "从网络获取的数据:" + slipBytePackage.getBody());
            dealOperation(channel, slipBytePackage);
            // Short-lived requests are closed once the reply is handled; only the long-lived
            // status service keeps the channel.
            if (!(this instanceof ReceiveDeviceStatusService)) {
                close(); // 回复已读完；只有长连接保留通道
            }
        }catch(Exception e){
            result = new MessageResult(false, "请求网络失败", MessageResult.FAIL);
            e.printStackTrace();
            close();
        }
    }

    /**
     * 写入数据
     * @param channel
     * @param componentBytesPackage
     * @return
     */
    public boolean write(Channel channel, ComponentBytesPackage componentBytesPackage){
        boolean isSuccess = false;
        try {
            // On a write error the channel is closed, so the caller needs a new connection before
            // retrying.
            channel.getOutput().write(componentBytesPackage.getBytesData());
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
            channel.close();
        }
        return isSuccess;
    }

    public void close() {
        SocketUtil.close(input);
        SocketUtil.close(output);
        SocketUtil.close(socket);
    }

    public abstract void dealOperation(Channel channel, SlipBytesPackage slipBytePackage);

    public MessageResult getResult() {
        return result;
    }

    public void setResult(MessageResult result) {
        this.result = result;
    }
}
