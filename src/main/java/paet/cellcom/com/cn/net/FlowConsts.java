/*
 * Shared constants for the networking package: server and picture endpoints, an encryption key,
 * status codes and authorization settings. Only PAET_SYS can change at runtime, through refreshIp;
 * code reading it afterwards sees the new address.
 */
package paet.cellcom.com.cn.net;

public class FlowConsts {

	 /**
	  * Not final, so refreshIp can replace it at runtime.
	  */
	 public static String PAET_SYS = "http://203.0.113.10:8000/CLIENT/DIANXIN/paet_sysinfo.jsp";
	 public static String SERVER_URL = "http://203.0.113.10:8000/request";
	 public static String PIC_URL="http://203.0.113.10:8000";

	 
	public static String key="YOUR_AES_KEY_16B";
	
	public static final String returnMessage="success";
	
	public static final String STATUS_N="N";
	public static final String STATUS_Y="Y";
	public static final String STATUS_W="W";
	public static final String STATUS_F="F";
	/**
	 * Unlike the letter codes above, this status is the digit string "1".
	 */
	public static final String STATUS_E="1";

	
	public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * 授权回调地址
     */
    public static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * 授权申请的权限范围
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
     public static final String SERVICE_IP = "http://203.0.113.20:8080/strain";
	 public static final String ZHTQ_IP="http://open.weather.com.cn/data/";

	public static void refreshIp(String ip) {
		PAET_SYS=ip+"/jxt_sys.flow";
	}
}
