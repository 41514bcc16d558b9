/*
 * Pairs a column id with its string value, as stored in a device's column list. The static fileds
 * table maps each English column key to a Filed that carries the numeric column id and the English
 * and Chinese names. Devices look values up by those ids; for example, "parent" is 12, the id
 * BaseDevice.getParentId reads.
 */
package com.sw.luupdevice;

import java.util.HashMap;
import java.util.Map;

public  final class ComlunValue {
	/**
	 * Filled once in the static block with ids 1 to 18 and 20 to 27; there is no entry for 19.
	 */
	public static Map<String, Filed> fileds = new HashMap<String, Filed>();
	static {
		//设备ID
		fileds.put("id", new Filed(1,"id","设备ID"));
		//网关编码
		fileds.put("gwcode", new Filed(2,"gwcode","网关编码"));
		//设备状态
		fileds.put("status", new Filed(3,"status","设备状态"));
		//名称
		fileds.put("name", new Filed(4,"name","名称"));
		//房间
		fileds.put("room", new Filed(5,"room","房间"));
		//Level
		fileds.put("level", new Filed(6,"level","LEVEL"));
		//设防撤防状态
		fileds.put("armed", new Filed(7,"armed","设防撤防状态"));
		//tripped
		fileds.put("tripped", new Filed(8,"tripped","tripped"));
		//温度
		fileds.put("temperature", new Filed(9,"temperature","温度"));
		//湿度
		fileds.put("humidity", new Filed(10,"humidity","湿度"));
		//量度
		fileds.put("light", new Filed(11,"light","量度"));
		//父亲节点
		fileds.put("parent", new Filed(12,"parent","父亲节点"));
		//类型
		fileds.put("sort", new Filed(13,"sort","类型"));
		//功率
		fileds.put("watts", new Filed(14,"watts","功率"));
		//已经消耗功能
		fileds.put("kwh", new Filed(15,"kwh","已经消耗功能"));
		//IP
		fileds.put("ip", new Filed(16,"ip","IP"));
		//URL
		fileds.put("url", new Filed(17,"url","url"));
		//LOCKED
		fileds.put("locked", new Filed(18,"locked","是否锁上"));
		//电池电量
		fileds.put("brattylevel", new Filed(20,"brattylevel","电池电量"));
		//送风模式
		fileds.put("fanmode", new Filed(21,"fanmode","送风模式"));
		//模式
		fileds.put("mode", new Filed(22,"mode","模式"));
		//制热
		fileds.put("heatsp", new Filed(23,"heatsp","制热"));
		//制冷
		fileds.put("coolsp", new Filed(24,"coolsp","制冷"));
		//停止
		fileds.put("stop", new Filed(25,"stop","停止"));
		fileds.put("energymode", new Filed(26,"energymode",""));
		fileds.put("currentsetpoint", new Filed(27,"currentsetpoint",""));
	}
	
	
	/**
	 * The no-argument constructor leaves the id at 0 and the value null until the setters run, as
	 * the status update parser does.
	 */
	public ComlunValue(int comlunId, String comlunValue) {
		super();
		this.comlunId = comlunId;
		this.comlunValue = comlunValue;
	}
	
	public ComlunValue() {
		super();
	}

	private int comlunId;
	private String comlunValue;
	
	public String getComlunValue() {
		return comlunValue;
	}
	public void setComlunValue(String comlunValue) {
		this.comlunValue = comlunValue;
	}
	public int getComlunId() {
		return comlunId;
	}
	public void setComlunId(int comlunId) {
		this.comlunId = comlunId;
	}
	/**
	 * Describes one column: its numeric id plus its English and Chinese names, where the English
	 * name matches its key in fileds.
	 */
	public static class Filed{
		//中文名称
		private String cName;
		//英文名称
		private String eName;
		//ID
		private int id;
		public Filed(int id,String eName,String cName){
			this.cName = cName;
			this.eName = eName;
			this.id = id;
		}
		public String getcName() {
			return cName;
		}
		public void setcName(String cName) {
			this.cName = cName;
		}
		public String geteName() {
			return eName;
		}
		public void seteName(String eName) {
			this.eName = eName;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
	}
}
