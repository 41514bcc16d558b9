/*
 * Holds chart data as a matrix indexed [y][x], with a label array for each axis and separate size
 * fields.
 */
package pub.type;

/**
 * 图表数据：data[y][x] 为第 y 条曲线在第 x 个刻度上的值，x 为 X 轴刻度名称，y 为各曲线（设备）名称
 */
public class DataGrage {
	private double[][] data;
	private String[] x;
	private String[] y;
	/**
	 * xSize and ySize are set apart from the arrays, and nothing here keeps them equal to x.length
	 * or y.length.
	 */
	private int xSize;
	private int ySize;

	public double[][] getData() {
		return data;
	}

	public void setData(double[][] data) {
		this.data = data;
	}

	public String[] getX() {
		return x;
	}

	public void setX(String[] x) {
		this.x = x;
	}

	public String[] getY() {
		return y;
	}

	public void setY(String[] y) {
		this.y = y;
	}

	public int getxSize() {
		return xSize;
	}

	public void setxSize(int xSize) {
		this.xSize = xSize;
	}

	public int getySize() {
		return ySize;
	}

	public void setySize(int ySize) {
		this.ySize = ySize;
	}
}
