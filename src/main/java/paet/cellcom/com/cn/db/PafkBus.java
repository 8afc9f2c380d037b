/*
 * Merges a fetched list of Pafk messages into the local table for one CLWID. The newest stored
 * commit time decides whether the rows are replaced and which messages count as unread. DataDeal
 * returns the table's rows for that CLWID, and DataPushDeal returns only the new messages.
 */
package paet.cellcom.com.cn.db;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.database.DatabaseUtils;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import paet.cellcom.com.cn.bean.Pafk;

public class PafkBus {

	
	FinalDb finalDb ; 

	
	public PafkBus( FinalDb finalDb)
	{
		this.finalDb = finalDb;
	}
	
	/**
	 * Null becomes the text "null" before escaping, and quotes are doubled inside a single-quoted
	 * literal, so O'K becomes 'O''K'.
	 */
	private static String quote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	
	/**
	 * 数据处理
	 * return 返回处理后的数据
	 */
	public List<Pafk> DataDeal(List<Pafk> pafks , String CLWID)
	{
		
		if(pafks.size()>0)
		{
			Date firstItemTime  =pafks.get(0).getCommitDatetime();
			Date storedTime = null;
			
			DbModel model = finalDb.findDbModelBySQL(" select max(commitDatetime) as time from "+DbHelp.PafkTableName +" where CLWID = "+quote(CLWID)+" " );
				
			try {
				if(model.get("time")!=null)
				{
					// Parses text in yyyy-MM-dd HH:mm:ss form; a parse failure is only logged and
					// leaves storedTime null, which leads to the first-store branch below.
					storedTime =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model.get("time").toString());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// With no stored time, every item is saved as unread and nothing is deleted. Otherwise
			// the rows are replaced only when the stored time is earlier than the first item's,
			// for example stored 10:00 and first item 10:05. If the stored time is 10:05 or later,
			// nothing is written.
			if(model==null||storedTime==null)
			{
				for(int j=0;j<pafks.size();j++)
				{
					pafks.get(j).setIsread("N");
					pafks.get(j).setCLWID(CLWID);
					finalDb.save(pafks.get(j));
				}
			}
			else if(storedTime.compareTo(firstItemTime)<0)
			{
				//删除同CLWID之前的数据.
				finalDb.deleteByWhere(Pafk.class, " CLWID = "+quote(CLWID)+" ");
				
				for(int i=0;i<pafks.size();i++)
				{
					// In a replacement, items after the stored time are marked N and the rest Y;
					// with stored 10:00, an item at 10:05 gets N and one at 09:50 gets Y.
					if(storedTime.compareTo(pafks.get(i).getCommitDatetime())<0)
					{
						pafks.get(i).setIsread("N");
							}
					else
					{
						pafks.get(i).setIsread("Y");
					}
					
					pafks.get(i).setCLWID(CLWID);
					
					finalDb.save(pafks.get(i));
					
					
				}
			}
			
			//获取本地库最新的数据
			
			pafks =finalDb.findAllByWhere(Pafk.class, " CLWID = "+quote(CLWID)+" ");
		}

		return pafks;
		
	}
	
	/**
	 * 如果之前已经存过数据 , 判断是否存储相同的消息  , 如果存储相同消息 ,不返回
	 */
	public List<Pafk> DataPushDeal(List<Pafk> pafks , String CLWID)
	{
		List<Pafk> listPafks = new ArrayList<Pafk>();
		
		if(pafks.size()>0)
		{
			Date firstItemTime  =pafks.get(0).getCommitDatetime();
			Date storedTime = null;
			
			DbModel model = finalDb.findDbModelBySQL(" select max(commitDatetime) as time from "+DbHelp.PafkTableName +" where CLWID = "+quote(CLWID)+" " );
				
			try {
				if(model.get("time")!=null)
				{
					storedTime =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model.get("time").toString());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			if(model==null||storedTime==null)
			{
				for(int j=0;j<pafks.size();j++)
				{
					pafks.get(j).setIsread("N");
					pafks.get(j).setCLWID(CLWID);
					finalDb.saveBindId(pafks.get(j));
					listPafks.add(pafks.get(j));
				}
			}
			else if(storedTime.compareTo(firstItemTime)<0)
			{
				//删除同CLWID之前的数据.
				finalDb.deleteByWhere(Pafk.class, " CLWID = "+quote(CLWID)+" ");
				
				for(int i=0;i<pafks.size();i++)
				{
					if(storedTime.compareTo(pafks.get(i).getCommitDatetime())<0)
					{
						pafks.get(i).setIsread("N");
						pafks.get(i).setCLWID(CLWID);
						finalDb.saveBindId(pafks.get(i));
						listPafks.add(pafks.get(i));
					}
					else
					{
						pafks.get(i).setIsread("Y");
						pafks.get(i).setCLWID(CLWID);
						finalDb.saveBindId(pafks.get(i));
						
					}
				}
			}
			
		}

		// Empty when the input was empty, or when the stored time is not earlier than the first
		// item's.
		return listPafks;
		
	}
	
	
	
}
