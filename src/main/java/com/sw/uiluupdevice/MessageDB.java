/*
 * SQLite helper for the local database, which holds three tables: a message log of host, room and
 * device names with a tripped value and a timestamp, IR source sorts, and the IR codes that belong
 * to them. Message rows are written by insert, read newest-first through either select method and
 * removed by delete. IR codes are stored with insertIrCode and read back by source code with
 * getIRCode, which joins IR_CODE.SOURCE_ID to IR_SOURCE_SORT.id.
 */
package com.sw.uiluupdevice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sw.luupdevice.IRCode;
import com.sw.luupdevice.IRSourceSort;
import pub.functions.DateFuncs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDB extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "message_table";
	private static final String DATABASE_NAME = "solsato.db";
	public static final String ID = "_id";
	public static final String HOST_NAME = "host_name";
	public static final String ROOM_NAME = "room_name";
	public static final String DEVICE_NAME = "device_name";
	public static final String TRIPPED = "tripped";
	public static final String CURRENT_TIME = "current_time";

	public MessageDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The message table's _id is autoincrement, so ordering by it gives insertion order and
		// the selects can list newest first.
		String sql = "CREATE TABLE " + TABLE_NAME + " (" + ID
				+ " INTEGER primary key autoincrement, " + HOST_NAME
				+ " text," + ROOM_NAME + " text, " + DEVICE_NAME + " text,"
				+ TRIPPED + " text," + CURRENT_TIME + " text);";
		db.execSQL(sql);
		
		// IR ids are plain integer keys with no autoincrement, so callers supply them on insert.
		sql = "CREATE TABLE IR_SOURCE_SORT("
				+ "id INTEGER primary key," + "SERIOS text,"
				+ "NAME text,CODE text,"
				+ "IR_CONTROL_CODE text);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE IR_CODE(" + "id INTEGER primary key,"
				+ "SOURCE_ID text,"
				+ "ACTION_NAME text,"
				+ "CODE text);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all three tables and recreates them, so stored messages and IR
		// codes are lost on upgrade.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		db.execSQL("DROP TABLE IF EXISTS IR_SOURCE_SORT");
		db.execSQL("DROP TABLE IF EXISTS IR_CODE");
		onCreate(db);
	}

	public Cursor select() {
		SQLiteDatabase db = this.getReadableDatabase();
		// In "limit 0,10" the first number is the offset and the second the row count, so this
		// returns at most the ten newest messages.
		String sql = "select * from " + TABLE_NAME + " order by " + ID + " desc limit 0,10";
		return db.rawQuery(sql, null);
	}
	
	public IRSourceSort getIRCode(String code) {
		SQLiteDatabase db = this.getReadableDatabase();
		// the code is bound as an argument; a null code matches nothing
		String sql = "select b.* from IR_CODE b,IR_SOURCE_SORT a where b.SOURCE_ID=a.id and a.code="
				+ (code == null ? "null" : "?");
		Cursor cursor = db.rawQuery(sql, code == null ? null : new String[] { code });
		// An object is always returned; when no row matches, it carries the requested code and an
		// empty list.
		IRSourceSort irSourceSort=new IRSourceSort();
		irSourceSort.setCode(code);
		irSourceSort.setIrCodes(new ArrayList<IRCode>());
		IRCode irCode=null;
		while (cursor.moveToNext()) {
			// Columns are read by position, so this relies on IR_CODE being created in the order
			// id, SOURCE_ID, ACTION_NAME, CODE.
			int i = 0;
			irCode=new IRCode();
			irCode.setId(cursor.getLong(i++));
			irCode.setSourceId(cursor.getLong(i++));
			irCode.setActionName(cursor.getString(i++));
			irCode.setCode(cursor.getString(i++));
			irSourceSort.getIrCodes().add(irCode);
		}
		cursor.close();
		return irSourceSort;
	}
	
	public void insertIrCode(IRSourceSort irSourceSort){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// SQLite column names are case-insensitive, so "ID" fills the id column.
		cv.put("ID", irSourceSort.getId());
		cv.put("SERIOS", irSourceSort.getSerios());
		cv.put("NAME", irSourceSort.getName());
		cv.put("CODE", irSourceSort.getCode());
		cv.put("IR_CONTROL_CODE", irSourceSort.getCode());
		// SQLiteDatabase.insert returns -1 instead of throwing when a row fails, for example on a
		// duplicate id, and each insert here runs separately, so the codes are still inserted if
		// the source row fails.
		db.insert("IR_SOURCE_SORT", null, cv);
		List<IRCode> list=irSourceSort.getIrCodes();
		if(list!=null){
			for (IRCode irCode : list) {
				cv=new ContentValues();
				cv.put("ID",irCode.getId());
				cv.put("SOURCE_ID", irCode.getSourceId());
				cv.put("ACTION_NAME", irCode.getActionName());
				cv.put("CODE", irCode.getCode());
				db.insert("IR_CODE", null, cv);
			}
		}
	}

	public Cursor select(int start, int len) {
		SQLiteDatabase db = this.getReadableDatabase();
		// start is the offset and len the count; start 10 with len 10 gives the 11th to 20th
		// newest messages.
		String sql = "select * from " + TABLE_NAME + " order by " + ID + " desc limit ?,?";
		return db.rawQuery(sql, new String[] { String.valueOf(start), String.valueOf(len) });
	}

	public long insert(String host_name, String room_name, String device_name,
			String tripped) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(HOST_NAME, host_name);
		cv.put(ROOM_NAME, room_name);
		cv.put(DEVICE_NAME, device_name);
		cv.put(TRIPPED, tripped);
		// The timestamp is taken at insert time as "yyyy-MM-dd HH:mm:ss" text.
		cv.put(CURRENT_TIME, DateFuncs.dateTimeToStr(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
		// Returns the new row id, or -1 if the insert failed.
		return db.insert(TABLE_NAME, null, cv);
	}

	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = ID + " = ?";
		String[] whereValue = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, whereValue);
	}

}
