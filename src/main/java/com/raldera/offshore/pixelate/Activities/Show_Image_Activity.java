package com.raldera.offshore.pixelate.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldera.offshore.pixelate.BitmapClasses.BitmapLoader;
import com.raldera.offshore.pixelate.CropImageview.CropImageView;
import com.raldera.offshore.pixelate.EffectClasses.Effect_Adapter;
import com.raldera.offshore.pixelate.EffectClasses.Effect_Arraylist;
import com.raldera.offshore.pixelate.LangaugeClasses.LocalUse;
import com.raldera.offshore.pixelate.R;
import com.raldera.offshore.pixelate.SeekbarClasses.VerticalSeekBar_Left;
import com.raldera.offshore.pixelate.SeekbarClasses.VerticalSeekBar_Right;
import com.raldera.offshore.pixelate.Stickerview.FontTypeface_Adapter;
import com.raldera.offshore.pixelate.Stickerview.Font_TextSize_Adapter;
import com.raldera.offshore.pixelate.Stickerview.StickerTextView;
import com.raldera.offshore.pixelate.Stickerview.StickerView;
import com.raldera.offshore.pixelate.Utility.CanvasFrameLayout;
import com.raldera.offshore.pixelate.Utility.Flipanimation;
import com.raldera.offshore.pixelate.Utility.MyApplication;
import com.raldera.offshore.pixelate.Utility.SharedPreferenceManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.raldera.offshore.pixelate.Utility.Toaster;
import com.raldera.offshore.pixelate.Utility.UriToUrl;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements StickerView.Returnno so that a touched sticker view can report its number through
 * ObjectNo, which moves the selection and the visible controls to that sticker.
 */
public class Show_Image_Activity extends AppCompatActivity implements StickerView.Returnno {
    private boolean isFirstImage = true;
    /**
     * Static so that the static setImage and Apply_Bri_Adj_Con can draw into it; it holds the
     * working image that every tool reads back through bitmap() and that crop, rotate, flip and
     * the adjustment sliders replace.
     */
    public static CropImageView mCropView;
    public Bitmap SaveImage_Bitmap = null;
    public static ListView FnameList, FsizeList;
    String from = "";
    /**
     * flag selects what happens once the ad step is over: 0 saves and 1 shares. The download and
     * share buttons set it just before calling showInterstitial, and the ad close callback set in
     * onResume reads it again later.
     */
    int count = 1, flag = 0;
    String inputtext = "", savedImagePath = "";
    /**
     * bitmap_con_adj is the base taken when the adjustment panel opens; each slider release
     * recomputes the preview from this same base, so changes never stack, and the close button
     * puts it back on the crop view.
     */
    public static Bitmap bitmap_con_adj, ThirdBitFinal;
    View cell;
    /**
     * onCreate binds both names to the same view, R.id.seekBar1, so seekBar_cartoon and seekBar1
     * are two references to one brightness slider.
     */
    public static SeekBar seekBar_cartoon, seekBar1;
    public static VerticalSeekBar_Left verticalSeekBarLeft;
    public static VerticalSeekBar_Right verticalSeekBar_Reverse;
    int[] image_array = {
                                R.drawable.pixel_effect1, R.drawable.pixel_effect2, R.drawable.pixel_effect3,
                                R.drawable.pixel_effect4, R.drawable.pixel_effect5, R.drawable.pixel_effect6, R.drawable.pixel_effect7,
                                R.drawable.pixel_effect8, R.drawable.pixel_effect9, R.drawable.pixel_effect10, R.drawable.pixel_effect11,
                                R.drawable.pixel_effect12, R.drawable.pixel_effect13, R.drawable.pixel_effect14, R.drawable.pixel_effect15,
                                R.drawable.pixel_effect16, R.drawable.pixel_effect17, R.drawable.pixel_effect18, R.drawable.pixel_effect19,
                                R.drawable.pixel_effect20, R.drawable.pixel_effect21, R.drawable.pixel_effect22, R.drawable.pixel_effect23,
                                R.drawable.pixel_effect24, R.drawable.pixel_effect25, R.drawable.pixel_effect26, R.drawable.pixel_effect27,
                                R.drawable.pixel_effect28, R.drawable.pixel_effect29, R.drawable.pixel_effect30, R.drawable.pixel_effect31,
                                R.drawable.pixel_effect32, R.drawable.pixel_effect33, R.drawable.pixel_effect34, R.drawable.pixel_effect35,
                                R.drawable.pixel_effect36, R.drawable.pixel_effect37, R.drawable.pixel_effect38, R.drawable.pixel_effect39,
                                R.drawable.pixel_effect40, R.drawable.pixel_effect41, R.drawable.pixel_effect42, R.drawable.pixel_effect43,
                                R.drawable.pixel_effect44, R.drawable.pixel_effect45, R.drawable.pixel_effect46, R.drawable.pixel_effect47,
                                R.drawable.pixel_effect48, R.drawable.pixel_effect49, R.drawable.pixel_effect50, R.drawable.pixel_effect51,
                                R.drawable.pixel_effect52, R.drawable.pixel_effect53, R.drawable.pixel_effect54, R.drawable.pixel_effect55,
                                R.drawable.pixel_effect56, R.drawable.pixel_effect57, R.drawable.pixel_effect58, R.drawable.pixel_effect59,
                                R.drawable.pixel_effect60, R.drawable.pixel_effect61, R.drawable.pixel_effect62};
    private Bitmap changeBitmap = null;

    /**
     * Filled by CheckTypesTask with the first bitmap it sees and kept from then on, so every later
     * run filters that same source instead of the previous filtered result.
     */
    private Bitmap SaveImage_Bitmap_for_cartoon = null;
    /**
     * save_status and outputURL are read only by backToMain, which broadcasts outputURL when
     * save_status is true or the image came from source 1.
     */
    private boolean save_status = false;
    private String outputURL = null;
    RelativeLayout rl_main, Back_Button, Pixelate_Button, Crop_Function_Button, Adjustment_Oppration_Button, Rotetion_Menu, Download_Image, Shar_Button, Text_Button, Text_Done, Close_Crop, ok_crop, Close_Adjustment, Ok_Adjustment, Close_Rotation;
    public static ImageView Share_Text, iv_cancel, iv_done, iv_effect;
    ImageView bg_frame, iv_cropdone;
    LinearLayout Scrollview_Allname, Text_Listbox, Croplistview, Rotate_Clockwise_Button, Rotate_Anticlkwise_Button, Flip_Vertical_Button, Flip_Horizontal_Button, ll_toolbar, ll_options, ll_effect_toolbar, mainlayout, ll_main;
    ScrollView CropscrollView;
    TextView CIRCALE_SQUARE, CIRCLE, FREE, SQUARE, FIT_IMAGE, btn3_4, btn4_3, btn9_16, btn16_9, btn17_5;
    public static TextView coloroperation_name;
    RelativeLayout rl, li_option_crop, britness_setting, flip_setting, effect_function;
    /**
     * Shared flip helper bound to the base context in onCreate; the two flip buttons pass it the
     * crop view to animate.
     */
    public static Flipanimation Flip_Opration;
    public static Vibrator vibrator;
    public static Context context;
    private Animation animation;
    public static AdRequest adRequest;
    Effect_Adapter effect_adapter;
    ArrayList<Effect_Arraylist> effect_arraylist;
    int[] effect_image_array;
    private int source_id;
    Handler handler;
    String[] fonttypeface_name;
    int[] font_textsize_array;
    RecyclerView recyclerview_effects;
    RelativeLayout menuView;
    Uri bmpUri;
    ArrayList<String> selectedimg = new ArrayList<>();
    FontTypeface_Adapter fontTypeface_adapter;
    Font_TextSize_Adapter font_textSize_adapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Written by ChangFrameSizeThread with the sticker frame's top and bottom margins once the
     * crop view's image rect is known; both get the same value.
     */
    public static int bottomMargin, topMargin;

    private Uri imageUri;
    private String imageUrl;
    SharedPreferenceManager sharedPreferenceManager;

