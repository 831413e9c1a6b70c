package com.solrodor.android.ImageProcessing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/** サイズ選択<BR>
 * 
 * A list of sizes below the picture's, in its proportions, then Custom, which asks for width and
 * height. A chosen size goes to ResizeTool.resize, a cancel to ResizeTool.cancel.
 */
public final class SizeSelectDialog implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, View.OnClickListener {
    public static int customRes = 0;
    public static int selectSizeRes = 0;
    public static int wrongSizeRes = 0;
    public static int sizeItemLayoutRes = 0;
    public static int sizeTextId = 0;
    public static int heightInputId = 0;
    public static int widthInputId = 0;
    public static int customSizeDialogLayoutRes = 0;
    public static int sizeOkButtonId = 0;
    public static int sizeCancelButtonId = 0;
    public static int keepRatioCheckId = 0;

    final ResizeTool owner;

    final Activity activity;

    final Point size;

    final List<Point> sizes = new ArrayList<Point>();

    Dialog customDialog = null;

    SizeSelectDialog(ResizeTool tool) {
        this.owner = tool;
        this.activity = tool.editor.activity;
        this.size = new Point(tool.editor.bitmap.getWidth(), tool.editor.bitmap.getHeight());
    }

    final void show() {
        List<String> rows = new ArrayList<String>();
        for (int quarters = 3; quarters > 0; quarters--) {
            Point item = new Point(this.size.x * quarters / 4, this.size.y * quarters / 4);
            this.sizes.add(item);
            rows.add(item.x + " x " + item.y);
        }
        rows.add(this.activity.getString(customRes));
        new AlertDialog.Builder(this.activity).setTitle(selectSizeRes)
                .setAdapter(new ArrayAdapter<String>(this.activity, sizeItemLayoutRes, sizeTextId, rows), this)
                .setNegativeButton(android.R.string.cancel, this).setOnCancelListener(this).show();
    }

    /** A row of the list, or its Cancel button. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            this.owner.cancel();
        } else if (which < this.sizes.size()) {
            this.owner.resize(this.sizes.get(which));
        } else {
            this.customDialog = new Dialog(this.activity);
            this.customDialog.setTitle(customRes);
            this.customDialog.setContentView(customSizeDialogLayoutRes);
            this.customDialog.findViewById(sizeOkButtonId).setOnClickListener(this);
            this.customDialog.findViewById(sizeCancelButtonId).setOnClickListener(this);
            this.customDialog.setOnCancelListener(this);
            this.customDialog.show();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.cancel();
    }

    /** OK or Cancel of the custom size dialog. */
    @Override
    public final void onClick(View view) {
        if (view.getId() == sizeCancelButtonId) {
            this.customDialog.dismiss();
            this.owner.cancel();
            return;
        }
        int width = readSize(widthInputId);
        int height = readSize(heightInputId);
        if (((CheckBox) this.customDialog.findViewById(keepRatioCheckId)).isChecked()) {
            height = (int) ((long) width * this.size.y / this.size.x);
        }
        if (width <= 0 || height <= 0 || width > this.size.x || height > this.size.y) {
            Toast.makeText(this.activity, wrongSizeRes, Toast.LENGTH_SHORT).show();
            return;
        }
        this.customDialog.dismiss();
        this.owner.resize(new Point(width, height));
    }

    private int readSize(int inputId) {
        try {
            return Integer.parseInt(((TextView) this.customDialog.findViewById(inputId)).getText().toString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
