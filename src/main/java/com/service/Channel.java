/*
 * Bundles a connected socket with the input and output streams used on it, so callers pass one
 * object around and close all three together.
 */
package com.service;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import pub.net.SocketUtil;

/**
 * 一条 socket 连接及其输入输出流
 */
public class Channel {
	private Socket socket;
	private InputStream input;
	private OutputStream output;

	public Channel(Socket socket, InputStream input, OutputStream output) {
		this.socket = socket;
		this.input = input;
		this.output = output;
	}

	public InputStream getInput() {
		return input;
	}

	public OutputStream getOutput() {
		return output;
	}

	/**
	 * 关闭输入输出流和 socket
	 */
	public void close() {
		// The streams close before the socket they came from. The Channel keeps its references
		// after close.
		SocketUtil.close(input);
		SocketUtil.close(output);
		SocketUtil.close(socket);
	}
}
