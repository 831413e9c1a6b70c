/*
 * Base class for one editing operation. Subclasses supply button labels, one click listener per
 * label, and processImage, which produces the edited bitmap. Buttons are built into the shared
 * container on the first setButtonsExpanded call, then shown or hidden by swapping their layout
 * parameters rather than removing them. The host calls setEditor before processing so the tool can
 * read the current bitmap from the shared ImageEditState. onDeselect and onDispose are hooks the
 * host calls when the tool is replaced, cancelled or finished.
 */
package com.solrodor.android.ImageProcessing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrodor.android.ImageProcessing.preferences.ImageEditState;

import java.util.ArrayList;
import java.util.List;

/** 編集<BR>
 * 
 */
public abstract class EditTool {
    /**
     * Shared edit state. It stays null until the host calls setEditor, which applyTool does before
     * any processing.
     */
    protected ImageEditState editor = null;

    protected LinearLayout buttonContainer = null;

    protected Activity activity = null;

    /** ボタン郡<BR>
     */
    protected List<Button> buttons = new ArrayList<Button>();

    protected int titleResId = 0;

    /**
     * Editor that owns this tool; subclasses reach its temp paths and error exit through it.
     */
    protected ImageEditorBase host = null;

    /** コンストラクタ<BR>
     * 
     * @param parentActivity
     * @param parentLayout
     * @param host
     * @param titleRes
     */
    public EditTool(Activity parentActivity, LinearLayout parentLayout, ImageEditorBase host,
            int titleRes) {
        this.activity = parentActivity;
        this.buttonContainer = parentLayout;
        this.host = host;
        this.titleResId = titleRes;
    }

    /** 画像処理<BR>
     * 
     * @return
     */
    public abstract Bitmap processImage();

    /** ボタン選択リスナーの生成<BR>
     * 
     * @param btnLabel
     * @return
     */
    public abstract View.OnClickListener createButtonListener(String btnLabel);

    /** ImageEditorの保持<BR>
     * 
     * @param editor
     */
    public void setEditor(ImageEditState editor) {
        this.editor = editor;
    }

    /** ボタン有効/無効<BR>
     * 
     * buttons.sizeが0の場合がある
     * @param enableFlag
     */
    public final void setButtonsExpanded(boolean enableFlag) {
        // ボタンは初回に生成
        if (buttons.size() == 0) {
            // A tool with no labels stays empty, so this check passes on every call and each time
            // creates nothing.
            createButtons();
        }

        LinearLayout.LayoutParams layoutParams;
        if (enableFlag) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        } else {
            // Zero size and weight collapse each button, while the views stay attached to the
            // container.
            layoutParams = new LinearLayout.LayoutParams(0, 0, 0);
        }

        for (int i = 0; i < buttons.size(); i++) {
            Button btn = buttons.get(i);
            btn.setLayoutParams(layoutParams);
        }
    }

    /** ボタン文言一覧<BR>
     * 
     * @return
     */
    public abstract List<String> getButtonLabels();

    public void onDeselect() {
    }

    /** 終了処理<BR>
     * 
     */
    public void onDispose() {
    }

    /** タイトルのリソースID取得<BR>
     * 
     */
    public final int getTitleResId() {
        return titleResId;
    }

    /** 選択直後に処理を実行するか<BR>
     */
    public boolean isTerminal() {
        // Returning true makes applyTool run processImage at once on selection instead of showing
        // buttons.
        return false;
    }

    /** ボタン生成<BR>
     * 
     */
    public final void createButtons() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);

        // A null label list yields no buttons; the list is fetched again for every use inside the
        // loop.
        if (getButtonLabels() != null) {
            for (int i = 0; i < getButtonLabels().size(); i++) {
                Button btn = new Button(this.activity);
                btn.setText(getButtonLabels().get(i));
                btn.setOnClickListener(createButtonListener(getButtonLabels().get(i)));
                btn.setLayoutParams(layoutParams);
                btn.setBackgroundResource(ImageEditorBase.buttonBackgroundRes);
                btn.setTextColor(Color.argb(255, 240, 240, 240));
                buttons.add(btn);
                // Each button is kept in buttons and added to the shared container. Calling this
                // twice would add duplicates, which setButtonsExpanded avoids by calling it only
                // while buttons is empty.
                buttonContainer.addView(btn, layoutParams);
            }
        }
    }
}
