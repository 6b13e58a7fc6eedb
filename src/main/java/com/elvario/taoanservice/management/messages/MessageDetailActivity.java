/*
 * Displays one message received as the "MESSAGE" intent extra: its type picks the screen title,
 * and its creation time and content fill two text views. Opening the screen also sends the message
 * id to ApiTool.tipMessage with the stored access token, and the outcome is only logged.
 */
package com.elvario.taoanservice.management.messages;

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

public class MessageDetailActivity extends BaseTitleActivity {
     private String title;

     @Override
     protected String getMyTitle() {
          return title;
     }

     @Override
     protected void goBack() {
          finish();
     }

     @Override
     protected void initView() {
          MessageListData.ListBean listBean=(MessageListData.ListBean)getIntent().getSerializableExtra("MESSAGE");
          // Types "system" and "ticket" share one title, "activity" and "order" each get their
          // own, and any other type falls back to the same title as "system".
          if(listBean.getType().equals("system")||listBean.getType().equals("ticket")){
               title="系统消息";
          }else if(listBean.getType().equals("activity")){
               title="临保消息";
          }else if(listBean.getType().equals("order")){
               title="订单消息";
          }else{
               title="系统消息";
          }
          // The header is set here directly from the computed title, in addition to getMyTitle
          // returning the same field.
          titleTv.setText(title);
          TextView timeTv=findViewById(R.id.timeTv);
          timeTv.setText(listBean.getCreatedTime());

          TextView contentTv=findViewById(R.id.contentTv);
          contentTv.setText(listBean.getContent());
          // Runs on each initView, and success and failure are only logged, so a failed call
          // leaves the screen unchanged.
          tipMessage(listBean.getId());
     }

     private void tipMessage(int messageId) {
          HashMap<String, String> headerMap = new HashMap<>();
          headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
          ApiTool.tipMessage(getApplicationContext(), headerMap, messageId, new RestCallback() {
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

     @Override
     protected int getLayOutId() {
          return R.layout.activity_message_detail;
     }
}
