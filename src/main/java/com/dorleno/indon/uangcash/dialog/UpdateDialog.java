/*
 * Presents an update prompt built from three argument strings: the tip text, a level and a
 * download link. Level "1" shows a close button and any other level hides it. The dialog is
 * non-cancelable either way, so without the close button the only way forward is the next button.
 * Tapping next passes the link and the host activity to downloadApk, which builds a callback
 * chain, and one of those callbacks starts ApkDownloadTask.
 */
package com.dorleno.indon.uangcash.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.ApkDownloadTask;
import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.e_2;

import java.util.List;

public class UpdateDialog extends BaseDialog implements View.OnClickListener{

    ApkDownloadTask downloadTask;

    String tips;

    String level;

    String link;

    TextView nextButton;

    TextView contentView;

    ImageView closeButton;




    @SuppressLint("ValidFragment")
    public UpdateDialog(String tips, String level, String link) {
        Bundle args = new Bundle();
        args.putString("tips", tips);
        args.putString("level", level);
        args.putString("link", link);
        setArguments(args);
    }

    public UpdateDialog() {

    }

    @Override
    protected void initViews() {
        // The values live in the arguments, which the system keeps when it makes the dialog again with the empty constructor.
        tips = getArguments().getString("tips");
        level = getArguments().getString("level");
        link = getArguments().getString("link");
        nextButton = rootView.findViewById(R.id.app_update_next);
        contentView = rootView.findViewById(R.id.app_update_content);
        closeButton = rootView.findViewById(R.id.app_updat_close);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // With cancelable false, BaseDialog.onResume also skips cancel by outside touch, and the
        // back press does not close the dialog.
        setCancelable(false);

        if(level.equals("1")) { //非强制升级
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        contentView.setText(tips);
    }

    //申请安装应用所需的用权限
    private void downloadApk(final String url, final Activity activity) {
        // Of the two callbacks, the one passed to b only shows a toast, and the one passed to the
        // following a starts the download.
        b_2.a(activity)
                .a(e_2.a_2.i)
                .b(new a_2() {
                    @Override
                    public void a(List<String> permissions) {
                        Toast.makeText(activity, R.string.Izin, Toast.LENGTH_LONG).show();
                    }
                }).a(new a_2() {
            @Override
            public void a(List<String> permissions) {
                String savePath = Environment.getExternalStorageDirectory() + "/appvendor/app/";
                String saveName = "uangcash_" + ".apk";
                // Handed over as url, directory and file name in that order; the file name is
                // "uangcash_.apk" under the app folder on external storage.
                String[] params = {url, savePath, saveName};
                // Kept in a field and replaced each time next is tapped.
                downloadTask = new ApkDownloadTask(activity);
                downloadTask.execute(params);
            }
        }).a();
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        int id = v.getId();
        switch(id) {
            case R.id.app_updat_close:
                dismiss();
                break;
            case R.id.app_update_next:
                downloadApk(link, activity);
                break;
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.app_update_layout;
    }
}
