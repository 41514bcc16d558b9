/*
 * Models one scene as a display record with a name, room, position, floor and lists of device and
 * service ids, plus an int type code mapped to the nested Type enum. Running a scene is handed to
 * RunSceneService by the scene's numeric id, and the result comes back through a callback. The
 * nested enum gives each kind a fixed id and string value, and a lookup from id that falls back to
 * other.
 */
package com.sw.luupdevice;

import com.service.RunSceneService;
import com.util.MessageCallBack;
import com.solsato.smarthome.po.DevinScene;

import java.util.ArrayList;
import java.util.List;

public final class SWScene {

	private String name;
	private String roomId;
	private int posx;
	private int posy;
	private List<String> deviceIdList;
	/**
	 * Kept as a string and starts as "0" until a caller sets it.
	 */
	private String active = "0";
	private String sortName;
	private int type;
	private List<String> serviceIdList;
	private int id;
	private Type emunType;
	public static String FRONT = "front";
	private int floor;
	private boolean changeFlag;
	private String desc;
	private ArrayList<DevinScene> devList;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isChangeFlag() {
		return changeFlag;
	}

	public void setChangeFlag(boolean changeFlag) {
		this.changeFlag = changeFlag;
	}

	public ArrayList<DevinScene> getDevList() {
		return devList;
	}

	public void setDevList(ArrayList<DevinScene> devList) {
		this.devList = devList;
	}

	public final List<String> getServiceIdList() {
		return serviceIdList;
	}

	public final void setServiceIdList(List<String> serviceIdList) {
		this.serviceIdList = serviceIdList;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getRoomId() {
		return this.roomId;
	}

	public final void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public final int getPosx() {
		return this.posx;
	}

	public final void setPosx(int posx) {
		this.posx = posx;
	}

	public final int getPosy() {
		return this.posy;
	}

	public final void setPosy(int posy) {
		this.posy = posy;
	}

	public final List<String> getDeviceIdList() {
		return this.deviceIdList;
	}

	public final void setDeviceIdList(List<String> deviceIdList) {
		this.deviceIdList = deviceIdList;
	}

	public final String getActive() {
		return this.active;
	}

	public final void setActive(String active) {
		this.active = active;
	}

	public final String getSortName() {
		return this.sortName;
	}

	public final void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	/**
	 * Computed from type on the first call and then cached, so a setType after that leaves the
	 * returned value unchanged; for example type 3 maps to allArm and an unknown type 9 maps to
	 * other.
	 */
	public Type getEmunType() {
		if (emunType == null) {
			this.emunType = Type.getType(this.type);
		}
		return emunType;
	}

	/**
	 * Passes this scene's id with -1 as the second argument; the outcome arrives through callBack
	 * rather than as a return value.
	 */
	public void action(MessageCallBack callBack) {
		RunSceneService.sceneOperation(this.id, -1, callBack);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;

	}

	public enum Type {
		allLightOn {
			@Override
			public final int id() {
				return 1;
			}

			@Override
			public String value() {
				return "allLightOn";
			}
		},
		allLightOff {
			@Override
			public final int id() {
				return 2;
			}

			@Override
			public String value() {
				return "allLightOff";
			}
		},
		allArm {
			@Override
			public final int id() {
				return 3;
			}

			@Override
			public String value() {
				return "allArm";
			}
		},
		allBypass {
			@Override
			public final int id() {
				return 4;
			}

			@Override
			public String value() {
				return "allBypass";
			}
		},
		other {
			@Override
			public final int id() {
				return 5;
			}

			@Override
			public String value() {
				return "other";
			}
		},
		disview {
			@Override
			public final int id() {
				return 6;
			}

			@Override
			public String value() {
				return "disview";
			}
		};

		public abstract int id();

		/**
		 * Default for the base type; every constant declared here overrides it with its own name.
		 */
		public String value() {
			return null;
		}

		/**
		 * Linear scan over all constants comparing id(); the first match wins, and any id outside
		 * 1 to 6, such as 0 or 7, yields other.
		 */
		public static Type getType(int id) {
			Type returnType = other;
			Type[] types = Type.values();
			for (Type type : types) {
				if (type.id() == id) {
					returnType = type;
					break;
				}
			}

			return returnType;
		}
	}

}
