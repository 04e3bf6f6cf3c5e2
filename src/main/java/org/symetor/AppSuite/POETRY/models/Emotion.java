/*
 * Stores Category's fields in the mobile_emotions table and adds no fields or methods of its own.
 */
package org.symetor.AppSuite.POETRY.models;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mobile_emotions")
public class Emotion extends Category{
}
