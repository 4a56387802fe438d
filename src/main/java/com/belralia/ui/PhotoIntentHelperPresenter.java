/*
 * Drives a photo pick or capture flow. Picker callbacks fill a queue of URIs, and a background
 * thread loads, saves and optionally rotates each image. A Handler then carries the outcome back
 * to the view. The queue, the list of saved names and the processing and awaiting-choice flags are
 * static, so they outlive any single presenter and onCreate reads them to restore the screen. A
 * run starts in startProcessing and ends when message 0 or 1 reaches handleMessage, which clears
 * the processing flag.
 */
package com.belralia.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import imaging.BitmapLoader;
import imaging.PageSelectCallbacks;
import imaging.PhotoSaver;

import options.GalleryOptions;
import options.GalleryType;

import photo.picker.PhotoPickListener;
import photo.picker.PickerView;

import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.belralia.models.PhotoIntentException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

class PhotoIntentHelperPresenter implements PhotoPickListener {
    /**
     * Static and shared by every presenter: the URIs waiting for the worker thread, replaced by
     * each new result before processing starts.
     */
    private static List<Uri> pendingUris = new ArrayList<>();
    /**
     * Output names saved in the current run, also static; the last one is offered as the default
     * choice, and the list is emptied after the choices are shown.
     */
    private static List<String> savedPaths = new ArrayList<>();
    /**
     * True from startProcessing until handleMessage runs; being static, it lets a recreated
     * presenter's onCreate show the loading state again.
     */
    private static boolean processing;
    /**
     * Set while the view waits for the user; when it is true and processing is false, onCreate
     * leaves the screen as it is.
     */
    private static boolean awaitingChoice;
    private PageSelectCallbacks pageSelect;
    private BitmapLoader bitmapLoader;
    private PhotoSaver photoSaver;
    private PickerView view;
    /**
     * Handler built without a Looper argument, so it delivers on the looper of the thread that
     * creates the presenter; the worker thread reaches the view through it.
     */
    private Handler handler = new Handler(this::handleMessage);
    private GalleryOptions options;
    private String outputName;
    private boolean multiSelect;

    PhotoIntentHelperPresenter(PickerView view, PageSelectCallbacks pageSelect,
                               BitmapLoader bitmapLoader, PhotoSaver photoSaver,
                               GalleryOptions options) {
        this.view = view;
        this.pageSelect = pageSelect;
        this.bitmapLoader = bitmapLoader;
        this.photoSaver = photoSaver;
        this.options = options;
        this.multiSelect = options.multiSelect;
    }

