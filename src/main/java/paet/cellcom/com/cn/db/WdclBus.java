/*
 * Keeps the vehicle records (Wdcl rows) tied to an account in the shared database from DbHelp.
 * Each clearing save method first calls DataClearDeal, which reads the account's rows through
 * DataGetDeal and deletes them one by one. It then writes fresh rows numbered by slot. Account
 * matching uses a LIKE pattern built by likeLiteral.
 */
package paet.cellcom.com.cn.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

import paet.cellcom.com.cn.bean.GrzxUserInfoResultBean;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.util.LogMgr;

public class WdclBus {
	
	FinalDb finalDb;
	
		
	public WdclBus(Context ctx )
	{
		finalDb = DbHelp.getInstance(ctx); 
	}
	
	/**
	 * 判断需要写入车辆的个数并且存入车牌号
	 * @param account
	 */
	public void DataSaveDeal(String account, GrzxUserInfoResultBean bean)
	{
		// Clearing first leaves the account with only the slots written below, so a slot left
		// blank in the bean disappears from the table.
		DataClearDeal(account);
		
		
			//判断他本身的车牌和驾驶证信息有没有设置完整
			if(!TextUtils.isEmpty(bean.getJSZ().trim())&&!TextUtils.isEmpty(bean.getCarNo())){
				LogMgr.showLog("account------------>"+account);
				LogMgr.showLog("bean.getJSZ()------------>"+bean.getJSZ());
				LogMgr.showLog("bean.getHPZL()------------>"+bean.getHPZL());
				LogMgr.showLog("bean.getCarNo()------------>"+bean.getCarNo());
				LogMgr.showLog("bean.getDABH()------------>"+bean.getDABH());
				LogMgr.showLog("bean.getFDJH()------------>"+bean.getFDJH());
				
				Wdcl wdcl = new Wdcl();
				wdcl.setAccount(account);
				wdcl.setNo("1");
				wdcl.setJSZ(bean.getJSZ());
				wdcl.setCarNo(bean.getCarNo());
				wdcl.setFDJH(bean.getFDJH());
				wdcl.setHPZL(bean.getHPZL());
				wdcl.setDABH(bean.getDABH());
				wdcl.setCJH(bean.getCJH());	
				
				finalDb.save(wdcl);
				
				LogMgr.showLog("第一辆车辆写入成功");
				}
			if(!TextUtils.isEmpty(bean.getJSZ2().trim())&&!TextUtils.isEmpty(bean.getCarNo2())){
				LogMgr.showLog("bean.getJSZ2()------------>"+bean.getJSZ2());
				LogMgr.showLog("bean.getHPZL2()------------>"+bean.getHPZL2());
				LogMgr.showLog("bean.getCarNo2()------------>"+bean.getCarNo2());
				LogMgr.showLog("bean.getDABH2()------------>"+bean.getDABH2());
				LogMgr.showLog("bean.getFDJH2()------------>"+bean.getFDJH2());
				
				Wdcl wdcl = new Wdcl();
				wdcl.setAccount(account);
				wdcl.setNo("2");
				wdcl.setJSZ(bean.getJSZ2());
				wdcl.setCarNo(bean.getCarNo2());
				wdcl.setFDJH(bean.getFDJH2());
				wdcl.setHPZL(bean.getHPZL2());
				wdcl.setDABH(bean.getDABH2());
				wdcl.setCJH(bean.getCJH2());	
				

				finalDb.save(wdcl);
				
				LogMgr.showLog("第二辆车辆写入成功");
			}
			if(!TextUtils.isEmpty(bean.getJSZ3().trim())&&!TextUtils.isEmpty(bean.getCarNo3())){
				
				LogMgr.showLog("bean.getJSZ3()------------>"+bean.getJSZ3());
				LogMgr.showLog("bean.getHPZL3()------------>"+bean.getHPZL3());
				LogMgr.showLog("bean.getCarNo3()------------>"+bean.getCarNo3());
				LogMgr.showLog("bean.getDABH3()------------>"+bean.getDABH3());
				LogMgr.showLog("bean.getFDJH3()------------>"+bean.getFDJH3());
				
				Wdcl wdcl = new Wdcl();
				wdcl.setAccount(account);
				wdcl.setNo("3");
				wdcl.setJSZ(bean.getJSZ3());
				wdcl.setCarNo(bean.getCarNo3());
				wdcl.setFDJH(bean.getFDJH3());
				wdcl.setHPZL(bean.getHPZL3());
				wdcl.setDABH(bean.getDABH3());	
				
				finalDb.save(wdcl);
				
				LogMgr.showLog("第三辆车辆写入成功");
			}
		
	}

	/**
	 * 存入单辆车辆及车架号
	 * @param account
	 */
	public void DataSaveDealCjh(String account, String jszC, String carNO, String fdjC, String hpzlC, String dabhC, String CJH)
	{
		// Replaces all of the account's rows with this single slot-1 row.
		DataClearDeal(account);


			Wdcl wdcl = new Wdcl();
			wdcl.setAccount(account);
			wdcl.setNo("1");
			wdcl.setJSZ(jszC);
			wdcl.setCarNo(carNO);
			wdcl.setFDJH(fdjC);
			wdcl.setHPZL(hpzlC);
			wdcl.setDABH(dabhC);
			wdcl.setCJH(CJH);

			finalDb.save(wdcl);

			LogMgr.showLog("车架号写入成功");

	}
	/**
	 * 删除个人车辆
	 */
	public void DataClearDeal(String account)
	{	
		
			List<Wdcl> lists = DataGetDeal(account);
			
			
			// Each row is deleted individually; an empty result deletes nothing.
			if(lists .size()>0)
			{
				for(Wdcl bean : lists)
				{
					finalDb.delete(bean);
				}
			}
	}
	
	/**
	 * 判断这个人有没有将自己的车,并读取
	 * @param account
	 * @return
	 */
	public List<Wdcl> DataGetDeal(String account)
	{
		LogMgr.showLog("account------------>"+account);
		// SQLite's LIKE ignores case for ASCII letters, so accounts that differ only in letter
		// case also match.
		List<Wdcl> lists = finalDb.findAllByWhere(Wdcl.class, " account like "+likeLiteral(account)+" escape '\\'");
		
		return lists;
		
	}
	
	
	/**
	 *存入车辆
	 * @param wdcl
	 */
	public void DataSaveDeal(Wdcl wdcl)
	{
		// Adds the row as given and does not clear the account's existing rows, so repeated calls
		// add further rows.
		finalDb.save(wdcl);		
	}
	
	private static String likeLiteral(String value)
	{
		// Backslash is escaped first so the escapes added for % and _ are not doubled; "12_3"
		// becomes '12\_3', which with escape '\' matches only 12_3 and not 1203.
		String text = String.valueOf(value).replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
		return DatabaseUtils.sqlEscapeString(text);
	}
	

}
