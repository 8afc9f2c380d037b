/*
 * Holds a single string field, read through its only getter.
 */
package paet.cellcom.com.cn.bean;

/**
 * The looked-up value (a date, a state or a count).
 */
public class JgywResultBean {
	private String result;

	public String getResult() {
		return result;
	}

}
