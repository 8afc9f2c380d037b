/*
 * Carries one record read by Simple XML from elements named NODENAME, STATUS, CLJG, CLYJ, CLSJ and
 * SLSJ; each is optional and kept as a raw String.
 */
package paet.cellcom.com.cn.bean;

import org.simpleframework.xml.Element;

public class HzywBljdResultBean {
	/**
	 * A missing element leaves its field null, so callers must check each getter before use,
	 * including CLSJ and SLSJ, which are not parsed as times.
	 */
	@Element(required = false)
	private String NODENAME;
	@Element(required = false)
	private String STATUS;
	@Element(required = false)
	private String CLJG;
	@Element(required = false)
	private String CLYJ;
	@Element(required = false)
	private String CLSJ;
	@Element(required = false)
	private String SLSJ;

	public String getNODENAME() {
		return NODENAME;
	}

	public void setNODENAME(String nODENAME) {
		NODENAME = nODENAME;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getCLJG() {
		return CLJG;
	}

	public void setCLJG(String cLJG) {
		CLJG = cLJG;
	}

	public String getCLYJ() {
		return CLYJ;
	}

	public void setCLYJ(String cLYJ) {
		CLYJ = cLYJ;
	}

	public String getCLSJ() {
		return CLSJ;
	}

	public void setCLSJ(String cLSJ) {
		CLSJ = cLSJ;
	}

	public String getSLSJ() {
		return SLSJ;
	}

	public void setSLSJ(String sLSJ) {
		SLSJ = sLSJ;
	}


}
