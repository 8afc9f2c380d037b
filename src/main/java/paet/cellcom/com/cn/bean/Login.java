/*
 * Holds a single result string, with a getter only.
 */
package paet.cellcom.com.cn.bean;

/**
 * One status element: "1" done, anything else refused.
 */
public class Login {
	private String result;

	public String getResult() {
		return result;
	}

}
