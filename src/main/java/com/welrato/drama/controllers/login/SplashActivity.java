/*
 * Shows a full-screen splash image, reports the stored push token to the server, then routes to
 * the main screen. With no saved USER_ID it waits Duration milliseconds before moving on. With a
 * saved user it sets the static login flags and leaves at once. The token request runs in the
 * background and its outcome is not used by either path.
 */
package com.welrato.drama.controllers.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Splash delay in milliseconds, used only when no user is stored.
     */
    private int Duration = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        ImageView image = (ImageView) findViewById(R.id.back);

        Glide.with(context)
                .load(R.drawable.splash_backgorund)
                .into(image);



        String token = SharedPreferenceHelper.getSharedPreferenceString(this, "FCM_TOKEN", "");
        // Sent on every launch, logged in or not, using whatever credentials Helper reads for the
        // body.
        updateNotificationToken(token);

        String user = SharedPreferenceHelper.getSharedPreferenceString(this, "USER_ID", "");
        if (StringUtils.isEmpty(user)) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the user left during the delay, skip starting MainActivity so it does not
                    // open over whatever they went to.
                    if (isFinishing()) return;
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }, Duration);
        } else {
            // Saved user: skip the splash delay
            MyApplication.IsLogedIn = true;
            int loginType = SharedPreferenceHelper.getSharedPreferenceInt(this, "LOGIN_TYPE", 0);
            // Only type 1, the username/password route, counts as a server login; Google (type 2)
            // and the default 0 leave it false.
            MyApplication.serverLogin = (loginType == 1);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void updateNotificationToken(String registrationId) {

        // Both callbacks are empty, so a failed update is neither retried nor reported, and
        // nothing waits on it.
        AndroidNetworking.post(EndPoints.UpdateToken)
                .addBodyParameter("UserName", Helper.getUserName(context))
                .addBodyParameter("Password", Helper.getPassword(context))
                .addBodyParameter("AppName", Helper.getPackageName(context))
                .addBodyParameter("RegistrationID", registrationId)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
}
