/*
 * Read with the Simple XML library. Setting strict to false skips unknown elements, and required
 * false leaves a missing state or errorinfo null.
 */
package paet.cellcom.com.cn.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of the password change; state "N" means failure.
 */
@Root(strict = false)
public class ModifyPwdComm {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String errorinfo;

	public String getState() {
		return state;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

}
