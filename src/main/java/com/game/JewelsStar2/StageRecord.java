package com.game.JewelsStar2;

/**
 * Every field starts at 0.
 */
public class StageRecord {

	private int kind = 0;
	private int row = 0;
	private int column = 0;
	private long gemKind = 0;
	private int x = 0;
	private int y = 0;

	public StageRecord() {
	}

	public int getKind() {
		return kind;
	}

	/**
	 * Only kind, row and column change, so gemKind, x and y keep any earlier values.
	 */
	public void setCell(int kind, int row, int column) {
		this.kind = kind;
		this.row = row;
		this.column = column;
	}

	public void setCellDetailed(int kind, int row, int column, int gemKind,
			int x, int y) {
		this.kind = kind;
		this.row = row;
		this.column = column;
		// The int gemKind is widened to the long field.
		this.gemKind = gemKind;
		this.x = x;
		this.y = y;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public long getGemKind() {
		return gemKind;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

}
