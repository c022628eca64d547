/*
 * Exit confirmation screen showing a native ad, a horizontal list of other apps fetched with a
 * POST request, and Cancel, Exit and Rate actions. Back is ignored, so the user leaves only
 * through those actions.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ui.MoreAppsErrorListener;
import app.camera.ui.MoreAppsRequest;
import app.camera.ui.MoreAppsResponseListener;

import adapter.MoreAppAdapter;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoader;
import ads.MoreAppItem;

import network.RequestQueueFactory;

import util.CommonUtils;

import com.android.volley.Request;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

public class Camera_Story_ExitActivity extends AppCompatActivity {

    public RecyclerView moreAppRecycler;
    public MoreAppAdapter moreAppAdapter;
    public ArrayList<MoreAppItem> moreAppList;
    public String moreAppUrl = "https://moreapps.example/moreapp/moreapp.php";

    /**
     * The empty override swallows the back key, so this screen cannot be dismissed without
     * choosing Cancel or Exit.
     */
    @Override
    public void onBackPressed()
    {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_story_activity_back);

        LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.ll_native);
        AdLoader.loadNativeAd(this, nativeAdLayout);

        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvExit = findViewById(R.id.tv_exit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Cancel opens a new main activity and closes this one. Any exception from
                    // starting it is printed and the screen stays.
                    startActivity(new Intent(getApplicationContext(), Camera_ActivityMain.class));
                    finish();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity.
                finish();
                finishAffinity();
            }
        });

        TextView tvRate = findViewById(R.id.tv_rate);
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own store page by appending the package name to the details URL
                // and sending it in an ACTION_VIEW intent.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(CommonUtils.newStringBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
            }
        });

        moreAppRecycler = findViewById(R.id.moreapp);
        // The horizontal layout manager is set before the request goes out. The listeners receive
        // this activity, and moreAppList and moreAppAdapter are not assigned in this class.
        moreAppRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MoreAppsRequest moreAppsRequest = new MoreAppsRequest(this, Request.Method.POST, moreAppUrl,
                new MoreAppsResponseListener(this),
                new MoreAppsErrorListener(this));
        RequestQueueFactory.create(this).add(moreAppsRequest);
    }

}
