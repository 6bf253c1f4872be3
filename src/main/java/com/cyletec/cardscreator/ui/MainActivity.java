/*
 * Acts as the home screen. It places MainFragment in the container on first creation, calls
 * initAdView, shows the rate dialog and sets screen tracking. It shows a promo dialog when the
 * user comes back after the screen was paused. Returning from another activity with RESULT_OK
 * opens MyCreationsActivity.
 */
package com.cyletec.cardscreator.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import com.cyletec.autopromo.AutoPromoBuilder;
import com.cyletec.cardscreator.Constants;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.ui.fragments.MainFragment;

public class MainActivity extends BaseActivity{

    public static final int START_CREATIONS = 8393;
    private static final String TAG = MainActivity.class.getSimpleName();

    private int pauseCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MainFragment.newInstance())
                    .commit();
        }

        initAdView();
        showRateAppDialog();

        setAnalyticsTracking("Main");
    }

    @Override
    protected int getActivityLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasDrawerLayout() {
        return true;
    }

    @Override
    protected int getCheckedItem() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //The counter is increased at the moment of pause and checked at the moment of resume
        if (pauseCount > 0) {
            AutoPromoBuilder.showPromoDialog(MainActivity.this, getSupportFragmentManager(), Constants.AUTOPROMO_DIALOG_COUNT);
            pauseCount = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseCount++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestcode = " + requestCode + " resultcode = " + resultCode);
        // Any request code reaches this check; only the result code is tested.
        if(resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, MyCreationsActivity.class);
            startActivity(intent);
        }
    }
}
