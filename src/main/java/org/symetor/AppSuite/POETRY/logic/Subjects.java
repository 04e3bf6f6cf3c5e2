/*
 * Loads Subject rows through the dao that PoemLogicBase builds for the Subject class. Both lookups
 * return null instead of throwing when the query raises SQLException.
 */
package org.symetor.AppSuite.POETRY.logic;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

import org.symetor.AppSuite.POETRY.models.Subject;

public class Subjects extends PoemLogicBase<Subject> {
	public Subjects(Context context) throws SQLException {
		super(context, Subject.class);
	}

	public Subject get(int id) {
		Subject result = null;
		try {
			result = dao.queryForId(id);
		}catch (SQLException sqle){
			
		}
		
		return result;
	}
	
	public List<Subject> findAll(){
		List<Subject> result = null;
		try{
			result = dao.queryForAll();
		}catch(SQLException sqle){
			
		}
		return result;
	}
}
