/*
 * Host activity that creates a HomeFragment for the content frame when there is no saved state. It
 * also handles leaving the app with a double back press. The first press shows a quit toast and
 * records the time. A second press within one second broadcasts the exit action, stops
 * HeartbeatService, clears the stored s_app_id and idReceiveCoupon values, and finishes. Results
 * that come back OK go to the sharing service's handler for that request code.
 */
package com.zq.qk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.socialize.controller.UMSocialService;
import com.zq.qk.util.PreferenceUtil;

public class MainActivity extends android.support.v4.app.v {

    private static final String EXIT_ACTION = "com.exit.app" + "." + "SENDBROADCAST";

    private HomeFragment homeFragment;

    final UMSocialService shareService = com.umeng.socialize.controller.a_2.a("com.umeng.share");

    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature((int) 1);

        setContentView(R.layout.content_frame);
        // This runs only on a fresh start. After recreation from saved state the block is skipped,
        // so homeFragment stays null then.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            i().a().
                    b(R.id.content_frame, homeFragment, "Home").h();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: presses at 10000 ms and 10800 ms differ by 800, which is not over 1000, so
            // the second one exits. A gap of exactly 1000 still only shows the toast.
            if ((currentTime - lastBackPressTime) > 1000) {
                Toast.makeText(this, getString(R.string.app_quit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            } else {
                Intent exitIntent = new Intent(EXIT_ACTION);
                sendBroadcast(exitIntent);
                // stop service
                Intent serviceIntent = new Intent(this, HeartbeatService.class);
                stopService(serviceIntent);
                PreferenceUtil.put(this, "s_app_id", "");
                PreferenceUtil.put(this, "idReceiveCoupon", "");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:

                com.umeng.socialize.d.j mSsoHandler = shareService.c().a(requestCode);
                if (mSsoHandler != null) {
                    mSsoHandler.a(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
