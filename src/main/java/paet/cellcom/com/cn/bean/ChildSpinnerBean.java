/*
 * Holds an id and a display name for one dependent choice. SpinnerChildAdapter shows only the
 * name, and the id travels with the choice.
 */
package paet.cellcom.com.cn.bean;

/**
 * One dependent choice of a spinner (a police station of a district).
 */
public class ChildSpinnerBean {
	private String id;
	private String name;

	public ChildSpinnerBean() {
	}

	public ChildSpinnerBean(String id, String name) {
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

}