    /**
     * Runs on the worker thread. Writes the bitmap as a JPEG at quality 90 into the public DCIM
     * folder, named by the current epoch milliseconds plus ".jpg", and shows it through the
     * handler. An IOException is only logged and does not fail the image being processed.
     */
    private void saveToGallery(Bitmap bitmap) {
        try {
            Calendar c = Calendar.getInstance();
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
            FileOutputStream fOutputStream;
            File file = new File(path);
            file.mkdirs();
            String date = String.valueOf(c.getTime().getTime()) + ".jpg";
            file = new File(file, date);
            // A file with the same millisecond name is deleted first, so the new image replaces
            // it.
            if (file.exists()) {
                file.delete();
            }
            fOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream);
            fOutputStream.flush();
            fOutputStream.close();
            final File savedFile = file;
            handler.post(() -> view.showPhoto(savedFile));
        } catch (IOException e) {
            ApiLogger.warn(getLogTag(), "Error while adding latest captured photo to gallery", e);
        }
    }

    /**
     * Only called when savedPaths is non-empty. Passes the last saved name and a new list of all
     * names, so clearing savedPaths afterwards leaves what the view holds unchanged.
     */
    private void showChoicesFromSaved() {
        List<String> list = savedPaths;
        String latest = savedPaths.get(list.size() - 1);
        ArrayList<String> all = new ArrayList<>(savedPaths);
        view.showChoices(latest, all);
    }

    /**
     * Runs once per image. A fresh UUID is used when names must be unique or several gallery
     * images are picked, so saves into the same outputFolder get distinct names. Otherwise the
     * configured fileName is used, or a fixed fallback when that is null or empty.
     */
    private void resolveOutputName() {
        if (options.uniqueName || isGalleryMultiSelect()) {
            outputName = UUID.randomUUID().toString();
        } else if (!TextUtils.isEmpty(options.fileName)) {
            outputName = options.fileName;
        } else {
            outputName = "temp_photo_43793";
        }
    }

    private boolean isGalleryMultiSelect() {
        return multiSelect && options.type == GalleryType.GALLERY;
    }

    private boolean isInExternalStorage(Uri path) {
        // Content URIs pass. Otherwise a plain substring test on the URI text: any URI that does
        // not contain the external storage path fails it.
        return ContentResolver.SCHEME_CONTENT.equals(path.getScheme())
                || path.toString().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Message 0 comes from the worker after the queue is done, and message 1 from processUri after
     * an IOException. Either one ends processing, and returning false lets the Handler's own
     * handleMessage run as well.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // If nothing was saved, for example because every URI failed, the empty state is
                // shown; otherwise the choices are shown and both static lists are cleared for the
                // next run.
                if (CollectionUtils.isNullOrEmpty(savedPaths)) {
                    showEmptyResult();
                } else {
                    showChoicesFromSaved();
                    pendingUris.clear();
                    savedPaths.clear();
                }
                break;
            case 1:
                showEmptyResult();
                break;
        }
        processing = false;
        return false;
    }

    /**
     * One failing URI does not stop the loop, and message 0 is sent once the loop completes, even
     * if message 1 was sent earlier.
     */
    private void processPendingUris() {
        for (Uri uri : pendingUris) {
            processUri(uri);
        }
        handler.sendEmptyMessage(0);
    }

    private boolean shouldSaveToGallery() {
        return options.refreshOnStart && options.type == GalleryType.CAMERA;
    }

    /**
     * The flags are set before the worker starts, so a presenter recreated mid-run finds
     * processing true.
     */
    private void startProcessing() {
        awaitingChoice = false;
        processing = true;
        view.showLoading();
        startWorker();
    }

    private void resetSelection() {
        awaitingChoice = true;
        view.clearSelection();
    }

    /**
     * Marks the view as waiting for a choice; the buttons are enabled only in multi-select mode.
     */
    private void enableButtons() {
        awaitingChoice = true;
        view.setButtonsEnabled(multiSelect);
    }

    private void showEmptyResult() {
        view.setTitleRes(options.titleRes);
        view.showEmptyState();
    }

    /**
     * Saves the loaded bitmap in the format chosen for this URI, then a rotated copy when rotate
     * is set. The name is recorded only after every save succeeds, so an image that fails adds
     * nothing to savedPaths.
     */
    private void processUri(Uri uri) {
        resolveOutputName();
        try {
            Bitmap original = bitmapLoader.load(uri, options);
            Bitmap.CompressFormat format = pageSelect.getFormat(uri);
            photoSaver.save(original, format, options.outputFolder, outputName);
            if (options.rotate) {
                Bitmap rotated = bitmapLoader.rotate(options.rotation, original);
                photoSaver.saveRotated(rotated, format, options.outputFolder, outputName);
            }
            if (shouldSaveToGallery()) {
                saveToGallery(original);
            }
            savedPaths.add(outputName);
            photoSaver.addSavedPath(outputName);
            photoSaver.finishFolder(options.outputFolder);
        } catch (IOException e) {
            // The failure reaches the view as message 1 while the loop goes on with the next URI.
            handler.sendEmptyMessage(1);
        }
    }

    private void startWorker() {
        new Thread(() -> processPendingUris()).start();
    }

    @Override
    public void onPhotoFileReady(File path) {
        File file = new File(path, "temp_photo.jpg");
        pendingUris.clear();
        pendingUris.add(Uri.fromFile(file));
        startProcessing();
    }

    @Override
    public void onPickCancelled() {
        view.showProgress(options.errorRes);
        view.showEmptyState();
    }

    @Override
    public void onPickStarted() {
        resetSelection();
    }

    @Override
    public void onPickFinished() {
        startProcessing();
    }

    @Override
    public void onIntentResult(Intent data) {
        pendingUris.clear();
        if (multiSelect && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                pendingUris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else {
            pendingUris.add(data.getData());
        }
        boolean allExternal = true;
        for (Uri pendingUri : pendingUris) {
            if (!isInExternalStorage(pendingUri)) {
                allExternal = false;
                break;
            }
        }
        if (!allExternal) {
            view.showRetry();
        } else {
            startProcessing();
        }
    }

    public String getLogTag() {
        return "PhotoIntentHelperPresenter";
    }

    @Override
    public void onCreate(Bundle savedInstance) throws PhotoIntentException {
        if (options == null) {
            throw PhotoIntentException.missingConfig();
        } else {
            if (processing) {
                view.showLoading();
            } else if (!awaitingChoice) {
                if (options.type == GalleryType.CAMERA) {
                    view.setRefreshing(options.refreshOnStart);
                } else {
                    enableButtons();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        processing = false;
        awaitingChoice = false;
    }
}
