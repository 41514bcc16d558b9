/*
 * Event object pairing a result code (SUCCESS or PARSE_ERRO) with a list of NotifyInfo entries.
 */
package com.solsato.smarthome.event;

import com.solsato.smarthome.po.NotifyInfo;

import java.util.ArrayList;

public class HomeInfoEvent {

	public static final int SUCCESS = 1;
	public static final int PARSE_ERRO = 2;
	
	/**
	 * Starts at 0, which matches neither constant, until the constructor sets it.
	 */
	private int result = 0;
	
	private ArrayList<NotifyInfo> listInfos = null;
	
	public HomeInfoEvent(int result,ArrayList<NotifyInfo> listInfos){
		this.result = result;
		this.listInfos = listInfos;
	}

	/**
	 * Returns the stored list itself, so any change a receiver makes is seen by every other holder
	 * of it.
	 */
	public ArrayList<NotifyInfo> getListInfos() {
		return listInfos;
	}

	public int getResult() {
		return result;
	}
	
}
