/*
 * Carries the outcome of a chart query to its receiver: a result code, the float series, the chart
 * to draw into and the query type, all set only by the constructor and read through getters.
 */
package cn.com.solsato.smarthometv.event;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Same codes as EnergyDataEvent, but it also passes the target LineChartView and the query type to
 * the receiver.
 */
public class EnergyChartDataEvent{
	public final static int SUCCESS = 0x01;
	public final static int FAIL = 0x02;
	
	/**
	 * The FAIL default is always overwritten, since the only constructor assigns result.
	 */
	private int result = FAIL;
	private Float[] data = null;
	private LineChartView energyChart;
	private int queryType;
	
	
	public EnergyChartDataEvent(int result, Float[] data, LineChartView energyChart, int queryType) {
		super();
		this.result = result;
		this.data = data;
		this.energyChart = energyChart;
		this.queryType = queryType;
	}

	public int getResult() {
		return result;
	}

	public Float[] getData() {
		return data;
	}
	
	public LineChartView getEnergyChart() {
		return energyChart;
	}

	public int getQueryType() {
		return queryType;
	}
}
