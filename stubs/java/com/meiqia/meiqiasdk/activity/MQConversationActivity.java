// Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk.activity.MQConversationActivity): says the service is not available here.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("客服服务在此不可用");
        setContentView(tv);
    }
}
