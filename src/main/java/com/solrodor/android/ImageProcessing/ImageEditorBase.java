/*
 * Holds the state of one image edit session and drives its background steps. startBackgroundTask
 * shows a progress dialog and starts LoadImageRunnable. loadImage decodes the file downsampled to
 * a memory limit, optionally turns it upright from Exif, and posts the result or a null to
 * loadHandler. Picking a tool goes through applyTool, which runs the tool at once or shows its
 * buttons; startProcessing runs it in the background and hands the bitmap to BitmapResultHandler.
 * finishWithResult chooses how the session ends from currentTool, savesToFile, tempInMediaStore
 * and dirty.
 */
package com.solrodor.android.ImageProcessing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodor.android.Components.Objects.AppSettings;
import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.UI.ImageBrowserBase;
import com.solrodor.android.Components.Utils.BitmapUtils;
import com.solrodor.android.Components.Utils.ImageFileLister;
import com.solrodor.android.Components.Utils.ResourceIds;
import com.solrodor.android.ImageProcessing.UI.TouchActivityBase;
import com.solrodor.android.ImageProcessing.preferences.ImageEditState;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** ハンドラぶら下げ<BR>
 */
public abstract class ImageEditorBase {
	public static String tempJpgName = "__photoshare_temp.jpg";
	public static String tempPngName = "__photoshare_temp.png";
	public static String extraDirty = "IS_DIRTY";
	public static String extraFileName = "FILE_NAME";
	public static String extraSaveFile = "SAVE_FILE";
	public static String tempDirPrefix = ".photoShareTemp_";
	public static int defaultStep = 16;

	/**
	 * These static resource ids start at 0, which is not a valid resource. They must be assigned
	 * before startBackgroundTask, startProcessing or finishWithResult pass them to getString.
	 */
	public static int progressMessageRes = 0;

	public static int progressTitleRes = 0;

	public static int buttonBackgroundRes = 0;

	public static int fullIconRes = 0;

	public static int previewIconRes = 0;

	public static int offIconRes = 0;

	public static int onIconRes = 0;

	public static int toolbarIconRes = 0;

	protected List<Button> items = new ArrayList<Button>();

	/**
	 * Tool chosen by the user, or null when none is chosen. BitmapResultHandler, ResetHandler and
	 * cancelAction set it back to null.
	 */
	public EditTool currentTool = null;

	protected TouchActivityBase activity = null;

	protected LinearLayout toolbar = null;

	public ImageEditState state = new ImageEditState();

	protected boolean highQuality = false;

	/**
	 * Dialog for the background step in progress. The handler receiving that step's message
	 * dismisses it and nulls it.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * True while a tool's button area is shown and waiting for input.
	 */
	boolean toolActive = false;

	public List<EditTool> extras = new ArrayList<EditTool>();

	/**
	 * getTotalRows adds 3 to this, giving 6 with the default.
	 */
	protected int extraRows = 3;

	protected ImageButton toggleButton = null;

	protected ImageButton confirmButton = null;

	protected ImageButton backButton = null;

	protected String filePath = null;

	protected Point bitmapSize = null;

	protected ExifInterface exif = null;

	protected boolean allowEdit = false;

	protected BitmapFactory.Options decodeOptions = null;

	/**
	 * The no-argument Handler constructor binds each handler to the looper of the thread that
	 * builds this object. Worker threads therefore post their results back to that thread.
	 */
	protected Handler loadHandler = new ImageLoadHandler(this);

	Handler bitmapHandler = new BitmapResultHandler(this);

	Handler uriHandler = new UriResultHandler(this);

	/** 一時ファイルのフルパス<BR>
	 */
	public String tempJpgPath = "";
	public String tempPngPath = "";
	
	/**　ツールリスト <BR>
	 * 
	 */
	private List<EditTool> tools = new ArrayList<EditTool>();

	/** 変更フラグ<BR>
	 * 
	 */
	boolean dirty = false;

	TextView sizeLabel = null;

	/**
	 * When false, the session ends by returning a result intent through finishWithUri; when true,
	 * it reports through onImageSaved.
	 */
	boolean savesToFile = true;

