/*
 * Keeps one shared FinalDb handle for the database named by DataBaseName, which the Bus classes
 * fetch through getInstance. The first call opens it with a schema version and an upgrade hook
 * that drops both tables. It then queries each bean class once before returning the handle.
 */
package paet.cellcom.com.cn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.Wdcl;

public class DbHelp {
	private static FinalDb finalDb;
	
	/**
	 * Raising this number makes the upgrade hook run, which drops the pafk and wdcl tables and so
	 * discards their stored rows.
	 */
	private static int version = 6;
	
	private static String DataBaseName = "paet";
	
	public static String PafkTableName = "pafk";
	
	public static String WdclTableName = "wdcl";
	
	 private DbHelp()  
	    {	    	
		 
	    }  
    
    public static synchronized FinalDb getInstance(Context ctx)  
    {  
    	if(finalDb!=null)
    		return finalDb;
    	else
    	{
    		 finalDb = FinalDb.create(ctx, DataBaseName,true,version,new FinalDb.DbUpdateListener() {
	                @Override
	                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	                	
	                	
	                    	db.execSQL("DROP TABLE IF EXISTS " + PafkTableName);
	                    	db.execSQL("DROP TABLE IF EXISTS " + WdclTableName);
	                	
	                    }
	            });
    		 
			    //初始化数据库*********************************************
    		finalDb.findAllByWhere(Pafk.class, " CLWID = '1012' ");
    		finalDb.findAllByWhere(Wdcl.class, " account = '120122' ");
    		 return 	 finalDb;
    	}
    }
}
