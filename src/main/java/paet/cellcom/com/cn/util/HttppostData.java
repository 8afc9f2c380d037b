/*
 * Sends a form-encoded POST to FlowConsts.SERVER_URL and returns the response body as a string.
 * The POST carries two caller-supplied values, fixed service fields and a signature. The timeout
 * fields are written into one shared params object, and the constructors and setTimeOut build a
 * new DefaultHttpClient from it, so a change affects only later calls. On a non-200 status the
 * result is an "Error Response: " text, and on an I/O failure it is the empty string.
 */
package paet.cellcom.com.cn.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import paet.cellcom.com.cn.net.FlowConsts;

public class HttppostData {
	// Key used to sign requests to the query service
	private static final String SERVER_KEY = "YOUR_SERVER_KEY";

	DefaultHttpClient client;
	HttpParams httpParameters = new BasicHttpParams();
	/**
	 * Both timeouts are in milliseconds, so 20000 allows 20 seconds to connect and 20 seconds to
	 * wait for data.
	 */
	int timeoutConnection = 20000;
	int timeoutSocket = 20000;
	
	/**
	 * Replaced on every getJdcnsData call, so it holds only the most recent request.
	 */
	HttpPost post;
	
	
	public HttppostData(){
		initClient();
	}
	
	public HttppostData(int timeOutConnect, int timeOutSocket){
		this.timeoutConnection = timeOutConnect;
		this.timeoutSocket = timeOutSocket;
		initClient();
	}
	
	/**
	 * Applies one value to both timeouts and rebuilds the client.
	 */
	public void setTimeOut(int timeOut){
		this.timeoutConnection = timeOut;
		this.timeoutSocket = timeOut;
		initClient();
	}
	
	private void initClient(){
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		// The client takes the params when it is built, so the timeout fields must be set before
		// this runs.
		client = new DefaultHttpClient(httpParameters);
		
	}
	
	public String getJdcnsData(String cph, String fdjnum){
		String data = "";
		
		post = new HttpPost(FlowConsts.SERVER_URL);
		
		try {
			// Integer division gives whole seconds, e.g. 12345678 ms becomes 12345.
			long timestamp = System.currentTimeMillis()/1000;
			// The signature covers the same timestamp that is sent as "ts", so the two values must
			// stay in step.
			String signmsg = ContextUtil.encodeMD5(SERVER_KEY+timestamp);
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();  
			params.add(new BasicNameValuePair("CPHM", cph));
			params.add(new BasicNameValuePair("FDJH", fdjnum));
			params.add(new BasicNameValuePair("serviceId", "1001"));
			params.add(new BasicNameValuePair("ts", timestamp+""));
			params.add(new BasicNameValuePair("custId", "YOUR_CUST_ID"));
			params.add(new BasicNameValuePair("version", "1.0"));
			params.add(new BasicNameValuePair("signmsg", signmsg));
			 		
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			
			System.out.println("post.getURI().toString()------------->"+post.getURI().toString());
			
			HttpResponse response = client.execute(post);
			// Only status 200 returns the body, any other status returns its status line.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				data = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			}else {
				data = "Error Response: " + response.getStatusLine().toString();
			}
			System.out.println("data------------->"+data);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		// Stays "" when execute or reading the body throws, because the exceptions are only
		// printed.
		return data;
	}

	
	
}
