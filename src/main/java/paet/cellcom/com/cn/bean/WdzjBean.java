/*
 * Pairs a name with a list of WdzjNumberBean entries; the list stays null, even after the
 * name-only constructor, until setWdzjNumberBeans is called.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * One kind of paper in 我的证件, with its numbers.
 */
public class WdzjBean {
	private String name;
	private List<WdzjNumberBean> wdzjNumberBeans;

	public WdzjBean() {
	}

	public WdzjBean(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<WdzjNumberBean> getWdzjNumberBeans() {
		return wdzjNumberBeans;
	}

	public void setWdzjNumberBeans(List<WdzjNumberBean> wdzjNumberBeans) {
		this.wdzjNumberBeans = wdzjNumberBeans;
	}

}
