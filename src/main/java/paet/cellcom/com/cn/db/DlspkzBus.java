/*
 * Counts, reads and updates Dlspkz rows keyed by the file name of a picture path, using the shared
 * handle from DbHelp.
 */
package paet.cellcom.com.cn.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

import paet.cellcom.com.cn.bean.Dlspkz;

public class DlspkzBus {
	
	FinalDb finalDb;
	
		
	public DlspkzBus(Context ctx )
	{
		finalDb = DbHelp.getInstance(ctx); 
	}


	/**
	 * 图片位数检查
	 * @param picpath
	 * @return
	 */
	private int checkPic(String picpath)
	{
		int i=0;
		
		
		// A path that ends in a slash gives an empty name, so the count stays 0 and no query runs.
		String picname = getPicname(picpath);
		
		if(!TextUtils.isEmpty(picname))
		{
			List<Dlspkz> list = finalDb.findAllByWhere(Dlspkz.class, " picname="+DatabaseUtils.sqlEscapeString(picname));
			
			 i = list.size();
		}
		
		return i;
		
	}
	
	/**
	 * 获取图片名字
	 * @param picpath
	 * @return
	 */
	private String getPicname(String picpath)
	{
		// lastIndexOf yields -1 when there is no slash, so the whole string is kept;
		// "/sdcard/a/b.jpg" gives "b.jpg".
		String picname = picpath.substring(picpath.lastIndexOf("/") + 1);
		return picname;
	}
	
	/**
	 *	获取对应数据
	 * @param picpath
	 */
	private Dlspkz getPicDeal(String picpath)
	{
		
		
		String picname = getPicname(picpath);
		
		 List<Dlspkz> list = finalDb.findAllByWhere(Dlspkz.class, " picname="+DatabaseUtils.sqlEscapeString(picname));
				 
		 // Takes the first match and throws IndexOutOfBoundsException when no row has this name,
		 // so it relies on checkPic being above 0.
		 Dlspkz bean = list.get(0);
		
		return bean;
	}
	/**
	 * 修改数据
	 * @param bean
	 */
	private void savePicDeal(Dlspkz bean)
	{
		finalDb.update(bean);
	}
}
