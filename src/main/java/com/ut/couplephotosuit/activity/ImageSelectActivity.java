/*
 * Home screen with three entries: open the editor, open saved creations, or list other apps built
 * from a server reply. onCreate binds the views and starts the app-data request. It then reads the
 * "version" preferences and compares the stored version name with this build's 3.4 to decide
 * whether to show an update prompt. The request's callback writes new values into those same
 * preferences, so the comparison uses what an earlier launch stored. Opening the editor goes
 * through the storage permission check. Back press leads to an exit dialog and then a thank-you
 * dialog that finishes the activity.
 */
package com.ut.couplephotosuit.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.Singleton.MyApplication;
import com.ut.couplephotosuit.api.ApiClient;
import com.ut.couplephotosuit.api.ApiService;
import com.ut.couplephotosuit.api.response.AppListItem;
import com.ut.couplephotosuit.api.response.AppListResponse;
import com.ut.couplephotosuit.model.AppModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends FragmentActivity {

    RelativeLayout startLayout;
    RelativeLayout recentLayout;
    RelativeLayout moreLayout;
    String imageSource;
    /**
     * Filled by the server callback and passed to MoreAppActivity as an extra. If More is tapped
     * before the reply arrives, it holds only the items added so far.
     */
    ArrayList<AppModel> appList = new ArrayList<>();
    MyApplication application;
    /**
     * The stored version name parsed as a decimal, compared against the build's 3.4 in onCreate.
     */
    Double latestVersion;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Static, so the values from the latest reply stay on the class. savedPrivacyPolicy instead
     * holds the value read from preferences when onCreate runs.
     */
    public static String developerName, versionName, privacyPolicy, savedPrivacyPolicy;
    /**
     * Checked together by checkPermissions and requested under request code 100.
     */
    String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    TextView txtAppName, txt1, txt2, txt3;

    // Fetches the app info from the server and stores it in the "version" preferences
    private void loadAppData() {

        // loadAppData is called before onCreate assigns editor. The callback depends on Retrofit
        // delivering the reply later on the main thread, after onCreate has returned.
        ApiClient.getClient().create(ApiService.class).getAppData(getPackageName()).enqueue(new Callback<AppListResponse>() {
            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                try {
                    // Only status 1 updates the preferences and appList. A null body or any
                    // exception in this block ends the callback through the empty catch.
                    if (response.body().getStatus().intValue() == 1) {
                        List<AppListItem> appArrayList = response.body().getAppList();
                        developerName = response.body().getDeveloper();
                        versionName = response.body().getVersionName();
                        privacyPolicy = response.body().getPrivacyPolicy();

                        editor.putString("versionname", versionName);
                        editor.putString("privacy_policy", privacyPolicy);
                        editor.putString("developer", developerName);
                        editor.putString("email", response.body().getEmail());
                        // commit writes synchronously, so the next creation of this activity reads
                        // these values back as savedVersion and savedPrivacyPolicy.
                        editor.commit();

                        // Each server item becomes one AppModel with its name, banner and URL,
                        // appended in server order.
                        for (int i = 0; i < appArrayList.size(); i++) {
                            String appName = appArrayList.get(i).getAppName();
                            String appBanner = appArrayList.get(i).getAppBanner();
                            String appUrl = appArrayList.get(i).getAppUrl();
                            AppModel objBean = new AppModel(appName, appBanner, appUrl);
                            appList.add(objBean);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<AppListResponse> call, Throwable t) {
                // A network failure is only logged, so appList stays empty and the stored
                // preferences keep their earlier values.
                Log.e("", t.toString());
            }
        });
    }

    /**
     * Builds a market URI from this app's own package name. It is static so the exit and update
     * dialogs can both call it with any Context.
     */
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(viewIntent);
    }

    // Requests the missing storage permissions; returns true when all are granted
    private boolean checkPermissions() {
        // Collects only the denied permissions; for example, if only WRITE is denied, the request
        // holds just that one.
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : requiredPermissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {

            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            // Returns false right after asking. The user's answer arrives later in
            // onRequestPermissionsResult, which opens the editor itself.
            return false;
        }
        return true;
    }

    public void showThankYouDialog() {

        // Close finishes this activity, so this dialog is the last step of the exit flow.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText("Thank You!");
        pDialog.setContentText("For our using app!");
        pDialog.setConfirmText("Close");

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                finish();
            }
        });
        pDialog.show();
    }

    /**
     * No only dismisses, Rate us opens the store and leaves the dialog open, and Yes shows an
     * interstitial then the thank-you dialog. The activity finishes only from that second dialog.
     */
    public void showExitDialog() {
        try {
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back or an outside tap dismisses the dialog without leaving the app.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_dailog_1);

            TextView txt_no = dialog.findViewById(R.id.txt_no);
            TextView txt_rateus = dialog.findViewById(R.id.txt_rateus);
            TextView txt_yes = dialog.findViewById(R.id.txt_yes);

            txt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            txt_rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayStore(ImageSelectActivity.this);
                }
            });

            txt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    application.showInterstitialAd();
                    dialog.dismiss();
                    showThankYouDialog();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, since it looks up the views in start_activity. All four text
     * views get the same font.
     */
    @SuppressLint("NewApi")
    public void initViews() {
        startLayout=findViewById(R.id.start);
        recentLayout=findViewById(R.id.recent);
        moreLayout=findViewById(R.id.more);
        txtAppName=findViewById(R.id.app_name);
        txt1=findViewById(R.id.txt1);
        txt2=findViewById(R.id.txt2);
        txt3=findViewById(R.id.txt3);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.ghost);

        txtAppName.setTypeface(typeface);
        txt1.setTypeface(typeface);
        txt2.setTypeface(typeface);
        txt3.setTypeface(typeface);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            Uri selectedImage = data.getData();
            imageSource = "gallery";
        } else if (requestCode == 1888) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");

            imageSource = "camera";
        }
        // Only the source label travels to FullImageDisplay, under the key "check".
        Intent intent = new Intent(ImageSelectActivity.this, FullImageDisplay.class);
        intent.putExtra("check", imageSource);
        startActivity(intent);
        application.showInterstitialAd();
    }
    @Override
    public void onBackPressed() {
        // Back never leaves directly; leaving goes through the exit dialog.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        initViews();
        loadAppData();

        // Assigned here because the exit dialog and onActivityResult call showInterstitialAd on
        // it.
        application = (MyApplication) getApplication();
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermissions())
                {
                    Intent intent = new Intent(ImageSelectActivity.this, FullImageDisplay.class);
                    startActivity(intent);
                }
            }
        });

        recentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(ImageSelectActivity.this, MyCreationActivity.class));
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ImageSelectActivity.this, MoreAppActivity.class).putExtra("appList", appList));
            }
        });

        // This build's own version, as a number, for the comparison below.
        Double verName = Double.parseDouble("3.4");
        preferences = this.getSharedPreferences("version", MODE_PRIVATE);
        editor = preferences.edit();
        // Defaults to "1.0" when nothing has been stored, so a first launch never prompts (3.4 <
        // 1.0 is false).
        String savedVersion = preferences.getString("versionname", "1.0");
        savedPrivacyPolicy = preferences.getString("privacy_policy", "");

        // Offer an update when the stored version is newer than this build
        if (savedVersion != null) {
            // Versions compare as decimals: a stored "3.5" exceeds 3.4 and prompts, while "3.10"
            // parses as 3.1 and does not. From a second dot on, "3.5.1" is read as 3.5.
            latestVersion = Double.parseDouble(savedVersion.replaceFirst("(\\.\\d*)\\..*", "$1"));
            if (verName < latestVersion) {
                showUpdateDialog();

            }

        }
    }

    /**
     * Update opens the store without dismissing the dialog; only Cancel dismisses it.
     */
    public void showUpdateDialog() {
        SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitleText("Update Available");
        alertDialog.setContentText("A new version of \n" + getString(R.string.app_name) + "\n is available. Please update to version");
        alertDialog.setConfirmText("Update");
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {

                openPlayStore(ImageSelectActivity.this);
            }
        });
        alertDialog.setCancelText("Cancel");
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The editor opens only when every requested permission is granted.
        if (requestCode == 100) {
            // An empty result array, as from an interrupted request, counts as denied. Results
            // [GRANTED, DENIED] end as false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                Intent intent = new Intent(ImageSelectActivity.this, FullImageDisplay.class);
                startActivity(intent);
            }
        }
    }
}
