/*
 * Checks that keysFits of every SWUIRoomCategory accepts its own getName() with 一楼 put before it,
 * so the name need not open the text.
 */
package com.sw.uiluupdevice;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Each room category is found by its own room name. */
public class SWUIRoomCategoryTest {

	@Test
	public void eachCategoryFitsItsOwnName() {
		for (SWUIRoomCategory category : SWUIRoomCategory.values()) {
			assertTrue(category.name(), category.keysFits("一楼" + category.getName()));
		}
	}
}