    /**
     * Fills effect_image_array with effect_0 to effect_62 in order. set_effects turns each entry
     * into one unselected row of the effects strip, so an entry's position here is its position on
     * screen.
     */
    public Show_Image_Activity() {
        effect_arraylist = new ArrayList<>();
        effect_image_array = new int[]{
                R.drawable.effect_0, R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3,
                R.drawable.effect_4, R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7, R.drawable.effect_8,
                R.drawable.effect_9, R.drawable.effect_10, R.drawable.effect_11, R.drawable.effect_12, R.drawable.effect_13,
                R.drawable.effect_14, R.drawable.effect_15, R.drawable.effect_16, R.drawable.effect_17, R.drawable.effect_18,
                R.drawable.effect_19, R.drawable.effect_20, R.drawable.effect_21, R.drawable.effect_22, R.drawable.effect_23,
                R.drawable.effect_24, R.drawable.effect_25, R.drawable.effect_26, R.drawable.effect_27, R.drawable.effect_28,
                R.drawable.effect_29, R.drawable.effect_30, R.drawable.effect_31, R.drawable.effect_32, R.drawable.effect_33, R.drawable.effect_34
                , R.drawable.effect_35, R.drawable.effect_36, R.drawable.effect_37, R.drawable.effect_38, R.drawable.effect_39, R.drawable.effect_40
                , R.drawable.effect_41, R.drawable.effect_42, R.drawable.effect_43, R.drawable.effect_44, R.drawable.effect_45, R.drawable.effect_46,
                R.drawable.effect_47, R.drawable.effect_48, R.drawable.effect_49, R.drawable.effect_50, R.drawable.effect_51, R.drawable.effect_52,
                R.drawable.effect_53, R.drawable.effect_54, R.drawable.effect_55, R.drawable.effect_56, R.drawable.effect_57, R.drawable.effect_58,
                R.drawable.effect_59, R.drawable.effect_60, R.drawable.effect_61, R.drawable.effect_62

        };
    }