	/**
	 * Lets finishWithResult look up the temp JPEG in the media store instead of saving again.
	 * markDirty, RetryHandler and finishWithResult clear it whenever the image changes.
	 */
	boolean tempInMediaStore = false;

	/** Exif回転可能フラグ <BR>
	 */
	boolean exifRotateAllowed = true;

	/**　回転角度 <BR>
	 * 
	 */
	private double rotation = 0.0;
	
	/** 拡大・縮小<BR>
	 * 
	 */
	private float scale = 1.0f;

	/** Exifによる回転角度<BR>
	 * 
	 */
	protected double rotationDegrees = 0.0;

	/**
	 * Set by loadImage when Exif rotation replaced the bitmap. ImageLoadHandler then marks the
	 * image dirty, adds rotationDegrees to rotation, and clears this flag.
	 */
	protected boolean wasRotated = false;

	protected List history = new ArrayList();

	/**
	 * When true, cancelAction and ImageLoadHandler switch the toggle button's icon instead of
	 * calling setPreviewVisible.
	 */
	boolean useIconToggle = false;


	/**
	 * コンストラクタ<BR>
	 * 
	 * <BR>
	 * 
	 * @param activity
	 *            親Activity
	 * @param filePath
	 *            画像ファイルパス
	 * @param savesToFile
	 * @param useToggleIcons
	 */
	public ImageEditorBase(TouchActivityBase activity, String filePath,
			boolean savesToFile, boolean useToggleIcons) {

		this.activity = activity;
		this.toolbar = activity.getToolLayout();
		this.sizeLabel = activity.getSizeLabel();
		this.filePath = filePath;
		this.useIconToggle = useToggleIcons;

		this.state.activity = activity;
		this.state.imageView = activity.getImageView();

		// Temp files sit in a hidden folder under the lister's root. For example, with a slash
		// separator this gives root/.photoShareTemp_/__photoshare_temp.jpg.
		tempJpgPath = ImageFileLister.getRootPath() + ImageFileLister.separator + ImageEditorBase.tempDirPrefix
				+ ImageFileLister.separator + ImageEditorBase.tempJpgName;
		tempPngPath = ImageFileLister.getRootPath() + ImageFileLister.separator + ImageEditorBase.tempDirPrefix
				+ ImageFileLister.separator + ImageEditorBase.tempPngName;

		this.savesToFile = savesToFile;
		this.allowEdit = useToggleIcons;

	}

	public abstract void onInitialize();

	public abstract void setPreviewVisible(boolean visible);

	protected abstract void setToolsVisible(boolean visible);

