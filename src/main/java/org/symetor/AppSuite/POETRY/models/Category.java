package org.symetor.AppSuite.POETRY.models;

import android.graphics.Color;

import com.j256.ormlite.field.DatabaseField;

/**
 * The columns that every category table (moods, subjects) shares. The colour is stored as a
 * "#RRGGBB" string.
 */
public abstract class Category {
	@DatabaseField(columnName = "id", id = true)
	private int id;

	@DatabaseField(columnName = "name")
	private String name;

	@DatabaseField(columnName = "color")
	private String color;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The colour, slightly see-through, for list rows.
	 */
	public int getColorValue() {
		return getColorValue(false);
	}

	/**
	 * The colour, fully opaque when asked, as setBackgroundColor takes it.
	 */
	public int getColorValue(boolean opaque) {
		int value = Color.parseColor(color);
		return opaque ? value : (value & 0x00FFFFFF) | 0xE6000000;
	}
}
