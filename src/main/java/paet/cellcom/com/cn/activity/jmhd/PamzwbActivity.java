/*
 * Web screen that loads one of three fixed pages chosen by the "tag" string extra and sets the top
 * bar title to match. Every link the user follows is loaded in the same WebView, and nowurl
 * records the last URL loaded or navigated to. Page load progress is shown in the window progress
 * bar, and the page title becomes the activity title.
 */
package paet.cellcom.com.cn.activity.jmhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;

public class PamzwbActivity extends ActivityFrame {

	private WebView webView;
	private String nowurl;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jmhd_pamzwb);		
		InitView();
		InitData();
		InitListener();
	}
    private void InitListener()
    {
    	
    }
	private void InitData()
	{
		Intent in=getIntent();
		String tag=in.getStringExtra("tag");
		// Settings and clients are applied before any loadUrl call, so the first page already
		// loads with JavaScript, zoom and the GBK default encoding.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setDefaultTextEncodingName("GBK"); // 设置默认编码
		webView.setWebChromeClient(new WebChromeClient() { 
			   @Override
			   public void onProgressChanged(WebView view, int newProgress) { 
			    // WebView reports progress as 0–100, while the window progress feature uses
			    // 0–10000, so the value is scaled by 100; for example, 50 becomes 5000.
			    getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100); 
			    super.onProgressChanged(view, newProgress);
			   } 
			   
			   @Override
			   public void onReceivedTitle(WebView view, String title) { 
			    // This sets the activity window title, which is separate from the top bar title
			    // set in InitData.
			    PamzwbActivity.this.setTitle(title); 
			     super.onReceivedTitle(view, title); 
			   } 
			 });
		// A tag other than "1", "2" or "3" loads no page and leaves the top bar title unset.
		if(tag.equals("1"))
		{
			SetTopBarTitle(getResources().getString(R.string.paet_jmhd_pamzwbxinlang));
			webView.loadUrl("http://weibo.com/example_police");
			nowurl="http://weibo.com/example_police";
		}
		else if(tag.equals("2"))
		{
			SetTopBarTitle(getResources().getString(R.string.paet_jmhd_pamzwbtenxun));
			webView.loadUrl("http://e.t.qq.com/example_police");	
			nowurl="http://e.t.qq.com/example_police";
		}
		else if(tag.equals("3"))
		{
			SetTopBarTitle(getResources().getString(R.string.paet_jmhd_jsw));
			webView.loadUrl("http://www.police-portal.example");	
			nowurl="http://www.police-portal.example";
		}
	    
	}
	private void InitView()
	{
		webView=(WebView)findViewById(R.id.webView);
	}
	
	/**
	 * Returning true tells the WebView the app handled the URL itself. Loading it into the same
	 * view keeps navigation here rather than handing it to another app, and nowurl follows each
	 * step.
	 */
	private class WebPageClient extends WebViewClient {
		 @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
		   // keep navigation inside this WebView
		   view.loadUrl(url);
		   nowurl=url;
		   return true;
		  }
	 }

}
