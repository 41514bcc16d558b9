/*
 * Wraps one integer result code for the outcome of an add, modify or delete on devices, scenes or
 * rooms, plus codes for gateway disconnection and scene progress. The codes run from 0 to 30 with
 * no gaps or duplicates, so a receiver can switch on getResult. The constructor does not check
 * that the code falls in this range.
 */
package cn.com.solsato.smarthometv.event;

/**
 * 增删改查类的事件
 * */
public class CRUDEvent {
	public final static int DEV_ADD_SUCCESS = 0;				//设备新增成功
	public final static int DEV_ADD_FAILUE = 1;					//设备新增失败
	public final static int DEV_ADD_TIMEOUT = 2;				//设备新增超时 
	public final static int DEV_ADD_CLICK_AGAIN = 3;			//新增的设备已经被配置
	public final static int DEV_MODIFY_SUCCESS = 4;				//设备修改成功
	public final static int DEV_MODIFY_FAILUE = 5;				//设备修改失败
	public final static int DEV_MODIFY_TIMEOUT = 6;				//设备修改超时
	public final static int DEV_DEL_SUCCESS = 7;				//设备删除成功
	public final static int DEV_DEL_FAILUE = 8;					//设备删除失败 
	public final static int DEV_DEL_TIMEOUT = 9;				//设备删除超时
	public final static int SCENE_ADD_SUCCESS = 10;				//情景添加成功
	public final static int SCENE_ADD_FAILUE = 11;				//情景添加失败 
	public final static int SCENE_ADD_TIMEOUT = 12;				//情景添加超时
	public final static int SCENE_MODIFY_SUCCESS = 13;			//情景修改成功
	public final static int SCENE_MODIFY_FAILUE = 14;			//情景修改失败
	public final static int SCENE_MODIFY_TIMEOUT = 15;			//情景修改超时
	public final static int SCENE_DEL_SUCCESS = 16;				//情景删除成功
	public final static int SCENE_DEL_FAILUE = 17;				//情景删除失败
	public final static int SCENE_DEL_TIMEOUT = 18;				//情景删除超时
	public final static int ROOM_ADD_SUCCESS = 19;				//房间添加成功
	public final static int ROOM_ADD_FAILUE = 20;				//房间添加失败
	public final static int ROOM_DEL_SUCCESS = 21;				//房间删除成功
	public final static int ROOM_DEL_FAILUE = 22;				//房间删除失败
	public final static int ROOM_MODIFY_SUCCESS = 23;			//房间修改成功
	public final static int ROOM_MODIFY_FAILUE = 24;			//房间修改失败
	public final static int GETWAY_OFFLINE = 25;					//网关断开连接
	/**
	 * Start and semi-success codes 26 to 29 come after the room codes, not next to the other scene
	 * codes, so sorting by value does not group codes by entity.
	 */
	public final static int SCENE_ADD_START = 26;				//情景添加开始 
	public final static int SCENE_ADD_SUCCESS_SEMI = 27;		//情景添加成功
	public final static int SCENE_DEL_START = 28;				//情景删除开始
	public final static int SCENE_DEL_SUCCESS_SEMI = 29;		//情景删除成功
	public final static int NO_DEV_FOR_SCENE_IN_ROOM  = 30; 	//房间内没有可以添加为情景的设备 
	
	/**
	 * The default 0 equals DEV_ADD_SUCCESS, but the only constructor always overwrites it with the
	 * code passed in.
	 */
	private int result = 0;
	public CRUDEvent(int result) {
		super();
		this.result = result;
	}
	public int getResult() {
		return result;
	}
	
	
}
