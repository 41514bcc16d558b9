/*
 * Holds one logged column change: the column id cid and its value v.
 */
package com.sw.luupdevice;

public  class LogComlun {
	private Long cid;
	private String v;
	
	public Long getCid() {
		return cid;
	}
	public void setCid(Long cid) {
		this.cid = cid;
	}
	
	public String getV() {
		return v;
	}
	public void setV(String v) {
		this.v = v;
	}
}
