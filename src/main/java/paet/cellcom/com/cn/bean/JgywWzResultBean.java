/*
 * Carries one record read by Simple XML from seven optional elements, WFJFS through CLJGMC, each
 * kept as an unconverted String.
 */
package paet.cellcom.com.cn.bean;

import org.simpleframework.xml.Element;

public class JgywWzResultBean {
	/**
	 * Values such as FKJE and WFJFS stay as text even if they hold numbers; any arithmetic needs
	 * parsing, and a missing element gives null rather than an empty string.
	 */
	@Element(required = false)
	private String WFJFS;
	@Element(required = false)
	private String FKJE;
	@Element(required = false)
	private String WFSJ;
	@Element(required = false)
	private String WFDZ;
	@Element(required = false)
	private String JKBJ;
	@Element(required = false)
	private String WFMS;
	@Element(required = false)
	private String CLJGMC;

	public String getWFJFS() {
		return WFJFS;
	}

	public void setWFJFS(String wFJFS) {
		WFJFS = wFJFS;
	}

	public String getFKJE() {
		return FKJE;
	}

	public void setFKJE(String fKJE) {
		FKJE = fKJE;
	}

	public String getWFSJ() {
		return WFSJ;
	}

	public void setWFSJ(String wFSJ) {
		WFSJ = wFSJ;
	}

	public String getWFDZ() {
		return WFDZ;
	}

	public void setWFDZ(String wFDZ) {
		WFDZ = wFDZ;
	}

	public String getJKBJ() {
		return JKBJ;
	}

	public void setJKBJ(String jKBJ) {
		JKBJ = jKBJ;
	}

	public String getWFMS() {
		return WFMS;
	}

	public void setWFMS(String wFMS) {
		WFMS = wFMS;
	}

	public String getCLJGMC() {
		return CLJGMC;
	}

	public void setCLJGMC(String cLJGMC) {
		CLJGMC = cLJGMC;
	}
}
