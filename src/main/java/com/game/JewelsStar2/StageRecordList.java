/*
 * Keeps StageRecord cells in insertion order with a separate count, which every add raises by one
 * and clear resets to zero.
 */
package com.game.JewelsStar2;

import java.util.LinkedList;

public class StageRecordList {
	private LinkedList<StageRecord> records;
	private int count;

	public StageRecordList() {
		this.records = new LinkedList<>();
		// The list is still empty here, so the loop removes nothing and only count is zeroed.
		this.clear();
	}

	public int getCount() {
		return this.count;
	}

	public StageRecord getRecord(int index) {
		// Indexes at or past count give null, but a negative index reaches LinkedList.get, which
		// throws IndexOutOfBoundsException.
		return index >= this.count ? null : this.records.get(index);
	}

	public void addRecord(int kind, int row, int column) {
		StageRecord record = new StageRecord();
		record.setCell(kind, row, column);
		this.records.add(record);
		this.count++;
	}

	public void addDetailedRecord(int kind, int row, int column, int gemKind,
			int x, int y) {
		StageRecord record = new StageRecord();
		record.setCellDetailed(kind, row, column, gemKind, x, y);
		this.records.add(record);
		this.count++;
	}

	public void clear() {
		if (this.records != null) {
			// Removes count entries from the tail; because every add also raises count, this
			// empties the list.
			for (int i = 0; i < this.count; ++i) {
				this.records.removeLast();
			}
		}
		this.count = 0;
	}

}