    /**
     * originalbmp holds the resized photo set by setImage and is refreshed from the crop view
     * whenever the rotation panel's close button receives a touch.
     */
    public static Bitmap originalbmp, mainbmp;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied after the base class fills it, so a recreated editor gets no saved
        // view or fragment state back and starts as if freshly opened.
        outState.clear();
    }

    /**
     * Binds every view, wires each tool's listener, starts loading the image from the intent and
     * schedules one fit of the sticker frame. Each listener must be set after the findViewById
     * call for every view it touches, since the handlers read these fields directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__image_);

        // Turns on status bar tinting with a transparent colour, so the layout's own background
        // shows under the status bar.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);

        // Static base context used by the static setImage and by BitmapWorkerTask for error
        // toasts, which have no activity reference of their own.
        context = getBaseContext();
        recyclerview_effects = findViewById(R.id.recyclerview_effects);
        Flip_Opration = new Flipanimation(getBaseContext(), "ImageView");
        rl_main = findViewById(R.id.rl_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs one analytics event each time the editor is created, with id "3" and a label for
        // this screen.
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", "3");
        bundle1.putString("Show_Image_Activity", "Image Edite Frame");
        mFirebaseAnalytics.logEvent("Main_Screen", bundle1);

        menuView = findViewById(R.id.menuistem);
        iv_cropdone = findViewById(R.id.iv_cropdone);

        sharedPreferenceManager = new SharedPreferenceManager(this);


        // Sticker views send local broadcasts with StickerTextView.ACTION; onNotice reacts to
        // double taps and edited text. The matching unregister is in onDestroy.
        IntentFilter filter = new IntentFilter(StickerTextView.ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(onNotice, filter);

        Back_Button = findViewById(R.id.back_button);
        Shar_Button = findViewById(R.id.shar_button);
        ll_toolbar = findViewById(R.id.ll_toolbar);
        ll_effect_toolbar = findViewById(R.id.ll_effect_toolbar);
        iv_cancel = findViewById(R.id.iv_cancel);

        iv_done = findViewById(R.id.iv_done);
        iv_effect = findViewById(R.id.iv_effect);
        Pixelate_Button = findViewById(R.id.pixelate_button);

        Crop_Function_Button = findViewById(R.id.crop_function);
        Adjustment_Oppration_Button = findViewById(R.id.adjustment_opration);
        Rotetion_Menu = findViewById(R.id.rotetion_menu);
        Download_Image = findViewById(R.id.download_image);
        Rotate_Clockwise_Button = findViewById(R.id.rotate_clockwise);
        Rotate_Anticlkwise_Button = findViewById(R.id.rotate_anticlkwise);
        Flip_Horizontal_Button = findViewById(R.id.flip_horizontal);
        Flip_Vertical_Button = findViewById(R.id.flip_vertical);
        Text_Button = findViewById(R.id.text_button);
        Text_Listbox = findViewById(R.id.ll_listbox);
        Share_Text = findViewById(R.id.share_image);
        Text_Done = findViewById(R.id.done);
        // CanvasFrame is the parent for every text sticker view; Text_Button adds to it and the
        // back paths clear it.
        CanvasFrame = findViewById(R.id.myframe);
        ObjNo = 0; // a new editor's sticker list is empty, so the index rule starts over
        FnameList = findViewById(R.id.fontname_list);
        FsizeList = findViewById(R.id.fontsize_list);

        // Applies the current crop selection, shows the share button, leaves crop mode and brings
        // the main options back.
        iv_cropdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setImageBitmap(mCropView.getCroppedBitmap());
                Shar_Button.setVisibility(View.VISIBLE);
                iv_cropdone.setVisibility(View.GONE);
                View_fadin(ll_options);
                mCropView.setCropEnabled(false);
                // rl_main is then made square at the screen's width: on a 1080-pixel-wide screen
                // it becomes 1080 by 1080.
                DisplayMetrics metrics = new DisplayMetrics();
                Show_Image_Activity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                rl_main.getLayoutParams().width = width;
                rl_main.getLayoutParams().height = width;
            }
        });

        // Both fields are bound to R.id.seekBar1, so the listener set later on seekBar_cartoon
        // replaces the one set on seekBar1.
        seekBar_cartoon = findViewById(R.id.seekBar1);
        seekBar1 = findViewById(R.id.seekBar1);

        // One rounded, semi-transparent pill drawable is shared as the background of both names
        // for the brightness slider.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(100);
        gradientDrawable.setColor(getResources().getColor(R.color.button_transparent));
        gradientDrawable.setBounds(0, 0, 600, 600);

        seekBar1.setBackgroundDrawable(gradientDrawable);
        seekBar_cartoon.setBackgroundDrawable(gradientDrawable);
        // The thumb is set on the first pre-draw pass, and the listener then removes itself so the
        // icon is decoded, scaled and set only once.
        seekBar1.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Scale the brightness icon into a 50x50 thumb, then remove the listener
                        Bitmap bitmap1 =
                                getBitmap(Show_Image_Activity.this, R.drawable.brightness);
                        Bitmap resizeBitmap = Bitmap.createBitmap(50, 50,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(resizeBitmap);
                        canvas.drawBitmap(bitmap1, new Rect(0, 0, bitmap1.getWidth(), bitmap1
                                        .getHeight()),
                                new Rect(0, 0, resizeBitmap.getWidth(), resizeBitmap
                                        .getHeight()), null);
                        Drawable drawable1 =
                                new BitmapDrawable(Show_Image_Activity.this.getResources(),
                                        resizeBitmap);
                        seekBar1.setThumb(drawable1);

                        seekBar1.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }

                });

        coloroperation_name = findViewById(R.id.coloroperation_name);
        FIT_IMAGE = findViewById(R.id.FIT_IMAGE);
        SQUARE = findViewById(R.id.SQUARE);
        btn3_4 = findViewById(R.id.btn3_4);
        btn4_3 = findViewById(R.id.btn4_3);
        btn9_16 = findViewById(R.id.btn9_16);
        btn16_9 = findViewById(R.id.btn16_9);
        btn17_5 = findViewById(R.id.btn17_5);
        FREE = findViewById(R.id.FREE);
        CIRCLE = findViewById(R.id.CIRCLE);
        CIRCALE_SQUARE = findViewById(R.id.CIRCALE_SQUARE);
        rl = findViewById(R.id.rl);
        CropscrollView = findViewById(R.id.verticalScrollView);
        CropscrollView.setVisibility(View.INVISIBLE);

        Croplistview = findViewById(R.id.croplistview);
        ll_options = findViewById(R.id.ll_options);
        li_option_crop = findViewById(R.id.li_option_crop);
        li_option_crop.setVisibility(View.INVISIBLE);

        britness_setting = findViewById(R.id.britness_setting);
        britness_setting.setVisibility(View.INVISIBLE);

        flip_setting = findViewById(R.id.flip_setting);
        flip_setting.setVisibility(View.INVISIBLE);

        Close_Crop = findViewById(R.id.close_crop);
        ok_crop = findViewById(R.id.ok_crop);

        Close_Adjustment = findViewById(R.id.close_adjustment);
        Ok_Adjustment = findViewById(R.id.ok_britness);

        Close_Rotation = findViewById(R.id.close_rotation);

        bg_frame = findViewById(R.id.bg_frame);
        Scrollview_Allname = findViewById(R.id.scrollview_allname);

        mCropView = findViewById(R.id.cropImageView);
        mCropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        mCropView.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        mCropView.setHandleColor(getResources().getColor(R.color.colorAccent));
        mCropView.setGuideColor(getResources().getColor(R.color.colorAccent));
        mCropView.setAnimationDuration(200);
        mCropView.setCropEnabled(true);
        // The main options stay hidden until the user confirms the first crop through iv_cropdone,
        // because the editor opens with cropping enabled.
        ll_options.setVisibility(View.GONE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);



        // Leaves effects mode without keeping the effect preview: the normal toolbar and options
        // return and the effects strip and iv_effect are hidden.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("i am clicked");
                ll_effect_toolbar.setVisibility(View.GONE);
                ll_toolbar.setVisibility(View.VISIBLE);
                View_fadin(ll_options);
                View_fadout(recyclerview_effects);
                iv_effect.setVisibility(View.GONE);
                recyclerview_effects.setVisibility(View.GONE);

            }
        });

        // Keeps the chosen effect by rendering rl_main through its drawing cache and making that
        // bitmap the crop view's image, so later tools work on the rendered result rather than on
        // the layered preview.
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_main.setDrawingCacheEnabled(true);
                rl_main.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(rl_main.getDrawingCache());
                rl_main.setDrawingCacheEnabled(false);


                iv_effect.setVisibility(View.GONE);
                mCropView.setVisibility(View.VISIBLE);
                recyclerview_effects.setVisibility(View.GONE);
                mCropView.setImageBitmap(bitmap);
                ll_effect_toolbar.setVisibility(View.GONE);
                ll_toolbar.setVisibility(View.VISIBLE);
                View_fadin(ll_options);

                View_fadout(recyclerview_effects);

            }
        });

        // Rebuilds the effects strip from effect_image_array on every press, then swaps the main
        // options and toolbar for the strip and the effects toolbar.
        Pixelate_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                set_effects(recyclerview_effects);
                recyclerview_effects.setVisibility(View.VISIBLE);
                View_fadin(recyclerview_effects);
                View_fadout(ll_options);
                ll_effect_toolbar.setVisibility(View.VISIBLE);
                ll_toolbar.setVisibility(View.GONE);

            }
        });

        // Read the image source and uri from the intent
        if (getIntent().getExtras() != null) {
            // source_id comes from the "e1" extra and is later used by backToMain, where 1 means
            // the source uri is deleted on leaving. loadImage only starts the task, so load
            // failures surface later in onPostExecute rather than in this catch.
            try {
                source_id = getIntent().getExtras().getInt("e1");
                imageUri = getIntent().getData();
                loadImage();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The left and reverse vertical bars share a second pill background; their progress values
        // feed contrast and saturation in Apply_Bri_Adj_Con.
        verticalSeekBarLeft = findViewById(R.id.seekBar2);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setCornerRadius(100);
        gradientDrawable1.setColor(getResources().getColor(R.color.button_transparent));
        gradientDrawable1.setBounds(600, 600, 0, 0);
        verticalSeekBarLeft.setBackgroundDrawable(gradientDrawable1);

        verticalSeekBar_Reverse = findViewById(R.id.seekBar3);
        verticalSeekBar_Reverse.setBackgroundDrawable(gradientDrawable1);

        // Like the brightness slider, this thumb is built once on the first pre-draw pass and the
        // listener removes itself afterwards.
        verticalSeekBarLeft.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Scale the saturation icon into a 50x50 thumb, then remove the listener
                        Bitmap bitmap1 =
                                getBitmap(Show_Image_Activity.this, R.drawable.saturation);
                        Bitmap resizeBitmap = Bitmap.createBitmap(50, 50,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(resizeBitmap);
                        canvas.drawBitmap(bitmap1, new Rect(0, 0, bitmap1.getWidth(), bitmap1
                                        .getHeight()),
                                new Rect(0, 0, resizeBitmap.getWidth(), resizeBitmap
                                        .getHeight()), null);
                        Drawable drawable1 =
                                new BitmapDrawable(Show_Image_Activity.this.getResources(),
                                        resizeBitmap);
                        verticalSeekBarLeft.setThumb(drawable1);

                        verticalSeekBarLeft.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }

                });

        // In Apply_Bri_Adj_Con this bar's progress divided by 30 is the saturation factor, while
        // verticalSeekBarLeft's progress is used as the contrast value.
        verticalSeekBar_Reverse.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Scale the contrast icon into a 40x40 thumb, then remove the listener
                        Bitmap bitmap1 =
                                getBitmap(Show_Image_Activity.this, R.drawable.contrast);
                        Bitmap resizeBitmap = Bitmap.createBitmap(40, 40,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(resizeBitmap);
                        canvas.drawBitmap(bitmap1, new Rect(0, 0, bitmap1.getWidth(), bitmap1
                                        .getHeight()),
                                new Rect(0, 0, resizeBitmap.getWidth(), resizeBitmap
                                        .getHeight()), null);
                        Drawable drawable1 =
                                new BitmapDrawable(Show_Image_Activity.this.getResources(),
                                        resizeBitmap);
                        verticalSeekBar_Reverse.setThumb(drawable1);

                        verticalSeekBar_Reverse.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }

                });

        // Each fade-in is followed at once by a fade-out, so these panels begin transparent and
        // end INVISIBLE, and their first real fade-in animates them from alpha 0.
        View_fadin(li_option_crop);
        View_fadout(li_option_crop);
        View_fadin(britness_setting);
        View_fadout(britness_setting);
        View_fadin(flip_setting);
        View_fadout(flip_setting);

        View_fadout(Text_Listbox);

        // Opens the rotate and flip panel on release; the press also hides the brightness slider
        // in case it was showing.
        Rotetion_Menu.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Rotetion_Menu.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        seekBar_cartoon.setVisibility(View.INVISIBLE);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        ll_options_fadout();
                        View_fadin(flip_setting);
                        Rotetion_Menu.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        // Closes the rotate and flip panel and brings the main options back.
        Close_Rotation.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Close_Rotation.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        View_fadout(flip_setting);
                        ll_options_fadin();

                        Close_Rotation.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                // Runs after the switch, so originalbmp is refreshed from the crop view on every
                // touch event this button receives, not only on release.
                originalbmp = bitmap();


                return true;
            }

        });

        // Enters crop mode: the crop view's own touch listener is removed and handles and guides
        // are shown so the selection can be dragged.
        Crop_Function_Button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Crop_Function_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        seekBar_cartoon.setVisibility(View.INVISIBLE);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mCropView.setOnTouchListener(null);
                        mCropView.setCropEnabled(true);
                        mCropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
                        mCropView.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
                        ll_options_fadout();
                        View_fadin(li_option_crop);
                        Crop_Function_Button.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        // Leaves crop mode without cropping: handles and guides are hidden, the crop panel gives
        // way to the main options, and the ratio list is closed if it was open.
        Close_Crop.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Close_Crop.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mCropView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
                        mCropView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
                        mCropView.setCropEnabled(false);
                        View_fadout(li_option_crop);
                        ll_options_fadin();
                        if (CropscrollView.getVisibility() == View.VISIBLE) {
                            scroll_view_fadout();
                        }
                        Close_Crop.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }

                return true;
            }

        });

        // Same exit steps as the close button, except that the cropped bitmap replaces the crop
        // view's image before cropping is disabled.
        ok_crop.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ok_crop.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mCropView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
                        mCropView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
                        mCropView.setImageBitmap(mCropView.getCroppedBitmap());
                        mCropView.setCropEnabled(false);
                        View_fadout(li_option_crop);
                        ll_options_fadin();
                        if (CropscrollView.getVisibility() == View.VISIBLE) {
                            scroll_view_fadout();
                        }
                        ok_crop.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        // Opens the adjustment panel, showing all three sliders and storing the current image as
        // the base they work from.
        Adjustment_Oppration_Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Adjustment_Oppration_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        seekBar_cartoon.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        try {

                            // bitmap() returns null rather than throwing when there is no bitmap
                            // drawable, in which case Apply_Bri_Adj_Con does nothing until a base
                            // is set.
                            bitmap_con_adj = bitmap();
                        } catch (Exception e) {
                            e.printStackTrace();
                            backToMain();
                        }

                        ll_options_fadout();
                        View_fadin(britness_setting);
                        seekBar1.setVisibility(View.VISIBLE);
                        verticalSeekBarLeft.setVisibility(View.VISIBLE);
                        verticalSeekBar_Reverse.setVisibility(View.VISIBLE);
                        // Brightness and contrast start at progress 1 and saturation at 30 (colour
                        // unchanged) when the panel opens.
                        verticalSeekBar_Reverse.setProgress(30);
                        verticalSeekBarLeft.setProgress(1);
                        seekBar1.setProgress(1);
                        Adjustment_Oppration_Button.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        // Discards the preview by putting the base taken on opening back onto the crop view, then
        // hides the sliders.
        Close_Adjustment.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Close_Adjustment.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        View_fadout(britness_setting);
                        ll_options_fadin();
                        seekBar1.setVisibility(View.INVISIBLE);
                        verticalSeekBarLeft.setVisibility(View.INVISIBLE);
                        verticalSeekBar_Reverse.setVisibility(View.INVISIBLE);
                        mCropView.setImageBitmap(bitmap_con_adj);
                        Close_Adjustment.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }

                return true;
            }
        });

        // Keeps the adjusted preview already on the crop view; only the panel and sliders are
        // hidden.
        Ok_Adjustment.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Ok_Adjustment.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        View_fadout(britness_setting);
                        ll_options_fadin();
                        seekBar1.setVisibility(View.INVISIBLE);
                        verticalSeekBarLeft.setVisibility(View.INVISIBLE);
                        verticalSeekBar_Reverse.setVisibility(View.INVISIBLE);
                        Ok_Adjustment.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        // On release, opens the text panel and adds a new text sticker that becomes the selected
        // one.
        Text_Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Text_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        rl.setDrawingCacheEnabled(true);
                        rl.setDrawingCacheEnabled(false);

                        try {
                            View_fadin(Text_Listbox);
                            Share_Text_Current = 101;
                            // The sticker is inserted at index ObjNo and given ObjNo as its
                            // number, so list index and object number stay equal; the toolbar
                            // handlers index stickerText by a sticker's number and rely on this.
                            // With stickers 0 and 1 present, ObjNo is 2, the new one goes to index
                            // 2 and ObjNo becomes 3.
                            stickerText.add(ObjNo, new StickerTextView(getBaseContext(), Show_Image_Activity.this, ObjNo));
                            CanvasFrame.addView(stickerText.get(ObjNo));
                            CurrentObj = ObjNo;
                            // CurrentObj now names the new sticker, so only its controls stay
                            // visible and every other sticker's are hidden.
                            RemoveBordeAllObjects();
                            stickerText.get(ObjNo).setObjno(ObjNo);
                            stickerText.get(ObjNo).setDobbleClick();
                            ObjNo = ObjNo + 1;


                        } catch (Exception e) {
                        }
                        Text_Button.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }

        });


        // Closes the text panel, marks the share state as 100 again and hides the control items of
        // every sticker.
        Text_Done.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Text_Done.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        View_fadout(Text_Listbox);
                        ll_options_fadin();
                        Share_Text_Current = 100;
                        System.out.println("Current obj no===" + CurrentObj);
                        for (int i = 0; i < stickerText.size(); i++) {
                            stickerText.get(i).setControlItemsHiddenMytool(true);
                        }
                        Text_Done.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }

        });


        // The adapters show these two resource arrays, so a list position indexes the same entry
        // in fonttypeface_name or font_textsize_array.
        fonttypeface_name = getResources().getStringArray(R.array.font_name);
        font_textsize_array = getResources().getIntArray(R.array.font_size);

        fontTypeface_adapter = new FontTypeface_Adapter(this, fonttypeface_name);
        font_textSize_adapter = new Font_TextSize_Adapter(this, font_textsize_array);

        FnameList.setAdapter(fontTypeface_adapter);
        FsizeList.setAdapter(font_textSize_adapter);


        // The target sticker is found by matching inputtext, the text last reported by an
        // "aftertextset" broadcast, against each sticker's text. The last match wins, and when
        // none matches origobjno keeps its previous value; nothing happens while inputtext is
        // empty.
        FnameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!inputtext.equals("")) {
                    for (int i = 0; i < stickerText.size(); i++) {
                        if (inputtext.equals(stickerText.get(i).getText())) {
                            origobjno = stickerText.get(i).getObjno();
                        }
                    }
                    View_fadout(FnameList);
                    CurrentObj = origobjno;
                    stickerText.get(CurrentObj).setTface(fonttypeface_name[position]);
                }
            }
        });

        // Same lookup as the font name list, but this list is faded out even when inputtext is
        // empty, while the name list only closes inside the check.
        FsizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!inputtext.equals("")) {
                    for (int i = 0; i < stickerText.size(); i++) {
                        if (inputtext.equals(stickerText.get(i).getText())) {
                            origobjno = stickerText.get(i).getObjno();
                        }
                    }
                    CurrentObj = origobjno;
                    stickerText.get(CurrentObj).setfontsize(font_textsize_array[position]);
                }


                View_fadout(FsizeList);
            }
        });

        // Bold, italic, underline and colour all find their sticker with the same inputtext match
        // and then call one styling method on stickerText.get(CurrentObj).
        findViewById(R.id.toolbar_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inputtext.equals("")) {
                    for (int i = 0; i < stickerText.size(); i++) {
                        if (inputtext.equals(stickerText.get(i).getText())) {
                            origobjno = stickerText.get(i).getObjno();
                        }
                    }
                    CurrentObj = origobjno;
                    stickerText.get(CurrentObj).setbold();
                }
            }
        });

        findViewById(R.id.toolbar_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!inputtext.equals("")) {
                    for (int i = 0; i < stickerText.size(); i++) {
                        if (inputtext.equals(stickerText.get(i).getText())) {
                            origobjno = stickerText.get(i).getObjno();
                        }
                    }
                    CurrentObj = origobjno;
                    stickerText.get(CurrentObj).setitalic();
                }
            }
        });

        findViewById(R.id.toolbar_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inputtext.equals("")) {
                    for (int i = 0; i < stickerText.size(); i++) {
                        if (inputtext.equals(stickerText.get(i).getText())) {
                            origobjno = stickerText.get(i).getObjno();
                        }
                    }
                    CurrentObj = origobjno;
                    stickerText.get(CurrentObj).setunderline();
                }
            }
        });

        // Toggles the font name list and first closes the font size list, so at most one of the
        // two is open.
        findViewById(R.id.toolbar_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FsizeList.getVisibility() == View.VISIBLE) {
                    View_fadout(FsizeList);
                }
                if (FnameList.getVisibility() != View.VISIBLE) {
                    View_fadin(FnameList);
                } else {
                    View_fadout(FnameList);
                }
            }
        });


        findViewById(R.id.toolbar_fontcolor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!inputtext.equals("")) {
                    for (int i = 0; i < stickerText.size(); i++) {
                        if (inputtext.equals(stickerText.get(i).getText())) {
                            origobjno = stickerText.get(i).getObjno();
                        }
                    }
                    CurrentObj = origobjno;
                    stickerText.get(CurrentObj).setMyColor(Show_Image_Activity.this);
                }
            }
        });

        // Mirror of the font button: closes the name list, then toggles the size list.
        findViewById(R.id.toolbar_fontsize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FnameList.getVisibility() == View.VISIBLE) {
                    View_fadout(FnameList);
                }

                if (FsizeList.getVisibility() != View.VISIBLE) {
                    View_fadin(FsizeList);
                } else {
                    View_fadout(FsizeList);
                }
            }
        });


        // Same fade-in then fade-out pairing as above, so both font lists start hidden at alpha 0.
        View_fadin(FsizeList);
        View_fadout(FsizeList);
        View_fadin(FnameList);
        View_fadout(FnameList);

        // Rotates the crop view's image a quarter turn clockwise on release; the
        // rotate-anticlockwise button below does the same in the other direction.
        Rotate_Clockwise_Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Rotate_Clockwise_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D, 500);
                        Rotate_Clockwise_Button.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        Rotate_Anticlkwise_Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        Rotate_Anticlkwise_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D, 500);
                        Rotate_Anticlkwise_Button.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }

                return true;
            }
        });

        // Calls Flip_Opration.startFlip_Top_To_Bottom on the crop view; the button named vertical
        // below calls startFlip_Right_To_left instead.
        Flip_Horizontal_Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Flip_Horizontal_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // bitmap() is null when the crop view holds no photo, so there is nothing
                        // to flip.
                        if (bitmap() != null) {
                            Flip_Opration.startFlip_Top_To_Bottom(mCropView);
                        }
                        Flip_Horizontal_Button.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        Flip_Vertical_Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Flip_Vertical_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (bitmap() != null) {
                            Flip_Opration.startFlip_Right_To_left(mCropView);
                        }
                        Flip_Vertical_Button.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        Scrollview_Allname.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        // Toggles the crop ratio list: it slides in and scrolls to its top when closed, and slides
        // out otherwise.
        Croplistview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Croplistview.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // scrcollviewcount is 100 while the ratio list is closed and 101 while it
                        // is open; scroll_view_fadout sets it back to 100, so every close path
                        // keeps this toggle in step.
                        if (scrcollviewcount == 100) {
                            scroll_view_fadin();
                            CropscrollView.scrollTo(0, 0);
                            scrcollviewcount = 101;
                        } else {
                            scroll_view_fadout();
                        }
                        Croplistview.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });

        // Each ratio button below follows the same steps: highlight on press, and on release clear
        // the highlight of all ten ratio buttons through backgroundcolochang, set the crop mode,
        // then close the list. Because the clear includes the pressed button, none stays
        // highlighted.
        FIT_IMAGE.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        FIT_IMAGE.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                        scroll_view_fadout();
                        break;
                    }
                }
                return true;
            }
        });

        SQUARE.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        SQUARE.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                        scroll_view_fadout();
                        break;
                    }
                }
                return true;
            }
        });


        btn3_4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        btn3_4.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                        scroll_view_fadout();
                        break;
                    }
                }
                return true;
            }
        });

        btn4_3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        btn4_3.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                        scroll_view_fadout();
                        break;
                    }
                }return true;
            }

        });

        btn9_16.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        btn9_16.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                        scroll_view_fadout();
                        break;
                    }
                }  return true;
            }

        });

        btn16_9.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        btn16_9.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                        scroll_view_fadout();
                        break;
                    }
                }  return true;
            }
        });

        btn17_5.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        btn17_5.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        // Sets a custom 7 by 5 ratio through setCustomRatio rather than a named
                        // crop mode.
                        mCropView.setCustomRatio(7, 5);
                        scroll_view_fadout();
                        break;
                    }
                }  return true;
            }
        });

        FREE.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {


                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        FREE.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.FREE);
                        scroll_view_fadout();
                        break;
                    }
                }  return true;
            }
        });


        CIRCLE.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {


                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        CIRCLE.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.CIRCLE);
                        scroll_view_fadout();
                        break;
                    }
                }  return true;
            }
        });

        CIRCALE_SQUARE.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        CIRCALE_SQUARE.setBackgroundColor(Color.parseColor("#E6000000"));
                        vibrator.vibrate(50);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        backgroundcolochang();
                        mCropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                        scroll_view_fadout();
                        break;
                    }
                }  return true;
            }
        });

        // Runs onBackPressed on release, so this button and the system back key share one path:
        // close the open font list or text panel first, otherwise ask before leaving.
        Back_Button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        Back_Button.setBackgroundColor(Color.TRANSPARENT);
                        onBackPressed();
                        break;
                    }

                    case MotionEvent.ACTION_DOWN: {
                        Back_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);

                        break;
                    }
                }
                return true;
            }
        });

        // Sets flag to 0 so the save runs after the ad step, whether it runs at once or from the
        // ad close callback.
        Download_Image.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Download_Image.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        vibrator.vibrate(50);
                        seekBar_cartoon.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        flag = 0;
                        showInterstitial();
                        Download_Image.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                return true;
            }
        });
        // Hides every sticker's controls, then sets flag to 1 so the ad step ends in shareImage,
        // which saves a fresh file first.
        Shar_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                for (int i = 0; i < stickerText.size(); i++) {
                    stickerText.get(i).setControlItemsHiddenMytool(true);
                }
                flag = 1;
                showInterstitial();
                Shar_Button.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        // The image is recomputed only when a drag ends, so moving the thumb does not rebuild the
        // full bitmap at every step.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                Apply_Bri_Adj_Con();
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                coloroperation_name.setText(getResources().getString(R.string.britness_opration));
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
            }
        });

        // This replaces the listener set on seekBar1 just above, because it is the same view, so
        // it too sets the brightness label on drag start.
        seekBar_cartoon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                Apply_Bri_Adj_Con();
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                coloroperation_name.setText(getResources().getString(R.string.britness_opration));
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
            }
        });

        // Posts ChangFrameSizeThread once after 1000 ms, giving the crop view time to display the
        // image before the frame is fitted to it.
        handler = new Handler();
        handler.postDelayed(ChangFrameSizeThread, 1000);
    }

    /**
     * Resets the list and adapter each call, so repeated opens never duplicate rows and every
     * effect starts unselected.
     */
    private void set_effects(RecyclerView recyclerview_effects) {

        recyclerview_effects.setLayoutManager(new LinearLayoutManager(Show_Image_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        effect_arraylist.clear();
        for (int i = 0; i < effect_image_array.length; i++) {
            effect_arraylist.add(new Effect_Arraylist(effect_image_array[i], false));
        }
        effect_adapter = new Effect_Adapter(Show_Image_Activity.this, effect_arraylist);
        recyclerview_effects.setAdapter(effect_adapter);
        effect_adapter.notifyDataSetChanged();

    }

    /**
     * Share_Text_Current is 101 while the text panel is open (set by Text_Button) and 100
     * otherwise.
     */
    public static int Share_Text_Current = 100;
    public static int scrcollviewcount = 100;

    /**
     * Holds every text sticker view; its margins are set by ChangFrameSizeThread to follow the
     * image rect.
     */
    CanvasFrameLayout CanvasFrame;


    ArrayList<StickerTextView> stickerText = new ArrayList<StickerTextView>(); // text stickers on the canvas
    public static int ObjNo; // index for the next text sticker
    public static int CurrentObj; // index of the selected text sticker
    /**
     * Last sticker number matched by the toolbar lookup; it carries over between presses when no
     * sticker text matches inputtext.
     */
    int origobjno = 0;

    // Fits the text canvas frame to the image rectangle of the crop view
    final Runnable ChangFrameSizeThread = new Runnable() {
        @Override
        public void run() {
            // Margins are symmetric: left and right both get the rect's left, top and bottom both
            // get the frame margin plus the rect's top. For a rect with left 0 and top 120 and
            // zero existing margins, the frame gets margins 0, 120, 0, 120. When the rect is still
            // null the frame keeps its layout, and nothing here posts the runnable again.
            if (CropImageView.mImageRect_setin_screchview != null) {
                RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) CanvasFrame.getLayoutParams();
                bottomMargin = frameParams.bottomMargin + (int) CropImageView.mImageRect_setin_screchview.top;
                topMargin = frameParams.topMargin + (int) CropImageView.mImageRect_setin_screchview.top;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins((int) CropImageView.mImageRect_setin_screchview.left, topMargin,
                        (int) CropImageView.mImageRect_setin_screchview.left, bottomMargin);
                CanvasFrame.setLayoutParams(params);
            }
        }
    };


    /**
     * Shows the controls of the sticker at CurrentObj and hides all others; with CurrentObj set to
     * 1000, as onBackPressed does, every sticker's controls are hidden.
     */
    public void RemoveBordeAllObjects() {


        for (int i = 0; i < stickerText.size(); i++) {
            if (CurrentObj == i) {
                stickerText.get(i).setControlItemsHidden(false);
            } else {
                stickerText.get(i).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Called by a sticker view when it is touched; selecting by number works because each
     * sticker's number equals its list index.
     */
    @Override
    public void ObjectNo(int objNo) {
        CurrentObj = objNo;
        RemoveBordeAllObjects();
    }

    /**
     * When ads are removed the chosen action runs at once. When an ad is loaded it is shown and
     * the action waits for onAdClosed, set in onResume. Otherwise a new ad load is requested if
     * none is in progress and the action runs at once.
     */
    private void showInterstitial() {
        if (sharedPreferenceManager.get_Remove_Ad() == true) {
            if (flag == 0) {

                saveImage();
            } else if (flag == 1) {

                shareImage();
            }
        } else if (MyApplication.interstitial != null && MyApplication.interstitial.isLoaded()) {
            MyApplication.interstitial.show();
        } else {
            // A load request is made only after ConnectionBuddy reports a network response, and
            // only when no load is already in progress.
            if (!MyApplication.interstitial.isLoading()) {
                ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                    @Override
                    public void onResponseObtained() {
                        AdRequest eAdRequest = new AdRequest.Builder().build();
                        MyApplication.interstitial.loadAd(eAdRequest);
                    }

                    @Override
                    public void onNoResponse() {
                    }
                });
            }
            if (flag == 0) {
                saveImage();
            } else if (flag == 1) {
                shareImage();
            }
        }
    }


    /**
     * Returns the lowercase hex MD5 of the string's bytes in the default charset, 32 characters
     * for the 16-byte digest.
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Each byte is masked to 0 to 255 and padded to two digits: the byte 0x0a gives
                // "a", which becomes "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when MD5 is unavailable, in which case an empty string is returned.
        return "";
    }

    /**
     * Saves the current rendering of rl as a JPEG at quality 100. It uses external storage when
     * mounted, and otherwise the app's private files directory. Returns whether the file was
     * written.
     */
    private boolean saveImage() {
        boolean saved = false;

        // The saved image is whatever rl currently draws, including its child views, captured
        // through the drawing cache.
        rl.setDrawingCacheEnabled(true);
        Bitmap bitmap = rl.getDrawingCache();

        // With external storage mounted the file goes to a folder in its root; otherwise the app's
        // private files directory is used, where the same naming rule applies.
        Boolean isSDPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (isSDPresent) {

            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/" + "Pixel Photo Editor");
            // mkdirs creates the folder on first save and leaves it as is when it already exists.
            myDir.mkdirs();
            Random generator = new Random();
            int n = 10000;
            // The file name starts at a random number from 0 to 9999 and moves on to the next
            // number while that name is taken, so no earlier photo is overwritten.
            n = generator.nextInt(n);
            String fname = n + ".jpg";
            File file = new File(myDir, fname);
            // If the random start is 4821 and 4821.jpg and 4822.jpg both exist, the loop stops at
            // 4823.jpg; a start of 9999 can move on to 10000.jpg and above.
            while (file.exists()) {
                fname = ++n + ".jpg";
                file = new File(myDir, fname);
            }
            // savedImagePath keeps the absolute path of the last save; shareImage reads it right
            // after calling this method.
            savedImagePath = file.getAbsolutePath();
            Log.i("Path of saved image.", savedImagePath);
            System.err.print("Path of saved image." + savedImagePath);
            {
                // The stream is closed by the try-with-resources block; JPEG quality 100 keeps the
                // least lossy output the format allows.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_saved_to_gallery), Toast.LENGTH_SHORT).show();
                    // saved becomes true only after compress and flush complete without an
                    // exception, and shareImage relies on that result.
                    bmpUri = Uri.fromFile(file);
                    saved = true;

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_not_saved), Toast.LENGTH_SHORT).show();
                    Log.e("Exception", e.toString());
                }
            }
            // The media scanner is asked to index the new path so gallery apps can list the image.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedImagePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("MediaScanner", "Scanned " + path + ":");
                            Log.i("MediaScanner", "-> uri=" + uri);
                        }
                    });


        } else {

            // Fallback for when external storage is not mounted: same random name and step-forward
            // rule, under the app's files directory.
            File fDir = new File(this.getFilesDir() + "/" + "Pixel Photo Editor");
            fDir.mkdirs();
            Random generator = new Random();
            int n = 10000;
            n = generator.nextInt(n);
            String fname = n + ".jpg";
            File file = new File(fDir, fname);
            while (file.exists()) {
                fname = ++n + ".jpg";
                file = new File(fDir, fname);
            }
            savedImagePath = file.getAbsolutePath();
            Log.i("Path of saved image.", savedImagePath);
            System.err.print("Path of saved image." + savedImagePath);
            {
                try (FileOutputStream out = new FileOutputStream(file)) {

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_saved_to_gallery), Toast.LENGTH_SHORT).show();
                    bmpUri = Uri.fromFile(file);
                    saved = true;

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_not_saved), Toast.LENGTH_SHORT).show();
                    Log.e("Exception", e.toString());
                }
            }
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedImagePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("MediaScanner", "Scanned " + path + ":");
                            Log.i("MediaScanner", "-> uri=" + uri);
                        }
                    });
        }
        return saved;
    }

    /**
     * Saves first so that savedImagePath points at a freshly written file before it is attached to
     * the share intent. When the save fails, nothing is shared.
     */
    private void shareImage() {

        // The share intent always points at the file written by this call, since savedImagePath is
        // set inside saveImage.
        if (!saveImage())
            return;
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // From API 23 the file is passed as a content URI from the FileProvider whose authority is
        // the package name plus ".provider"; earlier versions put a plain file URI in the stream.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
          Uri  uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(savedImagePath));
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,uri);
        }else{
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(savedImagePath)));
        }

        try {
            // If no chooser can start, the exception is swallowed and the file saved above
            // remains.
            startActivity(Intent.createChooser(shareIntent, "Share Photo Via"));
        } catch (Exception e) {
        }

    }

    /**
     * Slides the options bar down by its own height while fading it out, then marks it INVISIBLE
     * so it keeps its layout space.
     */
    public void ll_options_fadout() {
        ll_options.animate().translationY(ll_options.getHeight()).alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ll_options.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Slides the options bar back to its place at full opacity, making it VISIBLE as the animation
     * starts so the motion is seen.
     */
    public void ll_options_fadin() {
        ll_options.animate().translationY(0).alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                ll_options.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Generic form of ll_options_fadout for any view: down by its own height, alpha to 0, then
     * INVISIBLE when the animation ends.
     */
    public void View_fadout(final View view) {
        view.animate().translationY(view.getHeight()).alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {


            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Generic fade-in: the view becomes VISIBLE when the animation starts and returns to
     * translation 0 and alpha 1 over 300 ms.
     */
    public void View_fadin(final View view) {
        view.animate().translationY(0).alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {


            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Visibility is set right after the slide-down starts, and the ratio-list toggle counter goes
     * back to 100 so the next press opens the list.
     */
    public void scroll_view_fadout() {
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        CropscrollView.startAnimation(animation);
        CropscrollView.setVisibility(View.INVISIBLE);
        scrcollviewcount = 100;
    }

    /**
     * Clears the press highlight of all ten crop ratio buttons.
     */
    public void backgroundcolochang() {
        FIT_IMAGE.setBackgroundColor(Color.TRANSPARENT);
        SQUARE.setBackgroundColor(Color.TRANSPARENT);
        btn3_4.setBackgroundColor(Color.TRANSPARENT);
        btn4_3.setBackgroundColor(Color.TRANSPARENT);
        btn9_16.setBackgroundColor(Color.TRANSPARENT);
        btn16_9.setBackgroundColor(Color.TRANSPARENT);
        btn17_5.setBackgroundColor(Color.TRANSPARENT);
        FREE.setBackgroundColor(Color.TRANSPARENT);
        CIRCLE.setBackgroundColor(Color.TRANSPARENT);
        CIRCALE_SQUARE.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The list is made visible before the slide-up starts, since an invisible view would not show
     * the animation.
     */
    public void scroll_view_fadin() {
        CropscrollView.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        CropscrollView.startAnimation(animation);
    }


    /**
     * Both originalbmp and the crop view get a copy scaled to at most 720 pixels on the longer
     * side. For an image already within that limit, resizeImageForImageView returns its argument,
     * so both refer to the same bitmap.
     */
    public static void setImage(Bitmap img) {
        hideLoading();
        try {
            if (img != null) {
                originalbmp = resizeImageForImageView(img);
                mCropView.setImageBitmap(resizeImageForImageView(img));
            } else {
                Toaster.make(context, R.string.error_img_not_found);
            }
        } catch (Exception e) {
            Toaster.make(context, R.string.error_img_not_found);
        }
    }

    /**
     * Scales so the longer side becomes 720 and the other keeps the aspect ratio with integer
     * division: 1440x1080 becomes 720x540, 1000x2000 becomes 360x720, and a square 1000x1000 takes
     * the height branch and becomes 720x720. Images with both sides at 720 or less are returned
     * unchanged.
     */
    public static Bitmap resizeImageForImageView(Bitmap bitmap) {
        int max_size = 720;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = -1;
        int newHeight = -1;

        if (originalHeight > max_size || originalWidth > max_size) {
            if (originalWidth > originalHeight) {
                newWidth = max_size;
                newHeight = originalHeight * max_size / originalWidth;
            } else {
                newHeight = max_size;
                newWidth = originalWidth * max_size / originalHeight;
            }
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } else {
            return bitmap;
        }
    }

    public static void hideLoading() {
    }

    /**
     * Closes the innermost open panel first: the font size list, then the font name list, then the
     * text panel; only when none is open does it ask whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (FsizeList.getVisibility() == View.VISIBLE) {
            View_fadout(FsizeList);
        } else if (FnameList.getVisibility() == View.VISIBLE) {
            View_fadout(FnameList);
        } else if (Text_Listbox.getVisibility() == View.VISIBLE) {
            View_fadout(Text_Listbox);
            ll_options_fadin();
            Share_Text.setImageResource(R.drawable.share);
            Share_Text_Current = 100;
            // Resetting ObjNo to 0 after clearing keeps the index rule for the next sticker added,
            // and clearing inputtext keeps a removed sticker's text from picking a style target.
            CurrentObj = 1000;
            RemoveBordeAllObjects();
            stickerText.clear();
            CanvasFrame.removeAllViews();
            ObjNo = 0;
            inputtext = "";

        } else {
            displayBackDialog();
        }
    }

    /**
     * positive leaves through backToMain and negative only closes the dialog, keeping the edit.
     */
    private void displayBackDialog() {
        final BackDialog dialog = new BackDialog(Show_Image_Activity.this);
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                backToMain();
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Frees the working bitmaps, returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP so the
     * activities above it are cleared, drops every sticker, and skips the transition animation
     * before finishing.
     */
    private void backToMain() {
        recycleBitmap();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        stickerText.clear();
        CanvasFrame.removeAllViews();
        overridePendingTransition(0, 0);
        // Images from source 1 have their uri deleted on leaving, and in that case the broadcast
        // below is also sent.
        if (source_id == 1) {
            UriToUrl.deleteUri(getApplicationContext(), imageUri);
        }
        if (save_status || source_id == 1)
            UriToUrl.sendBroadcast(getApplicationContext(), outputURL);
        finish();
    }

    /**
     * If the crop view holds no bitmap, bitmap() returns null and the recycle call throws, so the
     * empty catch skips clearing the view and recycling bitmap_con_adj.
     */
    private void recycleBitmap() {
        try {
            bitmap().recycle();
            mCropView.setImageBitmap(null);
            if (bitmap_con_adj != null)
                bitmap_con_adj.recycle();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the crop view's bitmap, or null when its drawable is missing or not a
     * BitmapDrawable, since the resulting exception is caught here.
     */
    private Bitmap bitmap() {
        try {
            return ((BitmapDrawable) mCropView.getDrawable()).getBitmap();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Starts the background load; the result reaches the crop view through setImage in
     * onPostExecute.
     */
    private void loadImage() throws Exception {
        (new BitmapWorkerTask()).execute();
    }

    /**
     * Loads the image named by imageUri off the UI thread, bounded by the screen size, and hands
     * it to setImage or shows an error toast.
     */
    private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
        BitmapLoader bl;
        DisplayMetrics dm;

        /**
         * The constructor runs on the caller's thread, so imageUrl is resolved from imageUri
         * before the background work begins.
         */
        public BitmapWorkerTask() {
            dm = getResources().getDisplayMetrics();
            imageUrl = UriToUrl.get(getApplicationContext(), imageUri);
            bl = new BitmapLoader();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... w) {
            try {
                // The screen's width and height in pixels are the size bounds passed to
                // BitmapLoader; any exception while loading turns into a null result.
                return bl.load(getApplicationContext(), new int[]{dm.widthPixels, dm.heightPixels}, imageUrl);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null)
                setImage(bitmap);
            else {
                Toaster.make(context, R.string.error_img_not_found);
            }
        }
    }

    /**
     * Receives local broadcasts from sticker views: "double_tap" opens the text panel,
     * "aftertextset" stores the sticker's text in inputtext, and any other or missing "from" value
     * closes the text panel and shows the options.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            from = bundle.getString("from", "");
            if (from.equals("double_tap")) {
                Text_Listbox.setVisibility(View.VISIBLE);
                ll_options.setVisibility(View.GONE);
                View_fadin(Text_Listbox);
                count = 0;
                from = "";
            } else if (from.equals("aftertextset")) {
                // inputtext is what the toolbar handlers match against sticker text to find the
                // target sticker, so it must hold the text of the sticker being styled.
                inputtext = bundle.getString("text");
                System.out.println("text==" + inputtext);
                from = "";
            } else {
                Text_Listbox.setVisibility(View.GONE);
                ll_options.setVisibility(View.VISIBLE);
                count = 1;
                from = "";
            }

        }
    };

    /**
     * Reapplies the saved locale, preloads an interstitial when ads are on, and installs the ad
     * listener that runs the pending save or share.
     */
    @Override
    protected void onResume() {
        super.onResume();

        LocalUse.set_locale_language(getBaseContext());


        if (sharedPreferenceManager.get_Remove_Ad() == false) {
            // A load is requested only when no ad is loaded or loading and ConnectionBuddy reports
            // a network response.
            if (MyApplication.interstitial != null && !MyApplication.interstitial.isLoaded() && !MyApplication.interstitial.isLoading()) {
                ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                    @Override
                    public void onResponseObtained() {
                        AdRequest eAdRequest = new AdRequest.Builder().build();
                        MyApplication.interstitial.loadAd(eAdRequest);
                    }

                    @Override
                    public void onNoResponse() {
                    }
                });
            }
        }
        if (sharedPreferenceManager.get_Remove_Ad() == false) {
            // The listener is set on each resume, so its callbacks use this activity's flag and
            // its saveImage and shareImage.
            MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A new ad starts loading as soon as one closes, and then the action chosen by
                    // flag runs.
                    AdRequest ad = new AdRequest.Builder().build();
                    MyApplication.interstitial.loadAd(ad);
                    if (flag == 0) {
                        saveImage();
                    } else if (flag == 1) {
                        shareImage();
                    }
                }

                @Override
                public void onAdFailedToLoad(int error) {

                    super.onAdFailedToLoad(error);
                    if (MyApplication.interstitial != null && !MyApplication.interstitial.isLoading()) {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                                AdRequest eAdRequest = new AdRequest.Builder().build();
                                MyApplication.interstitial.loadAd(eAdRequest);
                            }

                            @Override
                            public void onNoResponse() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The receiver registered in onCreate is released with the activity, so a finished editor is
     * neither kept nor reacts to sticker broadcasts.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
        super.onDestroy();
    }

    /**
     * Rebuilds the preview from bitmap_con_adj using all three sliders: brightness progress as is,
     * the left bar's progress as contrast, and the reverse bar's progress divided by 30 as
     * saturation. It does nothing while no base has been stored.
     */
    public static void Apply_Bri_Adj_Con() {
        if (bitmap_con_adj != null) {
            try {
                Bitmap bmpnew = Bitmap_Combo(bitmap_con_adj, seekBar1.getProgress(),
                        verticalSeekBarLeft.getProgress(),
                        (verticalSeekBar_Reverse.getProgress()) / 30F);
                mCropView.setImageBitmap(bmpnew);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("my", "Problume In Adj Contrast");
            }
        }
    }

    /**
     * Applies three passes in order: add a brightness offset to each channel with clamping, apply
     * saturation with a ColorMatrix drawn into a new ARGB_8888 bitmap, then scale each channel
     * around mid-grey for contrast. Any exception returns the input bitmap unchanged.
     */
    public static Bitmap Bitmap_Combo(Bitmap originalBitmap, int Bitmap_Brightness_value,
                                      float Bitmap_Contras_value, float Bitmap_Saturation_value) {
        try {
            Bitmap bmpnewbright = Bitmap.createBitmap(originalBitmap.getWidth(),
                    originalBitmap.getHeight(), originalBitmap.getConfig());
            int A, R, G, B;
            int pixel;

            int[] pixels = new int[originalBitmap.getWidth()
                    * originalBitmap.getHeight()];
            // get pixel array from source

            originalBitmap.getPixels(pixels, 0, originalBitmap.getWidth(), 0, 0,
                    originalBitmap.getWidth(), originalBitmap.getHeight());

            // CIndex advances together with y, so each adjusted pixel is written back to the slot
            // it was read from.
            int CIndex = 0;
            // iteration through pixels
            for (int y = 0; y < pixels.length; ++y) {
                // get pixel color
                pixel = pixels[y];
                // get color on each channel
                A = (pixel >> 24);
                R = ((pixel >> 16) & 0xff);
                G = ((pixel >> 8) & 0xff);
                B = (pixel & 0xff);

                // add the brightness value to each channel and clamp to 0..255
                R = R + Bitmap_Brightness_value;
                // With brightness progress 1 a channel at 100 becomes 101 and one at 255 stays
                // 255; negative results can only come from a negative offset and are clamped to 0.
                if (R > 255) {
                    R = 255;
                }
                if (R < 0) {
                    R = 0;
                }

                G = G + Bitmap_Brightness_value;
                if (G > 255) {
                    G = 255;
                }
                if (G < 0) {
                    G = 0;
                }

                B = B + Bitmap_Brightness_value;
                if (B > 255) {
                    B = 255;
                }
                if (B < 0) {
                    B = 0;
                }

                // apply new pixel color to output bitmap
                pixels[CIndex++] = (A << 24) | (R << 16) | (G << 8) | B;
            }

            // The brightened pixels go into a new bitmap with the input's size and config, leaving
            // the input untouched.
            bmpnewbright.setPixels(pixels, 0, originalBitmap.getWidth(), 0, 0,
                    originalBitmap.getWidth(), originalBitmap.getHeight());

            // Saturation is applied by drawing the brightened image through a colour filter into a
            // fresh ARGB_8888 bitmap.
            Bitmap bmpSaturation = Bitmap.createBitmap(bmpnewbright.getWidth(),
                    bmpnewbright.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmpSaturation);
            Paint paint = new Paint();

            ColorMatrix cm = new ColorMatrix();
            // ColorMatrix.setSaturation(1) is the identity and 0 is greyscale, so reverse-bar
            // progress 30 gives 1.0 and leaves colour unchanged, while 60 gives 2.0.
            cm.setSaturation(Bitmap_Saturation_value);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawBitmap(bmpnewbright, 0, 0, paint);

            // The contrast value is squared around 1: with 1 it becomes 1.01 squared, about
            // 1.0201; with 0 it is exactly 1 and this pass changes nothing.
            float floatcontrast = (100.0f + Bitmap_Contras_value) / 100.0f;
            floatcontrast *= floatcontrast;

            Bitmap bmpnewContrast = Bitmap.createBitmap(bmpSaturation.getWidth(),
                    bmpSaturation.getHeight(), bmpSaturation.getConfig());

            int A1, R1, G1, B1;

            int[] pixels1 = new int[bmpSaturation.getWidth()
                    * bmpSaturation.getHeight()];
            bmpSaturation.getPixels(pixels1, 0, bmpSaturation.getWidth(), 0, 0,
                    bmpSaturation.getWidth(), bmpSaturation.getHeight());

            float redFactor;
            float greenFactor;
            float blueFactor;
            int newRed, newgreen, newblue;

            for (int i = pixels1.length - 1; i >= 0; i--) {
                // get ARGB from converted int
                A1 = pixels1[i] >> 24;
                // A1 comes from an arithmetic shift, so for an opaque pixel it is -1, yet A1 << 24
                // in the repacking still yields alpha byte 255 because the shift left drops the
                // extra high bits.
                R1 = (pixels1[i] >> 16) & 0xFF;
                G1 = (pixels1[i] >> 8) & 0xFF;
                B1 = (pixels1[i]) & 0xFF;

                // Each channel is moved away from 0.5 by the factor: green 200 with factor 1.0201
                // gives (0.78431 - 0.5) × 1.0201 + 0.5 = 0.79003, times 255 is 201.46, stored as
                // 201.
                greenFactor = ((((G1 / 255.0f) - 0.5f) * floatcontrast) + 0.5f) * 255.0f;
                blueFactor = ((((B1 / 255.0f) - 0.5f) * floatcontrast) + 0.5f) * 255.0f;
                redFactor = ((((R1 / 255.0f) - 0.5f) * floatcontrast) + 0.5f) * 255.0f;

                // clamp rgb values
                newRed = (int) redFactor;
                if (newRed > 255)
                    newRed = 255;
                if (newRed < 0)
                    newRed = 0;

                newgreen = (int) greenFactor;
                if (newgreen > 255)
                    newgreen = 255;
                if (newgreen < 0)
                    newgreen = 0;

                newblue = (int) blueFactor;
                if (newblue > 255)
                    newblue = 255;
                if (newblue < 0)
                    newblue = 0;

                pixels1[i] = A1 << 24 | newRed << 16 | newgreen << 8 | newblue;
            }

            bmpnewContrast.setPixels(pixels1, 0, bmpSaturation.getWidth(), 0, 0,
                    bmpSaturation.getWidth(), bmpSaturation.getHeight());

            return (bmpnewContrast);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("my", "Problume In Adj Contrast");
            // Returned on any exception, so callers still get a bitmap to display.
            return (originalBitmap);
        }
    }

    /**
     * Logs under the tag "my" as "tag -> msg".
     */
    public void print(String tag, String msg) {
        Log.i("my", tag + " -> " + msg);
    }

    /**
     * Sets or clears the translucent status flag on the window attributes, leaving every other
     * flag bit as it was.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Applies BitmapFilter.changeStyle with style 6 off the UI thread, behind a progress dialog,
     * and shows the result in the crop view.
     */
    private class CheckTypesTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog asyncDialog = new ProgressDialog(Show_Image_Activity.this);
        Bitmap bmp;
        int no;
        float no1;
        String typeStatus;

        @Override
        protected void onPreExecute() {
            asyncDialog.setMessage("Loading");
            asyncDialog.show();

            // The source is captured only on the first run, so later runs restyle that first image
            // rather than the last output.
            if (SaveImage_Bitmap_for_cartoon == null) {
                SaveImage_Bitmap_for_cartoon = ((BitmapDrawable) mCropView.getDrawable()).getBitmap();
            }
            bmp = SaveImage_Bitmap_for_cartoon;
            // Slider values below 3 are raised to 2: progress 0, 1 and 2 all give 2, and 3 and
            // above pass through.
            no = (seekBar_cartoon.getProgress());
            if (no < 3) {
                no = 2;
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the background thread and stores its result in changeBitmap for
            // onPostExecute to display.
            changeBitmap = BitmapFilter.changeStyle(bmp, 6, no);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            asyncDialog.dismiss();
            mCropView.setImageBitmap(changeBitmap);
            // SaveImage_Bitmap is set only once, to the unfiltered source used by the first run.
            if (SaveImage_Bitmap == null) {
                SaveImage_Bitmap = bmp;
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Renders a vector drawable into an ARGB_8888 bitmap at its intrinsic width and height.
     */
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap
                .createBitmap(vectorDrawable.getIntrinsicWidth(),
                        vectorDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Bitmap resources are decoded directly and vector drawables are rendered at intrinsic size;
     * any other drawable type throws IllegalArgumentException, which the seek bar thumb listeners
     * do not catch.
     */
    private static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }
}
