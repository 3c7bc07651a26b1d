package com.raldera.offshore.pixelate.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.raldera.offshore.pixelate.R;

import java.io.File;

import draw.icon.app.Camera_Icon;
import draw.icon.app.Gallary_Icon;
import icon.flash.draw.shapeImg;

/**
 * Home screen: a photo is picked from the gallery or taken with the camera, then opened in
 * Show_Image_Activity. The extra "e1" tells the editor the source: 1 for the camera, whose file
 * the editor deletes when it is left, 0 for the gallery.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The request codes tell onActivityResult which picker answered.
     */
    private static final int GALLERY_REQUEST = 100;
    private static final int CAMERA_REQUEST = 101;
    ImageView Gallery_Button, Camera_Button;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Gallery_Button = findViewById(R.id.gallery_button);
        Camera_Button = findViewById(R.id.camera_button);

        // Both icons are drawn square, at the button size in pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.home_button_size);
        Gallery_Button.setImageBitmap(drawIcon(new Gallary_Icon(size, size, 0, 0), size));
        Camera_Button.setImageBitmap(drawIcon(new Camera_Icon(size, size, 0, 0), size));

        Gallery_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_REQUEST);
            }
        });

        Camera_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera writes into a new file of the app, handed over through the
                // FileProvider declared in the manifest.
                cameraFile = new File(getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                // The authority has to match the provider in the manifest, which is the package
                // name plus ".provider". getUriForFile throws when the file's folder isn't among
                // the provider's paths.
                Uri output = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".provider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                // The grant flags let the camera app write into the file through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        });
    }

    /**
     * Draws a square ARGB bitmap that is size pixels on each side and holds the icon.
     */
    private Bitmap drawIcon(shapeImg icon, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick opens nothing.
        if (resultCode != RESULT_OK)
            return;
        // The gallery hands its URI back in data. The camera's photo is read from cameraFile
        // instead. cameraFile lives only in this instance, so if the activity was recreated while
        // the camera ran, it is null and nothing opens.
        if (requestCode == GALLERY_REQUEST && data != null && data.getData() != null) {
            openEditor(data.getData(), 0);
        } else if (requestCode == CAMERA_REQUEST && cameraFile != null) {
            openEditor(Uri.fromFile(cameraFile), 1);
        }
    }

    /**
     * source is 0 for the gallery and 1 for the camera.
     */
    private void openEditor(Uri photo, int source) {
        Intent intent = new Intent(getApplicationContext(), Show_Image_Activity.class);
        intent.setData(photo);
        // The editor reads the photo only when its intent has extras, so "e1" is always put.
        intent.putExtra("e1", source);
        startActivity(intent);
    }
}
