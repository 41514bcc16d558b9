/*
 * Stores an IR source with a single POWER code in MessageDB and reads it back by its source code.
 * Then it inserts two message rows and reads them, first all at once and then as a one-row page.
 */
package com.sw.uiluupdevice;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.sw.luupdevice.IRCode;
import com.sw.luupdevice.IRSourceSort;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IR code store and the message rows in solsato.db. */
@RunWith(RobolectricTestRunner.class)
public class MessageDBTest {

	/**
	 * A source with id 3 and code TV-03 that holds one IR code whose source id, 3, matches it.
	 * Each call builds fresh objects, so comparing against tv() compares values, not the stored
	 * instance.
	 */
	private static IRSourceSort tv() {
		IRCode power = new IRCode();
		power.setId(7);
		power.setSourceId(3);
		power.setActionName("POWER");
		power.setCode("sendir,1:1,1,38000,1,1,342,171,21,21,21,64,21,1500");
		IRSourceSort sort = new IRSourceSort();
		sort.setId(3);
		sort.setSerios("RM-L1");
		sort.setName("客厅电视");
		sort.setCode("TV-03");
		sort.setIrCodes(Arrays.asList(power));
		return sort;
	}

	@Test
	public void storedCodesAndMessagesAreFound() {
		MessageDB db = new MessageDB(RuntimeEnvironment.getApplication());
		db.insertIrCode(tv());
		IRSourceSort found = db.getIRCode("TV-03");
		assertEquals(1, found.getIrCodes().size());
		IRCode code = found.getIrCodes().get(0);
		assertEquals(7, code.getId());
		assertEquals(3, code.getSourceId());
		assertEquals("POWER", code.getActionName());
		assertEquals(tv().getIrCodes().get(0).getCode(), code.getCode());
		// An unknown source code gives an object with an empty code list, not null.
		assertEquals(0, db.getIRCode("TV-04").getIrCodes().size());

		db.insert("网关1", "客厅", "阳台门磁", "1");
		db.insert("网关1", "卧室", "卧室门磁", "0");
		try (Cursor rows = db.select()) {
			assertEquals(2, rows.getCount());
			rows.moveToFirst();
			// The row inserted second comes first in what select returns.
			assertEquals("卧室门磁", rows.getString(rows.getColumnIndexOrThrow(MessageDB.DEVICE_NAME)));
			assertEquals("0", rows.getString(rows.getColumnIndexOrThrow(MessageDB.TRIPPED)));
		}
		// select(1, 1) gives one row, the one that follows the first row in the order of select().
		try (Cursor page = db.select(1, 1)) {
			assertEquals(1, page.getCount());
			page.moveToFirst();
			assertEquals("阳台门磁", page.getString(page.getColumnIndexOrThrow(MessageDB.DEVICE_NAME)));
		}
		db.close();
	}
}
