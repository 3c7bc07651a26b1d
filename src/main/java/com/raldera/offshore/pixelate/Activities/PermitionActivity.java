/*
 * Guides the user through granting camera, read-storage and write-storage permissions, then hands
 * off to MainActivity. onCreate skips the screen when all three are already granted. Otherwise
 * each tap of the allow text either continues or asks for the next missing permission. Each
 * request helper pairs its permission with its own code (111 camera, 112 read, 113 write), and
 * onRequestPermissionsResult branches on that code to swap status icons to a tick or a warning and
 * to chain the next request. The three check methods are re-run at each step rather than cached,
 * so every decision uses the system's current grant state.
 */
package com.raldera.offshore.pixelate.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldera.offshore.pixelate.R;
import com.raldera.offshore.pixelate.Utility.SharedPreferenceManager;

public class PermitionActivity extends AppCompatActivity {
    SharedPreferenceManager sharedPreferenceManager;
    /**
     * Status icons, one per permission: a granted permission gets the ic_done tick with 5px
     * padding on each side, and a pending one gets the warning drawable.
     */
    ImageView Camera_Permission,iv_read_externalstorage_permission,iv_write_externalstorage_permission;
    TextView tv_allow_permission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permissions);
        // FLAG_SECURE marks the window as secure, so its content is kept out of screenshots and
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        sharedPreferenceManager=new SharedPreferenceManager(PermitionActivity.this);

        Camera_Permission=findViewById(R.id.camera_permission);
        iv_read_externalstorage_permission=findViewById(R.id.read_contacts_permission);
        iv_write_externalstorage_permission=findViewById(R.id.write_externalstorage_permission);

        tv_allow_permission=findViewById(R.id.tv_allow_permission);

        // When all three are already granted the screen is skipped: MainActivity starts and this
        // activity finishes before the user interacts with it.
        if(weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {

            tv_allow_permission.setText(getResources().getString(R.string.continue_txt));
            Intent returnIntent = new Intent( getApplicationContext(), MainActivity.class);
            startActivityForResult(returnIntent, 1);

            finish();
        }

        tv_allow_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap re-checks live grants, so a permission granted from system settings in
                // the meantime is picked up here.
                if(weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {

                    tv_allow_permission.setText(getResources().getString(R.string.continue_txt));
                    Intent returnIntent = new Intent( getApplicationContext(), MainActivity.class);
                    startActivityForResult(returnIntent, 1);

                    finish();
                }
                else if(weHavePermissionToReadCamera()) {

                    // Camera is granted but something else is missing. The camera icon ticks, and
                    // if write storage is missing the read-storage request starts. If write is
                    // granted but read is not, this branch sends no request.
                    Camera_Permission.setImageResource(R.drawable.ic_done);
                    Camera_Permission.setPadding(5,5,5,5);

                    if(!weHavePermissionTowriteExternalStorage())
                    {
                        requestREAD_EXTERNALPermissionFirst();
                        iv_read_externalstorage_permission.setImageResource(R.drawable.warning);
                    }

                }
                else {
                    // Camera is asked for first. The storage requests follow from
                    // onRequestPermissionsResult once code 111 comes back granted.
                    requestCameraPermissionFirst();
                }
            }
        });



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


    /**
     * After an earlier denial, shouldShowRequestPermissionRationale returns true and a long toast
     * explains the need before the dialog appears. Either way the same request is sent.
     */
    private void requestCameraPermissionFirst() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            Toast.makeText(PermitionActivity.this, getResources().getString(R.string.need_camera_permission), Toast.LENGTH_LONG).show();
            requestForResultCameraPermission();
            } else {

            requestForResultCameraPermission();
        }
    }

    private void requestForResultCameraPermission() {

        // Request code 111 routes the answer to the camera branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, 111);
    }

    private void requestREAD_EXTERNALPermissionFirst() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            Toast.makeText(this, getResources().getString(R.string.need_read_external_permission), Toast.LENGTH_LONG).show();
            requestForResultExternalStoragePermission();
        } else {

            requestForResultExternalStoragePermission();
        }
    }

    private void requestForResultExternalStoragePermission() {
        // Request code 112 routes the answer to the read-storage branch.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
    }


    private void requestWRITE_EXTERNAL_STORAGEPermissionFirst() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Toast.makeText(this, getResources().getString(R.string.need_write_external_permission), Toast.LENGTH_LONG).show();
            requestForWRITE_EXTERNAL_STORAGEPermission();
        } else {

            requestForWRITE_EXTERNAL_STORAGEPermission();
        }
    }

    private void requestForWRITE_EXTERNAL_STORAGEPermission() {


        // Request code 113 routes the answer to the write-storage branch.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
    }


    /**
     * Only grantResults[0] is read, because every request here carries a single permission. An
     * empty array, as from an interrupted request, fails the length check and falls through to the
     * last branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Camera_Permission.setImageResource(R.drawable.ic_done);
            Camera_Permission.setPadding(5,5,5,5);

            // With camera now granted, if everything else is granted too, all icons tick and the
            // text changes to continue. The next tap then starts MainActivity through the first
            // branch of the click handler.
            if(weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {

                Camera_Permission.setImageResource(R.drawable.ic_done);
                Camera_Permission.setPadding(5,5,5,5);

                iv_read_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_read_externalstorage_permission.setPadding(5,5,5,5);

                iv_write_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_write_externalstorage_permission.setPadding(5,5,5,5);


                tv_allow_permission.setText(getResources().getString(R.string.continue_txt));

            }
            else if(weHavePermissionTowriteExternalStorage())
            {
                // Example: camera was just granted, write was already granted, and read is not
                // granted. The write icon ticks and the read request follows, and its answer
                // arrives as code 112.
                iv_write_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_write_externalstorage_permission.setPadding(5,5,5,5);
                requestREAD_EXTERNALPermissionFirst();
            }
            else {

                // Neither storage permission is granted yet, so the read icon is flagged with a
                // warning and read storage is requested.
                iv_read_externalstorage_permission.setImageResource(R.drawable.warning);
                requestREAD_EXTERNALPermissionFirst();
            }

        }

        else if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if(weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {

                Camera_Permission.setImageResource(R.drawable.ic_done);
                Camera_Permission.setPadding(5,5,5,5);

                iv_read_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_read_externalstorage_permission.setPadding(5,5,5,5);

                iv_write_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_write_externalstorage_permission.setPadding(5,5,5,5);

                tv_allow_permission.setText(getResources().getString(R.string.continue_txt));

            }
            else if(weHavePermissionToReadExternalStorage())
            {
                // Read was just granted but not everything is granted: the read icon ticks and
                // write storage is requested next, with its answer arriving as code 113.
                iv_read_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_read_externalstorage_permission.setPadding(5,5,5,5);
                requestWRITE_EXTERNAL_STORAGEPermissionFirst();
            }
            else {

                iv_write_externalstorage_permission.setImageResource(R.drawable.warning);
                requestREAD_EXTERNALPermissionFirst();
            }

        }
        else if (requestCode == 113 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if(weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {

                Camera_Permission.setImageResource(R.drawable.ic_done);
                Camera_Permission.setPadding(5,5,5,5);

                iv_read_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_read_externalstorage_permission.setPadding(5,5,5,5);

                iv_write_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_write_externalstorage_permission.setPadding(5,5,5,5);

                tv_allow_permission.setText(getResources().getString(R.string.continue_txt));

            }
            else if(weHavePermissionTowriteExternalStorage())
            {
                // Write was just granted but camera or read is still missing. Only the write icon
                // ticks, and no further request is sent from here.
                iv_write_externalstorage_permission.setImageResource(R.drawable.ic_done);
                iv_write_externalstorage_permission.setPadding(5,5,5,5);
            }
            else {

                iv_write_externalstorage_permission.setImageResource(R.drawable.warning);
                requestWRITE_EXTERNAL_STORAGEPermissionFirst();
            }

        }
        else {

            // Denied results, empty results and unknown codes all end here. The check's return
            // value is unused, so the screen stays as it is until the next tap.
            weHavePermissionToReadCamera();

        }
    }





}
