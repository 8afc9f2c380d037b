/*
 * Holds one result string, with a getter only.
 */
package paet.cellcom.com.cn.bean;

/**
 * One status element, or a message on a mismatch.
 */
public class ErrorBean {
	private String result;

	public String getResult() {
		return result;
	}

}
