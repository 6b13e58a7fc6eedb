/*
 * Shows one message passed in as the serializable "MESSAGE" extra: its type picks the screen
 * title, then its time and content fill the layout. Once the views are filled it sends the message
 * id to the server through superTipMessage, with the stored access token as a header; the reply is
 * only logged.
 */
package com.elvario.taoanservice.management.supermanager.messages;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.MessageListData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.HashMap;

public class SuperMessageDetailActivity extends BaseTitleActivity {
    /**
     * Filled in initView from the message type and returned by getMyTitle.
     */
    private String title;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected String getMyTitle() {
        return title;
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        MessageListData.ListBean message = (MessageListData.ListBean) intent.getSerializableExtra("MESSAGE");
        // "system", "ticket" and any unrecognised type all share the same title; only "activity"
        // and "order" get their own.
        if (message.getType().equals("system") || message.getType().equals("ticket")) {
            title = "系统消息";
        } else if (message.getType().equals("activity")) {
            title = "临保消息";
        } else if (message.getType().equals("order")) {
            title = "订单消息";
        } else {
            title = "系统消息";
        }

        // The inherited title view is set directly with the title worked out above.
        titleTv.setText(title);
        TextView timeTv = findViewById(R.id.timeTv);
        timeTv.setText(message.getCreatedTime());

        TextView contentTv = findViewById(R.id.contentTv);
        contentTv.setText(message.getContent());
        // Runs after the content is on screen; a failure only produces a log entry and does not
        // affect what is shown.
        tipMessage(message.getId());
    }

    private void tipMessage(int messageId) {
        HashMap<String, String> headerMap = new HashMap<>();
        // The access token saved at login is sent as the X-Auth-Token header.
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.superTipMessage(getApplicationContext(), headerMap, messageId, new RestCallback() {
            @Override
            public void success(Object object) {
                Log.e("tipMessage", "success");
            }

            @Override
            public void failed(ErrorModel errorModel) {
                Log.e("tipMessage", errorModel.getError());
            }
        });
    }
}
