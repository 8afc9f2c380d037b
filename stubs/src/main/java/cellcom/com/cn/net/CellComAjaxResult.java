// Stand-in for the maker's network library (cellcom.com.cn.net): a reply body, read as JSON with
// Gson, as XML with simple-xml, or as the server's flat XML layer with the JDK's DOM parser.
package cellcom.com.cn.net;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CellComAjaxResult {

	public enum ParseType {
		GSON, XML
	}

	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	private final String body;

	public CellComAjaxResult(String body) {
		this.body = body;
	}

	public Object getResult() {
		return body;
	}

	/** Returns null when the body does not parse into cls. */
	public <T> T read(Class<T> cls, ParseType type) {
		try {
			if (type == ParseType.XML) {
				return new Persister().read(cls, body, false);
			}
			return GSON.fromJson(body, cls);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads {@code <root><state/><errorcode/><errorinfo/><record>..</record>..</root>} into
	 * {state, errorcode, errorinfo, records}; each record maps every asked key to its text ("" when absent).
	 */
	public Object[] readOnlyLayer(String[] recordKeys, ParseType type) {
		ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			Element root = builder.parse(new InputSource(new StringReader(body))).getDocumentElement();
			for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
				if ("record".equals(node.getNodeName())) {
					HashMap<String, String> record = new HashMap<String, String>();
					for (String key : recordKeys) {
						record.put(key, childText(node, key));
					}
					records.add(record);
				}
			}
			return new Object[] { childText(root, "state"), childText(root, "errorcode"), childText(root, "errorinfo"), records };
		} catch (Exception e) {
			return new Object[] { "N", "", "返回数据无法解析", new ArrayList<HashMap<String, String>>() };
		}
	}

	private static String childText(Node parent, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
				return node.getTextContent().trim();
			}
		}
		return "";
	}
}
