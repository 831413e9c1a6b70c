/*
 * A terminal tool that saves the current edited image to the temp PNG path. applyTool calls
 * processImage as soon as the tool is selected; processImage shows a progress dialog and starts
 * SaveFileRunnable on a new thread. It has no buttons, and its result arrives later through
 * SaveFileHandler, which ends the activity.
 */
package com.solrodor.android.ImageProcessing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.solrodor.android.PhotoShare.R;

import java.util.ArrayList;
import java.util.List;

/**　ファイル保存
 * 
 * 保存ツール
 */
public final class SaveToFileTool extends EditTool {
    /** プログレスダイアログ<BR>
     */
    ProgressDialog progressDialog = null;

    /** 処理完了ハンドラ<BR>
     */
    Handler handler = new SaveFileHandler(this);

    /** コンストラクタ<BR>
     * 
     * @param parentActivity
     * @param parentLayout
     * @param host
     */
    public SaveToFileTool(Activity parentActivity, LinearLayout parentLayout, ImageEditorBase host) {
        super(parentActivity,  parentLayout, host, R.string.save_to_file);
    }

    /** 画像処理<BR>
     * 
     */
    @Override
    public final Bitmap processImage() {
        // Needs editor to be set first, which applyTool does just before calling processImage.
        this.progressDialog = ProgressDialog.show(this.editor.activity, this.editor.activity
                .getResources().getString(ImageEditorBase.progressTitleRes), this.editor.activity
                .getResources().getString(ImageEditorBase.progressMessageRes), true);
        new Thread(new SaveFileRunnable(this)).start();
        // applyTool discards the return value of terminal tools, so null hands no bitmap to the
        // host.
        return null;
    }

    /** ボタン一覧<BR>
     * 
     * @return
     */
    @Override
    public final List<String> getButtonLabels() {
        // An empty list makes createButtons build no buttons.
        return new ArrayList<String>();
    }

    /** 選択リスナーの生成<BR>
     * 
     * @param btnLabel
     * @return
     */
    @Override
    public final View.OnClickListener createButtonListener(String btnLabel) {
        return null;
    }

    /** 選択直後に処理を実行するか<BR>
     */
    @Override
    public final boolean isTerminal() {
        return true;
    }
}
