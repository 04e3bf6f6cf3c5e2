package org.symetor.AppSuite.POETRY.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A subject adds the name of its icon drawable to the Category columns.
 */
@DatabaseTable(tableName = "mobile_subjects")
public class Subject extends Category {
	@DatabaseField(columnName = "icon")
	private String icon;

	public String getIconResourceName() {
		return icon;
	}
}
