/*
 * Holds one option of one question. Since there is one row per option, a question's fields repeat
 * in every option row that shares its Qid.
 */
package paet.cellcom.com.cn.bean;

/**
 * One option row of a survey question (1052).
 */
public class MypcOption {
	private String name;
	private String Qid;
	private String Qseq;
	private String Qcontent;
	private String Tname;
	private String Tid;
	private String Oseq;
	private String Ocontent;

	public String getName() {
		return name;
	}

	public String getQid() {
		return Qid;
	}

	public String getQseq() {
		return Qseq;
	}

	public String getQcontent() {
		return Qcontent;
	}

	public String getTname() {
		return Tname;
	}

	public String getTid() {
		return Tid;
	}

	public String getOseq() {
		return Oseq;
	}

	public String getOcontent() {
		return Ocontent;
	}

}