	public final void finishWithResult() {
		// A pending tool is run first. This call then does not end the session, because
		// BitmapResultHandler only installs the result.
		if (currentTool != null) {
			this.dirty = true;
			this.tempInMediaStore = false;
			startProcessing();
		} else if (this.savesToFile && this.tempInMediaStore) {
			// 一時ファイルのUriを検索
			Uri uri = null;
			// Finds the temp JPEG's row in the external images table by its _data path and builds
			// a content Uri from its _id. uri stays null when no row matches or the query returns
			// null.
			String[] projection = { "_id", "_data" };
			String selection = "_data=?";
			String[] selectionArgs = { tempJpgPath };

			ContentResolver resolver = this.state.activity.getContentResolver();
			Cursor cursor = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					selection, selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex("_id");
					int index = cursor.getInt(columnIndex);
					uri = Uri.withAppendedPath(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(index));
				}
				cursor.close();
			}
			this.state.activity.onImageSaved(uri);
		} else if (this.dirty) {
			// An edited image is written in the background by SaveImageRunnable. A dirty session
			// without a bitmap is treated as an error.
			if (this.state.bitmap != null) {
				this.progressDialog = ProgressDialog.show(this.activity,
						this.activity.getResources()
								.getString(progressTitleRes), this.activity.getResources()
								.getString(progressMessageRes), true);
				new Thread(new SaveImageRunnable(this)).start();
			} else {
				showErrorAndFinish();
			}
		} else if (!savesToFile) {
			// Nothing changed. Callers not saving to file get an OK result with no data; the
			// others get onImageSaved(null).
			finishWithUri(null);
		} else {
			this.state.activity.onImageSaved(null);
		}
	}
	
	final void startProcessing() {
		// Callers set currentTool first. Without one, ToolProcessRunnable posts null, which
		// BitmapResultHandler turns into an error exit.
		this.progressDialog = ProgressDialog.show(this.activity,
				this.activity.getResources().getString(progressTitleRes),
				this.activity.getResources()
						.getString(progressMessageRes), true);
		new Thread(new ToolProcessRunnable(this)).start();
	}
	
	void finishWithUri(Uri uri) {
		// The result carries the Uri and the dirty flag and is set before clearImage frees the
		// bitmap and before finish.
		Intent intent = new Intent().setData(uri);
		intent.putExtra(extraDirty, this.dirty);
		this.state.activity.setResult(Activity.RESULT_OK, intent);
		clearImage();
		this.state.activity.finish();
	}

	protected final int getTotalRows() {
		// For example, the default extraRows of 3 gives 6 rows.
		return this.extraRows + 3;
	}

	public final void addRotation(double rotation) {
		// Rotations add up across calls; resetState sets the total back to 0 at the start of each
		// load.
		this.rotation += rotation;
	}

	public final void setEditedBitmap(Bitmap bitmap, Point size, float scale) {
		// size is the file's full size, not the decoded one. For a 4000 x 3000 file decoded with
		// inSampleSize 2, the bitmap is 2000 x 1500 but the label reads " 4000 x 3000" and scale
		// is 0.5.
		this.state.bitmap = bitmap;
		this.scale = scale;
		this.bitmapSize = size;
		String label = this.state.activity.getResources().getString(
				ResourceIds.imageSizeLabel);

		// サイズ表示
		String sizeText = " " + Integer.toString(size.x) + " x "
				+ Integer.toString(size.y);
		this.sizeLabel.setText(label + sizeText);

		this.state.size = size;
	}

	public final void setToggleButton(ImageButton toggleButton) {
		this.toggleButton = toggleButton;
	}

	/**
	 * 
	 * 画像ファイルパスのセット
	 * 
	 * @param filePath
	 *            画像ファイルフルパス
	 */
	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final void addTool(EditTool tool) {
		// ツールリストに追加
		this.tools.add(tool);
	}

	public final double getRotation() {
		return rotation;
	}

	public final void setBackButton(ImageButton backButton) {
		this.backButton = backButton;
	}

	public final float getScale() {
		return scale;
	}

	public final void setConfirmButton(ImageButton confirmButton) {
		// Passing the same button again does nothing, so it never gets a second listener.
		if (this.confirmButton != confirmButton) {
			this.confirmButton = confirmButton;
			this.confirmButton
					.setOnClickListener(new ProcessClickListener(this));
		}
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final Point getBitmapSize() {
		return this.bitmapSize;
	}

	/**
	 * Runnableのキック<BR>
	 */
	public final void startBackgroundTask() {
		// No dialog is shown once the activity is finishing, but the load still starts.
		if (!this.activity.isFinishing()) {
			this.progressDialog = ProgressDialog.show(this.activity,
					this.activity.getResources()
							.getString(progressTitleRes), this.activity.getResources()
							.getString(progressMessageRes), true);
		}
		new Thread(new LoadImageRunnable(this)).start();
	}

	public final boolean isHighQuality() {
		return this.highQuality;
	}

	protected final void resetState() {
		this.wasRotated = false;
		this.rotationDegrees = 0.0;
		this.rotation = 0.0;
		this.exifRotateAllowed = true;
	}

	/**
	 * 画像の読み込み
	 */
	protected final void loadImage() {
		// Every failure path posts a message with a null object, which ImageLoadHandler treats as
		// an error and uses to end the activity.
		if (this.filePath == null || this.filePath.length() == 0) {
			Message msg = this.loadHandler.obtainMessage(0, null);
			this.loadHandler.sendMessage(msg);
			return;
		}

		// A new file starts with zero rotation and with Exif rotation allowed again.
		resetState();

		// The options from decodeBounds carry the file's full width and height, which bitmapSize
		// keeps. inJustDecodeBounds is switched off before the real decode.
		this.decodeOptions = BitmapUtils.decodeBounds(this.filePath);
		try {
			this.exif = new ExifInterface(this.filePath);
		} catch (IOException ignore) {
		}

		this.bitmapSize = new Point(this.decodeOptions.outWidth,
				this.decodeOptions.outHeight);

		// メモリの設定！
		// メモリ上限に合わせた縮小率の計算
		this.decodeOptions.inSampleSize = BitmapUtils.computeSampleSize(
				this.decodeOptions,
				(this.highQuality ? 2097152 : 4194304));
		// 内部保存形式
		this.decodeOptions.inPreferredConfig = (this.highQuality ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		// High quality pairs ARGB_8888 with the smaller limit, and normal quality pairs RGB_565
		// with the larger. scale is the decode ratio; for example, inSampleSize 4 gives 0.25.
		float scale = 1.0f / this.decodeOptions.inSampleSize;

		// ファイル読み出し
		FileInputStream inputStream;
		Bitmap bitmap = null;

		try {
			inputStream = new FileInputStream(this.filePath);
		} catch (FileNotFoundException ignore) {
			this.loadHandler.sendMessage(this.loadHandler.obtainMessage(0, null));
			return;
		}
		
		// OutOfMemoryError is caught so a too-large image falls through to the null check below
		// instead of killing the thread.
		try {
			// Decodeオプションによる取得
			this.decodeOptions.inJustDecodeBounds = false;
			bitmap = BitmapFactory
					.decodeStream(inputStream, null, this.decodeOptions);
		} catch (OutOfMemoryError ignore) {
		}
		try {
			inputStream.close();
		} catch (IOException ignore) {
		}

		// A bitmap under 2 pixels on either side counts as a failed decode. bitmapSize is zeroed
		// so no stale size remains.
		if (bitmap == null || bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
			// エラー処理
			this.bitmapSize = new Point(0, 0);
			Message msg = this.loadHandler.obtainMessage(
					0, null);
			this.loadHandler.sendMessage(msg);
			return;
		}

		// 設定によりExifの向きに合わせて回転
		AppSettings settings = ((ApplicationBase) this.activity.getApplicationContext()).getSettings();
		// Undefined and normal mean upright. Other values than the three rotations get no
		// transform but still copy the bitmap and mark it rotated.
		if (this.exif != null && settings.isExifRotationEnabled()) {
			int orientation = this.exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			if (orientation != ExifInterface.ORIENTATION_NORMAL
					&& orientation != ExifInterface.ORIENTATION_UNDEFINED) {
				Matrix mtx = new Matrix();
				mtx.reset();

				if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					mtx.postRotate(270.0f);
					this.rotationDegrees = 270;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					mtx.postRotate(180.0f);
					this.rotationDegrees = 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					mtx.postRotate(90.0f);
					this.rotationDegrees = 90;
				}

				Bitmap retBitmap;
				try {
					retBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), mtx, true);

				} catch (OutOfMemoryError ignore) {
					Message msg = this.loadHandler.obtainMessage(
							0, null);
					this.loadHandler.sendMessage(msg);
					return;
				}

				// The unrotated source is recycled only after the rotated copy exists.
				bitmap.recycle();
				this.wasRotated = true;
				bitmap = retBitmap;

			}
		}

		// scale still reflects only downsampling, since rotation does not change it.
		LoadedImage loadedImage = new LoadedImage(this, bitmap, scale);
		Message msg = this.loadHandler.obtainMessage(0, loadedImage);
		this.loadHandler.sendMessage(msg);
	}

	public final void applyTool() {
		
		// 即時実行するツール
		if (currentTool.isTerminal()) {
			// A terminal tool runs right away on this thread and is then dropped. Its return value
			// is discarded, so it must report its own outcome, as SaveToFileTool does through its
			// handler.
			this.currentTool.setEditor(this.state);
			this.currentTool.processImage();
			this.currentTool = null;
			this.toolActive = false;
		}
		// ボタンラベルが存在する
		else if (this.currentTool.getButtonLabels() != null
				&& this.currentTool.getButtonLabels().size() > 0) {
			// Tools with labels and tools with an empty label list are treated alike: the tool
			// area is shown and toolActive marks the tool as waiting for input.
			this.setToolsVisible(true);
			this.currentTool.setEditor(this.state);
			this.toolActive = true;
		}
		// ボタンラベルの一覧は空
		else if (this.currentTool.getButtonLabels() != null) {
			// ここで表示
			this.setToolsVisible(true);
			this.currentTool.setEditor(this.state);
			this.toolActive = true;
		}
		// ボタンラベルなし: 実行/取消はハンドラで受け取る
		else {
			// A null label list means the tool signals through the shared state. The retry handler
			// runs processing, and the reset handler drops the tool.
			this.state.retryHandler = this.retryHandler;
			this.state.resetHandler = this.resetHandler;
			this.currentTool.setEditor(this.state);
		}
	}

	public final List<EditTool> getTools() {
		return this.tools;
	}

	/**
	 * 画像の消去
	 */
	public final void clearImage() {
		// The view is detached first so it never draws a recycled bitmap. A missing bitmap in a
		// dirty session means lost edits and ends with an error.
		this.state.imageView.setImageBitmap(null);
		if (this.state.bitmap == null && this.dirty) {
			showErrorAndFinish();
		} else {
			if (this.state.bitmap != null && !this.state.bitmap.isRecycled()) {
				this.state.bitmap.recycle();
			}
			this.state.bitmap = null;
		}
	}

	/**  エラートーストを表示して終了
	 */
	public final void showErrorAndFinish() {
		// No result is set here, so the caller gets whatever result was set before, or the default
		// RESULT_CANCELED.
		Toast.makeText(this.state.activity, ImageBrowserBase.loadErrorMessage, 
				Toast.LENGTH_SHORT).show();
		
		this.state.activity.finish();
	}

	public final boolean isRotationSupported() {
		// Before GINGERBREAD_MR1 rotation is never offered. On later versions it depends on
		// exifRotateAllowed, which BitmapResultHandler clears after any tool not of class
		// ImageEditor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			return this.exifRotateAllowed;
		}
		return false;
	}

	private Handler resetHandler = new ResetHandler(this);

	private Handler retryHandler = new RetryHandler(this);

	/**
	 * Back is handled in three stages: a selected tool is dropped first; otherwise a loaded image
	 * outside browser mode returns to browser mode and is freed; otherwise the activity ends with
	 * RESULT_CANCELED.
	 */
	public final void cancelAction(){
		// ツールが有効化（ツールボタンをクリックしている場合）
		if(currentTool != null) {
			// ツール表示を隠す
			this.setToolsVisible(false);
			// currentToolの解除
			this.currentTool.onDeselect();
			this.currentTool.onDispose();
			this.currentTool = null;
			this.toolActive = false;
		}
		else if (this.state.bitmap != null && !this.activity.isBrowserMode()) {
				if(this.useIconToggle){
					this.toggleButton.setImageResource(offIconRes);
				}else{
					this.setPreviewVisible(true);
				}
				this.activity.setBrowserMode(true,this.filePath);
				clearImage();
		}else{
			// 画像がない場合は戻る
			state.imageView.setImage(null);
			state.activity.setResult(Activity.RESULT_CANCELED,
					(new Intent().setData(null)));
			state.activity.finish();
		}
	}

	public final boolean isToolActive() {
		return this.toolActive;
	}

	public final void markDirty() {
		// Any edit invalidates the temp media-store copy, so finishWithResult saves again instead
		// of looking the copy up.
		this.dirty = true;
		this.tempInMediaStore = false;
	}

	public final void dismissProgress() {
		if (this.progressDialog != null) {
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			this.progressDialog = null;
		}
	}
}
