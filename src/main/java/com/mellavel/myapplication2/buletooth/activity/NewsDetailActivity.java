/*
 * Shows one push message's web page in a WebView, loading the "url" extra from the launching
 * intent. The member, message and list IDs are also read from those extras. The back key and the
 * title back button both return resultCode to the caller and finish. sendStatusUpdate posts the
 * list id with STATUS "0" to the update URL.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ApiUrls;

public class NewsDetailActivity extends Activity
  implements View.OnClickListener
{
  private ImageView backButton;
  private String url;
  private TextView titleText;
  /**
   * Starts at 0 and has package visibility. Both exits return its current value, and NewsActivity
   * acts only when the result code is 1.
   */
  int resultCode;
  private WebView webView;
  private String memberId;
  private String pushMessageId;
  private String pushListId;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().addFlags(67108864);
    }

    setContentView(R.layout.event_detail);
    this.titleText = ((TextView)findViewById(R.id.title_text));
    this.titleText.setVisibility(View.VISIBLE);
    this.titleText.setText("消息详情");
    Intent intent = getIntent();
    // getExtras must be non-null here, so the launching intent has to carry extras.
    this.url = intent.getExtras().getString("url");
    this.memberId = intent.getExtras().getString("MEMBER_ID");
    this.pushMessageId = intent.getExtras().getString("PUSHMESSAGE_ID");
    this.pushListId = intent.getExtras().getString("PUSHLIST_ID");
    System.out.println("MEMBER_ID=" + this.memberId + " PUSHMESSAGE_ID" + this.pushMessageId);
    this.backButton = ((ImageView)findViewById(R.id.title_newsback));
    this.backButton.setOnClickListener(this);
    this.webView = ((WebView)findViewById(R.id.event_web_view));
    this.webView.setWebViewClient(new NewsDetailWebViewClient(this));
    loadUrl(this.url);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode) {
    case 4:
      // Key code 4 is the back key. The result is set before finish, so the caller receives it.
      setResult(this.resultCode);
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  private void loadUrl(String url) {
    try {
      // Any exception from loading is printed and swallowed, and the page then stays blank.
      this.webView.loadUrl(url);
      System.out.println("url:" + url);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void onClick(View view)
  {
    switch (view.getId()) {
    case R.id.title_newsback:
      setResult(this.resultCode);
      finish();
    }
  }

  final void sendStatusUpdate() {
    (new AsyncHttpClient()).post(ApiUrls.updateStatusUrl, this.buildStatusParams(), new NewsDetailHttpCallback(this));
  }

  public RequestParams buildStatusParams() {
    RequestParams params = new RequestParams();
    params.put("PUSHLIST_ID", this.pushListId);
    // The status is always sent as "0"; the only other parameter is the list id taken from the
    // intent.
    params.put("STATUS", "0");
    System.out.println("url_updState参数" + this.pushListId);
    return params;
  }
}
