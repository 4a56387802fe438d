package com.pspdfkit.internal.views.page;

import A9.c_2;

import B9.d_2;

import android.graphics.Matrix;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionResolver;
import com.pspdfkit.annotations.actions.RenditionAction;
import com.pspdfkit.annotations.actions.RichMediaExecuteAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.media.MediaContent;
import com.pspdfkit.internal.model.InternalPdfDocument;
import com.pspdfkit.internal.utilities.ViewUtils;
import com.pspdfkit.internal.utilities.recycler.Recyclable;
import com.pspdfkit.internal.utilities.threading.RxJavaUtils;
import com.pspdfkit.internal.views.document.media.MediaContentState;
import com.pspdfkit.internal.views.page.helpers.AnnotationHitDetector;
import com.pspdfkit.internal.views.page.helpers.EditableAnnotationHitDetector;
import com.pspdfkit.internal.views.utils.gestures.GestureReceiver;
import com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.rxjava3.core.q_2;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaPlayer implements Recyclable {

    private static final String LOG_TAG = "PSPDFKit.MediaPlayer";

    private static final int SEEK_REWIND_AMOUNT_MS = 5000;

    /** Annotation types accepted for media play actions. */
    private static final EnumSet<AnnotationType> mediaAnnotationTypes =
            EnumSet.of(AnnotationType.SCREEN, AnnotationType.RICHMEDIA, AnnotationType.LINK);

    /** Currently active media contents and their views. */
    private final Map<MediaContent, MediaView> activeMedia = new HashMap<>();

    /** The view of this page. */
    @NonNull
    private final PageLayout pageLayout;

    /** The current visibility of the page. */
    private boolean visible = false;

    /** Listener notified about media playback changes. */
    private MediaView.OnMediaPlaybackChangeListener listener;

    /** Current document. */
    @NonNull
    private final PdfDocument pdfDocument;

    /** Whether the annotations were successfully fetched. */
    private boolean areAnnotationsFetched = false;

    /** Current {@link PdfConfiguration} object. */
    @NonNull
    private final PdfConfiguration pdfConfiguration;

    @NonNull
    private final ActionResolver actionResolver;

    @NonNull
    private final GestureReceiver gestureReceiver;

    /** Hit detector used for finding touched annotations. */
    @NonNull
    private final EditableAnnotationHitDetector annotationHitDetector;

    /**
     * Whether the media content state was set.
     * If it was, we use this state to start playing media content, otherwise we continue with default behavior.
     */
    private boolean isStateLoaded = false;

    /**
     * Whether the initial playback actions still have to run.
     */
    private boolean isInitialActionPending = true;

    /**
     * Restored media content state, set to null when the state is applied.
     */
    @Nullable
    private List<MediaContentState> states = null;

    /** Disposable of the running annotation fetch. */
    @Nullable
    private d_2 fetchAnnotationsDisposable;

    /** Media player gesture receiver. */
    private class VideoPlayerGestureReceiver extends SimpleGestureReceiver {

        /** If the down event touched on a "touchable" annotation. */
        private boolean downEventOnAnnotation;

        /** Matrix that maps PDF coordinates to view coordinates. */
        @NonNull
        private final Matrix pdfToViewMatrix = new Matrix();

        @Override
        public boolean isInterestedInTap(MotionEvent event) {
            return this.downEventOnAnnotation;
        }

        @Override
        public void onDown(MotionEvent event) {
            // The touched annotation is recorded on down, so only taps that start on a link
            // annotation are claimed. The filter set in the constructor restricts detection to
            // LinkAnnotation. This call also fills pdfToViewMatrix, which onTap then reuses.
            this.downEventOnAnnotation = MediaPlayer.this.annotationHitDetector.getTouchedAnnotation(event, MediaPlayer.this.pageLayout.getPdfToViewTransformation(this.pdfToViewMatrix), true) != null;
        }

        @Override
        public boolean onTap(MotionEvent event) {
            Annotation annotation = MediaPlayer.this.annotationHitDetector.getTouchedAnnotation(event, this.pdfToViewMatrix, true);
            if (annotation instanceof WidgetAnnotation) {
                // Widget annotations execute their own action if they have one.
                final Action action = ((WidgetAnnotation) annotation).getAction();
                if (action != null) {
                    MediaPlayer.this.actionResolver.executeAction(action);
                    return true;
                }
            } else if (annotation != null) {
                MediaContent media = MediaPlayer.this.getMediaContentForAnnotation(annotation);
                if (media != null) {
                    MediaPlayer.this.play(media);
                }
            }
            // Returns false after starting media, so the tap may still be handled by other
            // receivers. It returns true only when a widget action ran.
            return false;
        }
    }

    MediaPlayer(@NonNull final PageLayout pageLayout, @NonNull final InternalPdfDocument pdfDocument, @NonNull final PdfConfiguration pdfConfiguration, @NonNull final ActionResolver actionResolver, @NonNull final AnnotationHitDetector annotationHitDetector) {
        this.pageLayout = pageLayout;
        this.pdfConfiguration = pdfConfiguration;
        this.actionResolver = actionResolver;
        this.gestureReceiver = new VideoPlayerGestureReceiver();
        this.annotationHitDetector = new EditableAnnotationHitDetector(annotationHitDetector);
        this.annotationHitDetector.setAnnotationFilter(annotation -> annotation instanceof LinkAnnotation);
        this.pdfDocument = pdfDocument;
    }

    /**
     * Start fetching the media annotations of the page which will be needed by this Player.
     *
     * @param state Current {@link PageLayout.State} containing necessary information (e.g. Page Index) for fetching the annotations.
     */
    public void bind(@NonNull final PageLayout.State state) {
        fetchVideoAnnotations(pdfDocument, state);
    }

    /**
     * Dispatches the touch event to the first media view under it that handles it.
     * Returns whether the event was handled.
     */
    boolean dispatchTouchEvent(@NonNull final MotionEvent event) {
        boolean handled = false;
        for (final MediaView mediaView : this.activeMedia.values()) {
            if (mediaView != null) {
                // Only the first view containing the point that consumes the event receives it.
                // The remaining views are skipped.
                if (!handled && ViewUtils.isInView(mediaView, event)) {
                    if (ViewUtils.dispatchTouchToChildView(mediaView, event)) {
                        handled = true;
                    }
                }
            }
        }
        return handled;
    }

    @UiThread
    public void executeRenditionAction(@NonNull final RenditionAction renditionAction) {
        final PdfDocument localDocument = this.pdfDocument;

        if (localDocument == null) {
            return;
        }

        // Annotation lookup is asynchronous, and the result is handled on the c_2.e() scheduler
        // because it touches views.
        renditionAction.getScreenAnnotationAsync(localDocument)
                .s(c_2.e())
                .x(screenAnnotation -> {
                    final MediaContent renditionMedia = getMediaContentForAnnotation(screenAnnotation);

                    if (renditionMedia == null) {
                        return;
                    }

                    switch (renditionAction.getRenditionActionType()) {
                        case PLAY:
                            play(renditionMedia);
                            break;
                        case PLAY_STOP:
                            playStop(renditionMedia);
                            break;
                        case PAUSE:
                            pause(renditionMedia);
                            break;
                        case RESUME:
                            // Resume is treated like play, because play only starts a view that is
                            // not already playing.
                            play(renditionMedia);
                            break;
                        case STOP:
                            stop(renditionMedia);
                            break;
                    }
                });
    }

    @UiThread
    public void executeRichMediaExecuteAction(@NonNull final RichMediaExecuteAction richMediaExecuteAction) {
        final PdfDocument localDocument = this.pdfDocument;

        if (localDocument == null) {
            return;
        }

        richMediaExecuteAction.getRichMediaAnnotationAsync(localDocument)
                .s(c_2.e())
                .x(screenAnnotation -> {
                    final MediaContent richMedia = getMediaContentForAnnotation(screenAnnotation);

                    if (richMedia == null) {
                        return;
                    }

                    switch (richMediaExecuteAction.getRichMediaExecuteActionType()) {
                        // Any type not listed below, including play, starts or resumes playback.
                        default:
                            play(richMedia);
                            break;
                        case PAUSE:
                            pause(richMedia);
                            break;
                        case SEEK:
                            // Seek moves 5000 ms forward from the current position and rewind
                            // moves 5000 ms back. For example, at 3000 ms a rewind asks for -2000.
                            // The value is not clamped here.
                            seekTo(richMedia, getCurrentMediaContentPosition(richMedia) + SEEK_REWIND_AMOUNT_MS);
                            break;
                        case REWIND:
                            seekTo(richMedia, getCurrentMediaContentPosition(richMedia) - SEEK_REWIND_AMOUNT_MS);
                            break;
                    }
                });
    }

    /**
     * Gets the position of the media content currently played in the page.
     *
     * @param mediaContent is the media we want to get the current position from.
     * @return The position of the video in milliseconds.
     */
    public int getCurrentMediaContentPosition(@NonNull final MediaContent mediaContent) {
        final @Nullable MediaView mediaView = getMediaViewForMediaContent(mediaContent);
        return mediaView != null ? mediaView.getPosition() : 0;
    }

    /**
     * Returns the gesture receiver attached to this page hierarchy that handles taps.
     *
     * @return The handler for gesture input.
     */
    @NonNull
    GestureReceiver getGestureReceiver() {
        return this.gestureReceiver;
    }

    /**
     * @return 0-based index of the page this media player instance is responsible for.
     */
    public int getPageIndex() {
        return pageLayout.getState().getPageIndex();
    }

    /**
     * This is called when the page is no longer visible on screen.
     */
    void onPageNotVisible() {
        // This is a no-op unless the page was visible, so repeated calls do not reset state. Views
        // are dropped, but contents stay for reuse.
        if (this.visible) {
            recycleMediaViews();
            this.visible = false;
            this.isInitialActionPending = true;
        }
    }

    /**
     * This is called when the page is visible on screen.
     */
    void onPageVisible() {
        this.visible = true;
        runInitialActionsIfPending();
    }

    /**
     * Pauses {@code mediaContent} if it's currently playing.
     *
     * @param mediaContent The media content to pause.
     */
    @UiThread
    public void pause(@NonNull final MediaContent mediaContent) {
        final @Nullable MediaView mediaView = getMediaViewForMediaContent(mediaContent);

        if (mediaView != null && mediaView.isPlaying()) {
            mediaView.pause();
        }
    }

    /**
     * Plays {@code mediaContent} if it's not currently playing.
     *
     * @param mediaContent The media content to play.
     */
    @UiThread
    public void play(@NonNull final MediaContent mediaContent) {
        final @Nullable MediaView mediaView = getMediaViewForMediaContent(mediaContent);

        if (mediaView != null && !mediaView.isPlaying()) {
            mediaView.resume();
        }
    }

    /**
     * Stops {@code mediaContent} if it's playing, plays it, if it isn't.
     *
     * @param mediaContent The media content to toggle play/stop state on.
     */
    public void playStop(@NonNull MediaContent mediaContent) {
        final @Nullable MediaView mediaView = getMediaViewForMediaContent(mediaContent);

        if (mediaView != null) {
            if (mediaView.isPlaying()) {
                stop(mediaContent);
            } else {
                play(mediaContent);
            }
        }
    }

    /**
     * Stops and detaches all media views from their layouts.
     */
    @Override
    public void recycle() {
        cancelAnnotationFetch();
        recycleMediaViews();
        // Don't hold onto any media contents or views after recycling.
        activeMedia.clear();
    }

    /**
     * Seeks in {@code mediaContent} to a new position specified in {@code milliseconds}.
     *
     * @param mediaContent The media content to seek.
     * @param milliseconds The position to seek to.
     */
    public void seekTo(@NonNull final MediaContent mediaContent, final int milliseconds) {
        final @Nullable MediaView mediaView = getMediaViewForMediaContent(mediaContent);
        if (mediaView != null) {
            mediaView.seekTo(milliseconds);
        }
    }

    /**
     * Assigns a callback to run when media playback changes.
     *
     * @param listener The new playback change listener.
     */
    public void setOnMediaPlaybackChangeListener(@Nullable final MediaView.OnMediaPlaybackChangeListener listener) {
        this.listener = listener;
        for (MediaView mediaView : activeMedia.values()) {
            if (mediaView != null) {
                mediaView.setOnMediaPlaybackChangeListener(listener);
            }
        }
    }

    public void setState(final @NonNull List<MediaContentState> states) {
        this.isStateLoaded = true;
        // An empty list still marks the state as loaded, so initial actions are not blocked
        // waiting for it, but autoplay is used instead.
        if (!states.isEmpty()) {
            this.states = states;
        }
    }

    /**
     * Sets the touchable annotations of the page and adds media content for new media annotations among them.
     *
     * @param annotations The list of touchable annotations.
     */
    void setTouchableAnnotations(@NonNull final List<Annotation> annotations) {
        q_2.I(annotations).v(s -> mediaAnnotationTypes.contains(s.getType())).Z(c_2.e()).V(s -> {
            // Skip if the update should happen on load of a state.
            if (this.isInitialActionPending) {
                return;
            }
            MediaContent media = getActiveMediaContentForAnnotation(s);
            if (media == null) {
                media = addMediaContentForAnnotation(s);
                if (media != null) {
                    if (media.autoplayEnabled()) {
                        play(media);
                    } else {
                        showCover(media);
                    }
                }
            }
        });
    }

    /**
     * Stops playback of {@code mediaContent}.
     *
     * @param mediaContent The media content to stop.
     */
    public void stop(@NonNull final MediaContent mediaContent) {
        // Make sure we don't keep the view around if there's no cover anyway.
        if (mediaContent.coverMode() == MediaContent.CoverMode.NONE) {
            // With no cover, a stopped view would show nothing useful, so the view is removed
            // entirely. It is recreated on the next play.
            removeViewForMediaContent(mediaContent);
        } else {
            final @Nullable MediaView mediaView = getMediaViewForMediaContent(mediaContent);
            if (mediaView != null) {
                mediaView.stop();
            }
        }
    }

    /**
     * Adds media content to the internal data structures if it doesn't exist *without* creating
     * a view.
     *
     * @param annotation The annotation to add.
     * @return Added or existing media content or null if such a video annotation doesn't exist.
     */
    @Nullable
    private MediaContent addMediaContentForAnnotation(@NonNull final Annotation annotation) {
        MediaContent existingContent = getActiveMediaContentForAnnotation(annotation);
        if (existingContent != null) {
            return existingContent;
        }

        final MediaContent newContent = MediaContent.fromAnnotation(annotation);
        if (newContent != null) {
            // Content is registered with a null view. Views are created lazily by
            // getMediaViewForMediaContent, so fetching alone adds nothing to the layout.
            activeMedia.put(newContent, null);
        }
        return newContent;
    }

    /**
     * Adds a view for {@code mediaContent}.
     *
     * @param mediaContent The media content to add a view for.
     * @return The added view if video playback is enabled, {@code null} otherwise.
     */
    @Nullable
    private MediaView addViewForMediaContent(@NonNull final MediaContent mediaContent) {
        // Without video playback enabled, no view is ever created, so all playback calls become
        // no-ops.
        if (pdfDocument != null && pdfConfiguration.isVideoPlaybackEnabled()) {
            final MediaView mediaView = new MediaView(pageLayout.getContext(), pdfDocument);
            // The view is positioned in PDF coordinates from the annotation's bounding box, so it
            // follows page zoom and scroll.
            mediaView.setLayoutParams(new OverlayLayoutParams(
                    mediaContent.getMediaAnnotation().getBoundingBox(),
                    OverlayLayoutParams.SizingMode.LAYOUT));
            mediaView.setOnMediaPlaybackChangeListener(this.listener);
            mediaView.setMediaContent(mediaContent);
            activeMedia.put(mediaContent, mediaView);
            pageLayout.addView(mediaView);
            return mediaView;
        }
        return null;
    }

    /**
     * Cancels an ongoing video annotation fetching or completion operation.
     */
    private void cancelAnnotationFetch() {
        // When the previous fetch is disposed, the fetched flag is reset through
        // setAreAnnotationsFetched, so a cancelled fetch never counts as complete.
        fetchAnnotationsDisposable = RxJavaUtils.safelyDispose(fetchAnnotationsDisposable, this::setAreAnnotationsFetched);
    }

    private void setAreAnnotationsFetched() {
        // Despite the name, this clears the flag. It is only used as the cancel callback.
        this.areAnnotationsFetched = false;
    }

    /**
     * Fetches and prepares all media annotations of the page given by {@code state}.
     */
    private void fetchVideoAnnotations(@NonNull final PdfDocument document, PageLayout.State state) {
        // This drops views and contents of any previously bound page before loading new ones.
        // A fetch that is still running is cancelled too, so results from the old
        // page are not added.
        cancelAnnotationFetch();
        recycleMediaViews();
        activeMedia.clear();
        // The final argument limits the fetch to this single page. Results are observed on the
        // c_2.e() scheduler, so the map is updated from that thread only.
        fetchAnnotationsDisposable = document.getAnnotationProvider().getAllAnnotationsOfTypeAsync(MediaPlayer.mediaAnnotationTypes, state.getPageIndex(), 1)
                .O(c_2.e())
                .p(() -> {
                    // Completion marks the annotations as fetched. If the page is already visible,
                    // this triggers the initial actions, because onPageVisible ran before the data
                    // was there.
                    this.areAnnotationsFetched = true;
                    if (this.visible) {
                        runInitialActionsIfPending();
                    }
                })
                .W(annotation -> {
                    addMediaContentForAnnotation(annotation);
                }, e -> {
                    PdfLog.e(LOG_TAG, e, "Error while retrieving video annotations.");
                });
    }

    @Nullable
    private MediaContent getActiveMediaContentForAnnotation(@NonNull final Annotation annotation) {
        for (Map.Entry<MediaContent, MediaView> entry : activeMedia.entrySet()) {
            // Uses equals, so a re-fetched annotation instance that is equal still maps to the
            // existing content and no duplicate is added.
            if (entry.getKey().getAnnotation().equals(annotation)) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Nullable
    private MediaContent getMediaContentForAnnotation(@Nullable final Annotation annotation) {
        for (MediaContent mediaContent : activeMedia.keySet()) {
            // Compares by reference. This differs from getActiveMediaContentForAnnotation, which
            // uses equals on getAnnotation.
            if (mediaContent != null && mediaContent.getMediaAnnotation() == annotation) {
                return mediaContent;
            }
        }

        // Falls back to content built fresh from the annotation. It is not stored in the map, but
        // using it in play or similar calls stores it when the view is created.
        return MediaContent.fromAnnotation(annotation);
    }

    /**
     * Returns a {@link MediaView} for {@code mediaContent}. If there's no view for this
     * {@code mediaContent}, a new View is instantiated.
     *
     * @param mediaContent The media content to find a view for.
     * @return The existing or newly created view, {@code null} if video playback is disabled.
     */
    @Nullable
    private MediaView getMediaViewForMediaContent(@NonNull final MediaContent mediaContent) {
        for (MediaContent contentKey : activeMedia.keySet()) {
            if (contentKey == mediaContent) {
                final MediaView view = activeMedia.get(contentKey);
                if (view != null) {
                    return view;
                }
                break;
            }
        }

        // If the content is not in the map, or has no view yet, a view is created and registered
        // here. This means every play, pause, seek or position query may add a view to the page.
        return addViewForMediaContent(mediaContent);
    }

    /**
     * Plays all media content that has autoplay enabled.
     */
    private void playAutoplayVideos() {
        for (MediaContent contentToTest : activeMedia.keySet()) {
            if (contentToTest.autoplayEnabled()) {
                play(contentToTest);
            }
        }
    }

    /**
     * Plays video annotations as specified in the current state
     * When {@link MediaContentState#isPlaying()} is true, plays the annotation described by {@link MediaContentState} object.
     */
    private void playVideosFromState() {
        if (this.states == null || this.states.isEmpty()) {
            return;
        }

        for (MediaContentState mediaContentState : this.states) {
            for (MediaContent content : activeMedia.keySet()) {
                final Annotation annotation = content.getMediaAnnotation();
                // Restored entries are matched by page index and object number rather than by
                // object identity, because the annotation instances are new after a reload.
                if (annotation.getPageIndex() == mediaContentState.getAnnotationPageIndex() &&
                        annotation.getObjectNumber() == mediaContentState.getAnnotationObjNum()) {
                    if (mediaContentState.isPlaying()) {
                        play(content);
                    } else {
                        pause(content);
                    }
                    // The seek runs after play or pause. The view is created by the first call, so
                    // seeking first would hit a view that does not exist yet.
                    seekTo(content, mediaContentState.getOffsetMs());
                    // The restored state is used once. Clearing it means a later show of the page
                    // falls back to autoplay instead of reapplying old positions. The loops still
                    // run to the end, so several matching states in one list are all applied.
                    this.states = null;
                }
            }
        }
    }

    /**
     * Stops and detaches all media views from their layouts without removing their media content.
     */
    private void recycleMediaViews() {
        for (MediaContent content : activeMedia.keySet()) {
            MediaView mediaView = activeMedia.get(content);
            if (mediaView != null) {
                mediaView.stop();
                mediaView.setMediaContent(null);
                // Each view is replaced with null rather than the entry being removed. This keeps
                // the content for later reuse and avoids changing the key set while iterating.
                activeMedia.put(content, null);
                pageLayout.removeView(mediaView);
            }
        }
    }

    /**
     * Removes a view for {@code mediaContent} from the view tree.
     *
     * @param mediaContent The media content to remove the view for.
     */
    private void removeViewForMediaContent(@NonNull final MediaContent mediaContent) {
        for (MediaContent contentKey : activeMedia.keySet()) {
            if (contentKey == mediaContent) {
                MediaView view = activeMedia.get(contentKey);
                if (view != null) {
                    view.stop();
                    view.setMediaContent(null);
                    activeMedia.put(contentKey, null);
                    pageLayout.removeView(view);
                }
                break;
            }
        }
    }

    private void runInitialActionsIfPending() {
        // Ensure that both operations are completed.
        if (!this.isStateLoaded || !this.isInitialActionPending || !areAnnotationsFetched) {
            return;
        }

        // Restored state takes priority over autoplay. An empty list is ignored by setState, so
        // restoring an empty state behaves like no state at all.
        if (this.states != null && !this.states.isEmpty()) {
            playVideosFromState();
        } else {
            playAutoplayVideos();
        }

        setupCovers();
        // Cleared only after actions ran. onPageNotVisible sets it back to true, so the actions
        // run again the next time the page is shown.
        this.isInitialActionPending = false;
    }

    /**
     * Shows covers for all media content that isn't playing and has cover mode other than "none".
     */
    private void setupCovers() {
        for (MediaContent content : activeMedia.keySet()) {
            // Covers are shown only for content that has a cover mode and is not playing. Showing
            // a cover just means making sure a view exists.
            if (content.coverMode() != MediaContent.CoverMode.NONE && !content.isPlaying()) {
                showCover(content);
            }
        }
    }

    /**
     * Shows cover for {@code mediaContent}.
     *
     * @param mediaContent The media content to show the cover for.
     */
    private void showCover(@NonNull final MediaContent mediaContent) {
        if (mediaContent.coverMode() != MediaContent.CoverMode.NONE) {
            // This adds a view for this media content if there isn't one present.
            getMediaViewForMediaContent(mediaContent);
        }
    }

}
