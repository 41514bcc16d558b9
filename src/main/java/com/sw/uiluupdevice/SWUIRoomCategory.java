/*
 * Groups rooms into fixed categories, each with a display name and a list of substring keys.
 * keysFits says whether a room name belongs to a category by testing whether it contains any key.
 * Every constant body supplies both getName and getKeys, so the base getName is reached only by a
 * constant that omits its own.
 */
package com.sw.uiluupdevice;

/**
 * room category
 * 
 */
public enum SWUIRoomCategory {
	/**
	 * Each constant matches a room name through substring keys.
	 */
	UIMyHome {
		private String name = "我的家";
		private String[] keys = new String[] { "我的家", };
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UILivingRoom {
		private String name = "客厅";
		private String[] keys = new String[] { "客厅", };
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIPrimaryBedroom {
		private String name = "主卧";
		private String[] keys = new String[] { "主卧","主人房"};
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIKidsRoom {
		private String name = "儿童房";
		private String[] keys = new String[] { "儿童", "小孩", "儿子", "女儿"};
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIGuestRoom {
		private String name = "客卧";
		// A name such as "主卧室" contains both "主卧" and "卧室", so it fits UIPrimaryBedroom and this
		// constant alike; which one a caller picks depends on the order it tests them.
		private String[] keys = new String[] { "客卧", "客人", "卧室","客房"};
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIKitchen {
		private String name = "厨房";
		private String[] keys = new String[] { "厨房" };
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIDinningroom {
		private String name = "餐厅";
		private String[] keys = new String[] { "餐厅","饭厅" };
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIToilet {
		private String name = "卫生间";
		private String[] keys = new String[] { "卫生间", "洗手间", "厕所" };
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIBalcony {
		private String name = "阳台";
		private String[] keys = new String[] { "阳台" };
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIReadingroom {
		private String name = "书房";
		private String[] keys = new String[] { "书房", "学习","书斋","读书"};
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIStorageroom {
		private String name = "储物间";
		private String[] keys = new String[] { "储物","杂物"};
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	},
	UIOther {
		private String name = "其他";
		// Fits only names that contain its own name literally; keysFits has no other fallback.
		private String[] keys = new String[] { "其他" };
		public String getName() {
			return this.name;
		}
		public String[] getKeys() {
			return this.keys;
		}
	};

	/**
	 * Every constant overrides this, so the null here is only the enum-level default.
	 */
	public String getName() {
		return null;
	}

	/*
	 * 判断根据字符串返回匹配Reg
	 */
	public boolean keysFits(String str) {
		// Returns false for a null string or a null key list. Otherwise it stops at the first key
		// found as a substring; for example, "儿童房" contains "儿童" and fits UIKidsRoom.
		boolean b = false;
		if (str != null) {
			String[] keys = getKeys();
			if (keys != null) {
				for (String key : keys) {
					if (str.contains(key)) {
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}

	/*
	 * 获取key值匹配
	 */
	public abstract String[] getKeys();
}
