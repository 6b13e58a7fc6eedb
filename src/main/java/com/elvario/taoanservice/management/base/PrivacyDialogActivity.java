/*
 * Shows the user agreement and privacy policy for consent: a WebView loads the page given by the
 * contentUrl extra, a line of text below it links to the two separate documents, and two buttons
 * end the activity with a result. onCreate binds the views and WebView settings, then loadData
 * stores the three URL extras in fields, and setOnClickListern builds the clickable spans whose
 * handlers read those fields later. Agreeing needs the check box ticked. Both buttons finish with
 * RESULT_OK and carry the choice in the boolean isAgree extra, so a caller must read the extra
 * rather than the result code.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.tools.DialogTool;

/**
 * 用户协议和隐私政策
 **/
public class PrivacyDialogActivity extends AppCompatActivity {

    private TextView titleTv;
    private WebView privacyWebview;
    private TextView privacyContent;
    private CheckBox agreeCheckBox;
    private TextView agreeTv;
    private TextView disagreeTv;
    private WebSettings settings;
    private String linkUrl;
    private String userProtocolUrl;
    private String privacyProtocolUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity from being finished by a touch outside its window.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_privacy_dialog);
        titleTv = findViewById(R.id.title);
        privacyWebview = findViewById(R.id.privacy_webview);
        privacyContent = findViewById(R.id.privacy_content);
        agreeCheckBox = findViewById(R.id.agree_check_box);
        agreeTv = findViewById(R.id.agree);
        disagreeTv = findViewById(R.id.disagree);
        settings = privacyWebview.getSettings();
        settings.setSupportZoom(true);
        // Text zoom is fixed at 100 percent, so the page text does not scale with the system font
        // size setting.
        settings.setTextZoom(100);
        loadData();
        setOnClickListern();
    }

    /**
     * 加载的数据
     */
    private void loadData() {
        titleTv.setText("淘安管理端《用户协议》和《隐私政策》");
        Intent intent = getIntent();
        if (intent != null) {
            linkUrl = intent.getStringExtra("contentUrl");
            userProtocolUrl = intent.getStringExtra("userProtocolUrl");
            // The privacy URL is read under the key privacyProtocol, not privacyProtocolUrl, so
            // callers must use these exact keys.
            privacyProtocolUrl = intent.getStringExtra("privacyProtocol");
        }
        privacyWebview.getSettings().setJavaScriptEnabled(true);

        privacyWebview.loadUrl(linkUrl);
        //打开链接不使用手机浏览器
        privacyWebview.setWebViewClient(new WebViewClient(){
            // Returning true means this handler has dealt with the URL. http and https pages load
            // in this same WebView, and any other scheme goes to whichever app handles ACTION_VIEW
            // for it. If starting that activity throws, for example when no app handles the
            // scheme, returning false lets the WebView try the URL itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try{
                    if ((url.startsWith("http:") ||url.startsWith("https:"))) {
                        view.loadUrl(url);
                        return true;
                    }
                    Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(intent);
                }
                catch (Exception e){
                    return false;
                }
                return true;
            }
        });
    }


    /**
     * 点击事件
     */
    private void setOnClickListern() {
        //使协议隐私部分可以点击跳转到具体内容

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("同意").append("《用户协议》").append("和")
                .append("《隐私政策》");

        // The text 同意《用户协议》和《隐私政策》 has 15 characters: indices 2 to 7 are 《用户协议》, index 8 is 和, and
        // 9 to 14 are 《隐私政策》. That gives the ranges 2..8 and 9..15 used below, so changing any
        // appended string means changing those numbers.
        SpannableString spannableString = new SpannableString(stringBuffer.toString());

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私协议跳转
                Intent intent = new Intent(PrivacyDialogActivity.this, AboutActivity.class);
                intent.putExtra("TITLE", "隐私政策");
                intent.putExtra("LINK", privacyProtocolUrl);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline, leaving only the colour from the
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //用户协议跳转
                Intent intent = new Intent(PrivacyDialogActivity.this, AboutActivity.class);
                intent.putExtra("TITLE", "用户协议");
                intent.putExtra("LINK", userProtocolUrl);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        //设置协议为蓝色字体
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_066EB7)),
                2, 8,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_066EB7)),
                9, stringBuffer.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(userProtocolSpan, 2, 8, Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 9, stringBuffer.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, a tap on the text never reaches the ClickableSpan onClick
        // handlers.
        privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        privacyContent.setText(spannableString);

        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a ticked box lets the user agree. Otherwise a toast asks them to tick it
                // and the activity stays open.
                if (agreeCheckBox.isChecked()) {	// 选中状态
                    Intent intent = new Intent();
                    intent.putExtra("isAgree", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {// 未选中状态
                    DialogTool.showToast(PrivacyDialogActivity.this, "请先勾选'同意" + "《用户协议》和《隐私政策》'");
                }
            }
        });

        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isAgree", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
