/*
 * Keeps records in insertion order, gives each new one a number, and writes them all out as one
 * XML body element.
 */
package com.landalia.statisticmob.data;

import com.landalia.statisticmob.global.LandaliaLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于保存记录Record的内容
 * 
 * rid 记录id 该值用于标识body里唯一的记录,按数量增长
 */
public final class bodyData {

	/**
	 * Next number to hand out; it starts at 0 and is never reset, not even by clear.
	 */
	private int rid = 0;
	private List<recordDataBase> lsRecords = new ArrayList<recordDataBase>(); // 由统计点结合在一起的记录

	public bodyData() {
	}

	public List<recordDataBase> getLsRecords() {
		return lsRecords;
	}

	/** 清空所有数据 */
	public void clear() {
		lsRecords.clear();
	}

	/**
	 * 返回此列表中的元素数。
	 * 
	 * @return 列表的元素数
	 */
	public int size() {
		return lsRecords.size();
	}

	/**
	 * 返回对应ID的记录,如果没有则返回NULL
	 * 
	 * @param rid
	 *            记录ID
	 * @return 记录
	 */
	public recordDataBase getRecord(int rid) {
		// A linear scan returns the first record with the number, or null if none has it.
		recordDataBase rec = null;
		for (recordDataBase i : lsRecords) {
			if (i.getRid() == rid) {
				rec = i;
				break;
			}
		}

		return rec;
	}

	public void addRecord(recordDataBase rec) {
		if (rec != null) {
			// -1 marks a record with no number yet: the first three such records get 0, 1 and 2,
			// while one that already has a number keeps it and leaves the counter unchanged.
			if (rec.getRid() == -1) {
				rec.setRid(rid);
				rid++;
			}
			
			lsRecords.add(rec);
		}
	}

	/**
	 * 
	 * @param rec
	 *            记录
	 */
	public void removeRecord(recordDataBase rec) {
		lsRecords.remove(rec);
	}

	public void removeRecord(int rid) {
		recordDataBase rec = getRecord(rid);
		if (rec != null) {
			lsRecords.remove(rec);
		}
	}

	public String serialize() {
		LandaliaLog.v("bodyData.serialize");
		StringBuilder tmp = new StringBuilder();
		// An empty list serializes to "<c2></c2>".
		tmp.append("<").append(TagDef.TAG_BODY).append(">");

		for (recordDataBase i : lsRecords) {
			tmp.append(i.serialize());
		}
		tmp.append("</").append(TagDef.TAG_BODY).append(">");

		return tmp.toString();
	}
}
