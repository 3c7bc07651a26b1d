/*
 * Shows a splash screen for Constants.splash_time, then opens MainActivity when camera,
 * read-storage and write-storage are all granted, or PermitionActivity otherwise. Meanwhile it
 * applies the locale, logs a Firebase Analytics "Splash" event, and starts a BillingProcessor
 * whose callbacks record a "remove_ad" purchase through SharedPreferenceManager. Its permission
 * checks match those in PermitionActivity and read the live grant state at the moment the delay
 * ends.
 */
package com.raldera.offshore.pixelate.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldera.offshore.pixelate.LangaugeClasses.LocalUse;
import com.raldera.offshore.pixelate.R;
import com.raldera.offshore.pixelate.Utility.Constants;
import com.raldera.offshore.pixelate.Utility.SharedPreferenceManager;

public class Splash extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    BillingProcessor billingProcessor;
    SharedPreferenceManager sharedPreferenceManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever locale it applies is already set when the
        // layout inflates.
        LocalUse.set_locale_language(getBaseContext());
        setContentView(R.layout.activity_splash);
        // FLAG_FULLSCREEN hides the status bar while the splash is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("id", "1");
        bundle.putString("Splash Screen", "Splash Screen opened");
        // Both bundle entries are sent as parameters of the "Splash" event.
        mFirebaseAnalytics.logEvent("Splash", bundle);


        sharedPreferenceManager=new SharedPreferenceManager(Splash.this);
        // This activity is passed as the billing handler, so the callbacks below run on it. The
        // key comes from a string resource.
        billingProcessor = new BillingProcessor(Splash.this, getResources().getString(R.string.base64), Splash.this);


        // The Runnable runs on the main thread after Constants.splash_time milliseconds. Both
        // branches call finish, so pressing back from the next screen does not return to the
        // splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Permissions are checked when the delay ends, not at creation, so a grant made
                // during the splash still counts.
                if(weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {

                    Intent returnIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivityForResult(returnIntent, 1);

                    finish();
                }
                else {

                    Intent returnIntent = new Intent(getApplicationContext(), PermitionActivity.class);
                    startActivityForResult(returnIntent, 1);

                    finish();
                }




            }
        }, Constants.splash_time);

    }


    private boolean weHavePermissionToReadCamera() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    private boolean weHavePermissionTowriteExternalStorage() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    private boolean weHavePermissionToReadExternalStorage() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // Only the "remove_ad" product sets the flag. Other product ids are ignored, and nothing
        // here clears the flag.
        if (productId.equals("remove_ad")) {
            sharedPreferenceManager.set_Remove_Ad(true);
        }
    }

    /**
     * The restore and error callbacks are empty, so a billing failure leaves the stored ad flag
     * unchanged.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // On initialisation, existing ownership of "remove_ad" sets the flag again, which covers
        // purchases made in an earlier session.
        if (billingProcessor.isPurchased("remove_ad")) {
            sharedPreferenceManager.set_Remove_Ad(true);


        }
    }
}
