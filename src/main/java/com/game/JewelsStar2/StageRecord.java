package com.game.JewelsStar2;

/**
 * Every field starts at 0.
 */
public class StageRecord {

	private int kind = 0;
	private int row = 0;
	private int column = 0;
	private long delay = 0;
	private int span = 0;
	private int bonus = 0;

	public StageRecord() {
	}

	public int getKind() {
		return kind;
	}

	/**
	 * Only kind, row and column change, so delay, span and bonus keep any earlier values.
	 */
	public void setCell(int kind, int row, int column) {
		this.kind = kind;
		this.row = row;
		this.column = column;
	}

	public void setCellDetailed(int kind, int row, int column, int delay,
			int span, int bonus) {
		this.kind = kind;
		this.row = row;
		this.column = column;
		// The int delay is widened to the long field.
		this.delay = delay;
		this.span = span;
		this.bonus = bonus;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public long getDelay() {
		return delay;
	}

	public int getSpan() {
		return span;
	}

	public int getBonus() {
		return bonus;
	}

}
