/*
 * Full-screen activity that returns a video file path to its caller, either recorded with
 * MovieRecorderView or picked from the device gallery. Every path ends the same way: the path goes
 * into a result intent under resultpath with result code 12, and the activity finishes. Recording
 * starts only while MovieRecorderView.isReady is true. A recording that finishes on its own and a
 * manual stop both report the recorder's current file.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.utils.UriUtils;
import com.bridarex.onlinesales.view.MovieRecorderView;

/**
 * 简述: 自定义录制视频界面
 */
public class RecordVedioActivity extends AppCompatActivity implements View.OnClickListener{

    private MovieRecorderView recorderView;
    private Button startButton, stopButton;
    private  Context context;
    private TextView albumTextView;
    /**
     * Request code for the gallery pick. onActivityResult matches it with the literal 3, so the
     * two values must stay equal.
     */
    private final int requestCode = 3;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_record_vedio);
        this.context = this;
        // initViews() must run first, because setClickListeners() uses the views it looks up.
        initViews();
        setClickListeners();
    }

    private void setClickListeners() {
        albumTextView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void initViews(){
        recorderView = (MovieRecorderView) findViewById(R.id.mrv_vedio);
        startButton = (Button) findViewById(R.id.record_vedio_btn_start);
        stopButton = (Button) findViewById(R.id.record_vedio_btn_stop);
        albumTextView = (TextView) findViewById(R.id.record_vedio_tv);
        backButton = (ImageView)findViewById(R.id.record_vedio_back);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all four views, which it tells apart by id.
        switch (v.getId()){
            case R.id.record_vedio_back:
                onBackPressed();
                break;
            case R.id.record_vedio_btn_start:
                    if (MovieRecorderView.isReady) {
                        // A new listener is set on each start tap, replacing any earlier one. When
                        // recording ends on its own, the file is returned the same way the stop
                        // button returns it.
                        recorderView.setRecordListener(new MovieRecorderView.RecordFinishListener() {
                            @Override
                            public void onRecordFinished() {
                                Intent intent = new Intent();
                                intent.putExtra("resultpath", recorderView.getmVecordFile().getAbsolutePath());
                                setResult(12, intent);
                                finish();
                            }
                        });
                        recorderView.record();
                    }

                break;
            case R.id.record_vedio_btn_stop:
                // Stop does nothing until the recorder has a file, so tapping it before start
                // leaves the screen open.
                if (MovieRecorderView.isReady && recorderView.getmVecordFile() != null) {
                    recorderView.stopRecord();
                    Intent intent = new Intent();
                    intent.putExtra("resultpath", recorderView.getmVecordFile().getAbsolutePath());
                    setResult(12, intent);
                    finish();
                }

                break;
            case R.id.record_vedio_tv:
                Toast.makeText(context, "从相册中选择视频文件", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                // The chosen item comes back to onActivityResult under requestCode 3.
                startActivityForResult(intent,requestCode);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 3:
                // A cancelled pick falls through, leaving the screen open for another try.
                if (resultCode == RESULT_OK){
                    Uri uri = data.getData();
                    String path = "";
                    // Which UriUtils helper turns the returned URI into a file path depends on the
                    // API level.
                    if (Build.VERSION.SDK_INT >= 19){  // 4.4及以上的处理方法
                        path = UriUtils.getPathFromUri(context,uri);
                    }else{  // 4.4以下的处理方法
                        path = UriUtils.getPathFromUriLegacy(uri,context);
                    }
                    // Uses the same extra name and result code 12 as the recording paths, so the
                    // caller can handle both sources in one place.
                    Intent intent1 = new Intent();
                    intent1.putExtra("resultpath", path);
                    setResult(12, intent1);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
