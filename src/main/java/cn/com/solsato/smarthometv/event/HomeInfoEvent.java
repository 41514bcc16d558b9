/*
 * Pairs a result code with a list of NotifyInfo entries, both fixed at construction.
 */
package cn.com.solsato.smarthometv.event;

import com.solsato.smarthome.po.NotifyInfo;

import java.util.ArrayList;

/**
 * 用户信息事件
 * */
public class HomeInfoEvent{
	public final static int SUCCESS = 0x01;
	public final static int PARSE_ERRO = 0x02; //解析错误
	/**
	 * The default 0 matches neither SUCCESS nor PARSE_ERRO. The list reference is stored without
	 * copying, so later changes to the caller's list show through.
	 */
	private int result = 0;
	private ArrayList<NotifyInfo> listInfos = null;
	
	public HomeInfoEvent(int result, ArrayList<NotifyInfo> listInfos) {
		super();
		this.result = result;
		this.listInfos = listInfos;
	}

	public ArrayList<NotifyInfo> getListInfos() {
		return listInfos;
	}

	public int getResult() {
		return result;
	}
}
