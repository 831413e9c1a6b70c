/*
 * Configures the app at startup: onCreate copies ids from the generated R class into public static
 * fields of the folder, full screen, browser, dialog, editor and tool classes, then creates the
 * settings objects. These assignments bind this app's layouts, strings, drawables, menus and view
 * ids to those shared classes, so they must be in place before any of them is used. getSettings
 * hands out the ApplicationSettings. getAppPreferences and getAppSettings return the one
 * AppPreferences instance, which also answers isImageProcessingEnabled. Both settings fields stay
 * null until onCreate reaches its last lines.
 */
package com.solrodor.android.PhotoShare.Objects;

import com.solrodor.android.Components.Objects.AppSettings;
import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.UI.BatchShareDialog;
import com.solrodor.android.Components.UI.FolderListAdapter;
import com.solrodor.android.Components.UI.FolderViewConfig;
import com.solrodor.android.Components.UI.FoldersActivity;
import com.solrodor.android.Components.UI.FullScreenActivityBase;
import com.solrodor.android.Components.UI.FullScreenViewConfig;
import com.solrodor.android.Components.UI.ImageBrowserBase;
import com.solrodor.android.Components.UI.ImagePagerAdapter;
import com.solrodor.android.Components.Utils.ResourceIds;
import com.solrodor.android.Components.dialogs.InfoDialogs;
import com.solrodor.android.ImageProcessing.ImageEditor;
import com.solrodor.android.ImageProcessing.ImageEditorBase;
import com.solrodor.android.ImageProcessing.OrientationTool;
import com.solrodor.android.ImageProcessing.ResizeTool;
import com.solrodor.android.ImageProcessing.SizeSelectDialog;
import com.solrodor.android.ImageProcessing.UI.EditImageActivityBase;
import com.solrodor.android.ImageProcessing.UI.EditImageBrowser;
import com.solrodor.android.ImageProcessing.UI.SelectionIcons;
import com.solrodor.android.ImageProcessing.preferences.AppPreferences;
import com.solrodor.android.PhotoShare.R;
import com.solrodor.android.PhotoShare.SettingsPreference;

public class PicAssistApplication extends ApplicationBase
{
/**
 * Null until onCreate assigns it; returned by getSettings.
 */
ApplicationSettings appSettings = null;
	
	/**
	 * Null until onCreate assigns it; getAppPreferences, getAppSettings and
	 * isImageProcessingEnabled all use this one instance.
	 */
	AppPreferences appPreferences =  null;

	/**
	 * Returns null if called before onCreate.
	 */
	@Override
    public final SettingsBase getSettings()
    {
    	return appSettings;
    }
    
