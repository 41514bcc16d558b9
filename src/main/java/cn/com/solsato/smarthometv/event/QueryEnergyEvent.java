/*
 * Bundles an energy query outcome: a result code, a Float array, the query type, and today's price
 * and energy as strings, all set once in the constructor.
 */
package cn.com.solsato.smarthometv.event;

public class QueryEnergyEvent {
	/**
	 * Unlike EnergyDataEvent, where SUCCESS is 1 and FAIL is 2, here success is 0 and failure is
	 * 1, so the two classes' result codes must not be mixed.
	 */
	public final static int SUCCESS = 0;
	public final static int FAIL = 1;
	private int result = SUCCESS;
	private Float[] datas = null;
	private int queryType;
	private String todayPrice;
	private String todayEnergy;
	
	public QueryEnergyEvent(int result, Float[] datas, int queryType,
			String todayPrice, String todayEnergy) {
		super();
		this.result = result;
		this.datas = datas;
		this.queryType = queryType;
		this.todayPrice = todayPrice;
		this.todayEnergy = todayEnergy;
	}

	public int getResult() {
		return result;
	}

	public Float[] getDatas() {
		return datas;
	}

	public int getQueryType() {
		return queryType;
	}

	public String getTodayPrice() {
		return todayPrice;
	}

	public String getTodayEnergy() {
		return todayEnergy;
	}
}
