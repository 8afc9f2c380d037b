/*
 * Wraps a single optional keystr element read by Simple XML; @Root marks this class as an XML
 * element root.
 */
package paet.cellcom.com.cn.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Sys {
	@Element(required = false)
	private String keystr;

	public String getKeystr() {
		return keystr;
	}

	public void setKeystr(String keystr) {
		this.keystr = keystr;
	}

}
