/*
 * Reads an image stream over HTTP from the string URL given at construction. connectStream sends a
 * GET with a new client and, on status 200, exposes the body as input and dataInput.
 * disConnectStream closes both, aborts the request and shuts the client down. streamEnd tells
 * callers whether a stream is open.
 */
package com.sw.luupdevice;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图像流封装类
 */
public final class ImageStream {
	
	/**
	 * Kept only for its getter and setter; connecting uses strUrl.
	 */
	private URL url;
	
	private String strUrl;
	
	private InputStream input;
	
	private DataInputStream dataInput;
	
	private HttpGet get;
	
	private HttpClient httpClient;
	
	private boolean streamEnd = false;
	
	public ImageStream(String strUrl){
		this.strUrl = strUrl;
	}
	
	public synchronized void connectStream() throws Exception{
		httpClient = new DefaultHttpClient();
		get = new HttpGet(strUrl);
		
		HttpResponse rp = httpClient.execute(get);
		// Any other status leaves input and dataInput from earlier calls untouched and only marks
		// the stream ended; transport errors propagate to the caller.
		if (rp.getStatusLine().getStatusCode() == 200) {// 连接成功
			input = rp.getEntity().getContent(); 
			dataInput = new DataInputStream(input);
			streamEnd = false;
		}else{
			streamEnd = true;
		}
	}

	/**
	 * Every step swallows its errors, so calling this before connectStream, with null fields,
	 * still ends with streamEnd set to true.
	 */
	public synchronized void disConnectStream() throws Exception{
		close(dataInput);
		close(input);
		try {
			get.abort();
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
		}
		streamEnd = true;
	}

	public static void close(DataInputStream dataInput){
		try {
			dataInput.close();
		} catch (Exception e) {
		}
	}

	public static void close(InputStream input){
		try {
			input.close();
		} catch (Exception e) {
		}
	}

	public static void close(HttpURLConnection connect){
		try {
			connect.disconnect();
		} catch (Exception e) {
		}
	}
	
	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public String getStrUrl() {
		return strUrl;
	}

	public void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}

	public InputStream getInput() {
		return input;
	}

	public void setInput(InputStream input) {
		this.input = input;
	}

	public DataInputStream getDataInput() {
		return dataInput;
	}

	public void setDataInput(DataInputStream dataInput) {
		this.dataInput = dataInput;
	}
	
	public boolean isStreamEnd() {
		return streamEnd;
	}

	public synchronized void setStreamEnd(boolean streamEnd) {
		this.streamEnd = streamEnd;
	}
}
