/*
 * Entry points for handling Jqyw lists, using a FinalDb handle supplied by the caller; DataDeal
 * hands back its input list and DataPushDeal a new empty list.
 */
package paet.cellcom.com.cn.db;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import paet.cellcom.com.cn.bean.Jqyw;

public class JqywBus {
	
	FinalDb finalDb;
	
	public JqywBus(FinalDb finalDb)
	{
		this.finalDb = finalDb;
	}
	
	
	

	public List<Jqyw> DataDeal(List<Jqyw> bean , String CLWID)
	{
		bean.size();
		
		return bean;
		
	}
	
	
	public List<Jqyw> DataPushDeal(List<Jqyw> bean , String CLWID)
	{
		
		List<Jqyw> lists =new ArrayList<Jqyw>();

		return lists;
	}
	
	
}
