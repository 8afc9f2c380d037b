/*
 * Holds an id, a display name and the ChildSpinnerBean choices that SpinnerChildAdapter can list
 * once this choice is picked.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * One choice of a spinner, with the choices that depend on it.
 */
public class SpinnerBean {
	private String id;
	private String name;
	/**
	 * Stays null unless it is set, because neither constructor fills it.
	 */
	private List<ChildSpinnerBean> childSpinnerBean;

	public SpinnerBean() {
	}

	public SpinnerBean(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ChildSpinnerBean> getChildSpinnerBean() {
		return childSpinnerBean;
	}

	public void setChildSpinnerBean(List<ChildSpinnerBean> childSpinnerBean) {
		this.childSpinnerBean = childSpinnerBean;
	}

}