    public final AppPreferences getAppPreferences()
    {
    	return appPreferences;
    }
    
    
	@Override
	public void onCreate() 
	{
		// The base class initialization runs first, before any of the static resource fields below
		// are written.
		super.onCreate();

		//set android resources
		FolderViewConfig.bmpFileRes = R.drawable.bmp_file;
		// Icons for each image file type, followed by the folder row layout and its view ids.
		FolderViewConfig.jpegFileRes = R.drawable.jpeg_file;
		FolderViewConfig.pngFileRes = R.drawable.png_file;
		FolderViewConfig.folderLayoutRes = R.layout.folder_view;
		FolderViewConfig.folderNameTextId = R.id.folderNameText;
		FolderViewConfig.folderIconViewId = R.id.folderIconView;
		FolderViewConfig.folderUpRes = R.drawable.folder_up;
		FolderViewConfig.folderIconRes = R.drawable.folder_icon;

		// FolderListAdapter gets its own folder image, separate from
		// FolderViewConfig.folderIconRes.
		FolderListAdapter.folderImageRes = R.drawable.folder_image;
		
		FullScreenViewConfig.fullScreenViewId = R.id.fullScreenView;
		FullScreenViewConfig.fullProgressBarId = R.id.fullProgressBar;
		FullScreenViewConfig.fullscreenLayoutRes = R.layout.fullscreen_image;
		FullScreenViewConfig.loadingRes = R.string.loading;
		FullScreenViewConfig.failDeleteRes = R.string.fail_delete;
		FullScreenViewConfig.emptyRes = R.string.empty;
		FullScreenViewConfig.noFilesRes = R.string.no_files;
		
		// ImagePagerAdapter keeps its own copies of the same view ids and strings as
		// FullScreenViewConfig, so changing one resource means repeating it for every class that
		// holds it.
		ImagePagerAdapter.fullScreenViewId = R.id.fullScreenView;
		ImagePagerAdapter.fullProgressBarId = R.id.fullProgressBar;
		ImagePagerAdapter.loadingRes = R.string.loading;
		ImagePagerAdapter.failDeleteRes = R.string.fail_delete;
		ImagePagerAdapter.emptyRes = R.string.empty;
		ImagePagerAdapter.noFilesRes = R.string.no_files;
		ImagePagerAdapter.loadingMessageRes = R.string.loading_message;
		
		// FullScreenActivityBase, ImageBrowserBase and EditImageActivityBase all receive the same
		// file_will_deleted string.
		FullScreenActivityBase.fileWillDeletedRes = R.string.file_will_deleted;
		FullScreenActivityBase.layoutRes = R.layout.fullscreen;
		
		InfoDialogs.exitAppRes = R.string.exit_app;
		InfoDialogs.noImagesDatabaseRes = R.string.no_images_database;
		InfoDialogs.infoRes = R.string.info;
		InfoDialogs.resolutionRes = R.string.resolution;
		InfoDialogs.fileSizeRes = R.string.file_size;
		InfoDialogs.changeLogRes = R.string.change_log;
		
		// Layout and view ids for the info dialog, followed by those for the about and change log
		// dialogs.
		InfoDialogs.infoDialogLayoutRes = R.layout.info_dialog;
		InfoDialogs.infoLayoutId = R.id.info_layout;
		InfoDialogs.filenameId = R.id.filename;
		InfoDialogs.filesizeId = R.id.filesize;
		InfoDialogs.resolutionId = R.id.resolution;
		
		InfoDialogs.aboutDialogLayoutRes = R.layout.about_dialog;
		InfoDialogs.aboutLayoutId = R.id.about_layout;
		InfoDialogs.appNameRes = R.string.app_name;
		InfoDialogs.appVersionRes = R.string.app_version;
		InfoDialogs.iconRes = R.drawable.icon;
		
		// The change log text comes from a raw resource rather than from a string.
		InfoDialogs.changelogRawRes = R.raw.changelog;
		InfoDialogs.logViewId = R.id.logView;
		InfoDialogs.changeLogLayoutRes = R.layout.change_log;
		InfoDialogs.changelogLayoutId = R.id.changelog_layout;

		ImageBrowserBase.emptyRes = R.string.empty;
		ImageBrowserBase.loadingRes = R.string.loading;
		ImageBrowserBase.savePromptRes = R.string.save_prompt;
		ImageBrowserBase.saveFileFailRes = R.string.save_file_fail;
		ImageBrowserBase.fileNotExistsRes = R.string.file_not_exsits;
		ImageBrowserBase.fileWillDeletedRes = R.string.file_will_deleted;
		ImageBrowserBase.failDeleteRes = R.string.fail_delete;
		ImageBrowserBase.warningNoSdRes = R.string.warning_no_sd;
		ImageBrowserBase.overwriteFileRes = R.string.overwrite_file;
		ImageBrowserBase.savingRes = R.string.saving;
		ImageBrowserBase.fileSaveToRes = R.string.file_save_to;
		// imageActionsRes is also the title of the extras dialog built by
		// ChoiceDialogClickListener.
		ImageBrowserBase.imageActionsRes = R.string.image_actions;
		ImageBrowserBase.pleaseChooseRes = R.string.please_choose;
		ImageBrowserBase.saveImageRes =  R.string.save_image;
		ImageBrowserBase.chooseFolderRes = R.string.choose_folder;
		ImageBrowserBase.imagePreviewRes = R.string.image_preview;
		ImageBrowserBase.noImagesRes = R.string.no_images;
		ImageBrowserBase.allImageAboveRes = R.string.all_image_above;
		ImageBrowserBase.imageUtilAboveRes = R.string.image_util_above;
		ImageBrowserBase.allImageBelowRes = R.string.all_image_below;
		ImageBrowserBase.imageUtilBelowRes = R.string.image_util_below;
		ImageBrowserBase.selectAllRes = R.string.select_all;
		ImageBrowserBase.clearAllRes = R.string.clear_all;
		// deleteConfirmRes points at the same string as fileWillDeletedRes above.
		ImageBrowserBase.deleteConfirmRes = R.string.file_will_deleted;
		ImageBrowserBase.noSelectedRes = R.string.no_selected;
		ImageBrowserBase.deletingRes = R.string.deleting;
		ImageBrowserBase.noImagesFolderRes = R.string.no_images_folder;
		
		// Backgrounds for the batch and per-image buttons in the browser.
		ImageBrowserBase.batchButtonBackgroundRes = R.drawable.batchbutton_background;
		ImageBrowserBase.imageButtonBackgroundRes = R.drawable.imagebutton_background;
		
		// Views inside the save file dialog, followed by the browser's main layout, its options
		// menu and that menu's group ids.
		EditImageBrowser.saveFileLayoutId = R.id.saveFileLayout;
		EditImageBrowser.saveFolderTextId = R.id.saveFolderText;
		EditImageBrowser.filenameEditId = R.id.filenameEdit;
		EditImageBrowser.saveFileDialogLayoutRes = R.layout.save_file_dialog;
		EditImageBrowser.mainLayoutRes = R.layout.main;
		EditImageBrowser.fileWillShareRes = R.string.file_will_share;
		EditImageBrowser.optionsMenuRes = R.menu.optionsmenu;
		EditImageBrowser.cancelGroupId = R.id.cancel_group;
		EditImageBrowser.mainGroupId = R.id.main_group;
		EditImageBrowser.editRes = R.string.edit;
		EditImageBrowser.shareRes = R.string.share;
		EditImageBrowser.deleteFileRes = R.string.delete_file;
		EditImageBrowser.setAsWallpaperRes = R.string.setas_wallpaper;
		EditImageBrowser.infoRes = R.string.info;		
		EditImageBrowser.flashRes = R.string.flash;
		EditImageBrowser.apertureRes = R.string.aperture;
		EditImageBrowser.focalLengthRes = R.string.focal_lenght;
		EditImageBrowser.exposureRes = R.string.exposure;
		EditImageBrowser.makeRes = R.string.make;
		EditImageBrowser.modelRes = R.string.model;
		EditImageBrowser.isoRes = R.string.iso;
		
		// EditImageBrowser and FoldersActivity each hold their own copies of these sort labels,
		// and FoldersActivity gets two more for sub_ascend and sub_descend.
		EditImageBrowser.sortTypeRes = R.string.sort_type;
		EditImageBrowser.dateAscendRes = R.string.date_ascend;
		EditImageBrowser.dateDescendRes = R.string.date_descend;
		EditImageBrowser.nameAscendRes = R.string.name_ascend;
		EditImageBrowser.nameDescendRes = R.string.name_descend;
		
		EditImageBrowser.cancelAllRes = R.string.cancel_all;
		EditImageBrowser.cancelBatchMsgRes = R.string.cancel_batch_msg;
		EditImageBrowser.skipRes = R.string.skip;
		
		// EditImageActivityBase gets a delete menu and the id of its delete_this item.
		EditImageActivityBase.fileWillDeletedRes = R.string.file_will_deleted;
		EditImageActivityBase.deleteMenuRes = R.menu.delete;
		EditImageActivityBase.deleteThisId = R.id.delete_this;
		
		// dialogTitleRes reuses sort_type, so FoldersActivity's dialog title shows the same string
		// as EditImageBrowser.sortTypeRes.
		FoldersActivity.titleRes = R.string.folders;
		FoldersActivity.dialogTitleRes = R.string.sort_type;
		FoldersActivity.menuRes = R.menu.folder_activity;

		FoldersActivity.dateAscendRes = R.string.date_ascend;
		FoldersActivity.dateDescendRes = R.string.date_descend;
		FoldersActivity.nameAscendRes = R.string.name_ascend;
		FoldersActivity.nameDescendRes = R.string.name_descend;
		FoldersActivity.subAscendRes = R.string.sub_ascend;
		FoldersActivity.subDescendRes = R.string.sub_descend;
		
		FoldersActivity.sortItemId = R.id.folder_sort;
		FoldersActivity.settingsItemId = R.id.settings;
		// This is the only assignment here that stores a class rather than a resource id; it
		// places SettingsPreference beside the settingsItemId menu id.
		FoldersActivity.targetActivity = SettingsPreference.class;
		
		
		// The progress title and message reuse the empty and loading strings that the browser
		// classes also receive.
		ImageEditorBase.progressTitleRes = R.string.empty;
		ImageEditorBase.progressMessageRes = R.string.loading;
		ImageEditorBase.buttonBackgroundRes = R.drawable.command_background;
		// ActionToolbar shows previewIconRes on the preview button while tools are visible and
		// fullIconRes otherwise. It puts toolbarIconRes on its extras button and
		// buttonBackgroundRes on every button it creates.
		ImageEditorBase.fullIconRes = R.drawable.share;
		ImageEditorBase.previewIconRes = R.drawable.done;
		ImageEditorBase.offIconRes = R.drawable.cancel;
		ImageEditorBase.onIconRes = R.drawable.reset;
		ImageEditorBase.toolbarIconRes = R.drawable.more;
		// ResourceIds receives only the image size label here.
		ResourceIds.imageSizeLabel = R.string.image_size;
		
		ImageEditor.leftRes = R.string.left;
		ImageEditor.rightRes = R.string.right;

		
		OrientationTool.horizontalRes = R.string.horizontal;
		OrientationTool.verticalRes = R.string.vertical;
		
		// SizeSelectDialog and ResizeTool receive the same strings, layout and view ids, each into
		// its own static fields.
		SizeSelectDialog.customRes = R.string.custom;
		SizeSelectDialog.selectSizeRes = R.string.select_size;
		SizeSelectDialog.wrongSizeRes = R.string.wrong_size;
				
		SizeSelectDialog.sizeItemLayoutRes = R.layout.size_item;
		SizeSelectDialog.sizeTextId = R.id.sizeText;
		SizeSelectDialog.heightInputId = R.id.heightInput;
		SizeSelectDialog.widthInputId = R.id.widthInput;
		SizeSelectDialog.customSizeDialogLayoutRes = R.layout.custom_size_dialog;
		
		SizeSelectDialog.sizeOkButtonId = R.id.sizeOkButton;
		SizeSelectDialog.sizeCancelButtonId = R.id.sizeCancelButton;
		SizeSelectDialog.keepRatioCheckId = R.id.keepRatioCheck;
		
		
		ResizeTool.customRes = R.string.custom;
		ResizeTool.selectSizeRes = R.string.select_size;
		ResizeTool.wrongSizeRes = R.string.wrong_size;
		
		// ChoiceDialogClickListener also builds its list rows from this layout and from
		// sizeTextId, so changing either alters the extras dialog too.
		ResizeTool.sizeItemLayoutRes = R.layout.size_item;
		
		ResizeTool.sizeTextId = R.id.sizeText;
		ResizeTool.heightInputId = R.id.heightInput;
		ResizeTool.widthInputId = R.id.widthInput;
		
		ResizeTool.customSizeDialogLayoutRes = R.layout.custom_size_dialog;
		ResizeTool.sizeOkButtonId = R.id.sizeOkButton;
		ResizeTool.sizeCancelButtonId = R.id.sizeCancelButton;
		ResizeTool.keepRatioCheckId = R.id.keepRatioCheck;
		
		// These four strings go only to ResizeTool and not to SizeSelectDialog.
		ResizeTool.setRatioRes = R.string.set_ratio;
		ResizeTool.setSizeRes = R.string.set_size;
		ResizeTool.lockRatioRes = R.string.lock_ratio;
		ResizeTool.resizeToastRes = R.string.resize_toast;
		
		SelectionIcons.selectedIconRes = R.drawable.selected;

		
		// View ids inside the batch share dialog layout.
		BatchShareDialog.batchShareLayoutRes = R.layout.batch_share_dlg;
		BatchShareDialog.batchCancelId = R.id.batchCancel;
		BatchShareDialog.processingImageId = R.id.processingImage;
		BatchShareDialog.batchOkId = R.id.batchOk;
		BatchShareDialog.batchShareProgressId = R.id.batchShareProgress;
		BatchShareDialog.batchPromptTextId = R.id.batchPromptText;
		BatchShareDialog.batchMiddleId = R.id.batchMiddle;
		BatchShareDialog.batchRestId = R.id.batchRest;
		BatchShareDialog.batchProcessProgressId = R.id.batchProcessProgress;
		//create settings
		this.appSettings = new ApplicationSettings(this);
        // Created after appSettings, so until this line runs, getAppPreferences and getAppSettings
        // return null.
        this.appPreferences = new AppPreferences(this);
	}

	@Override
	public final boolean isImageProcessingEnabled() 
	{
		// Throws NullPointerException if called before onCreate, since appPreferences is still
		// null.
		return this.appPreferences.isEnabled();
	}

	/**
	 * Returns the AppPreferences instance typed as AppSettings, the same object that
	 * getAppPreferences returns, not the ApplicationSettings from getSettings.
	 */
	@Override
	public final AppSettings getAppSettings()
	{
		return this.appPreferences;
	}
}
