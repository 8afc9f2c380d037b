// Stand-in for the Afinal library (net.tsz.afinal): one row of a raw query, by column name.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {

	private final HashMap<String, Object> columns = new HashMap<String, Object>();

	/**
	 * Only get and set exist; Afinal's DbModel also offers typed getters such as getString and
	 * getInt.
	 */
	public Object get(String column) {
		return columns.get(column);
	}

	public void set(String column, Object value) {
		columns.put(column, value);
	}
}
