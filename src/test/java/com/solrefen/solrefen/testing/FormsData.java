package com.solrefen.solrefen.testing;

import app.api.params.RequestParams;
import app.intercom.SyncCoordinator;
import app.network.WebServiceManager;

import com.solrefen.solrefen.repository.ktrepositories.BaseRepository;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormTemplateRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.ReportConfigRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.sync.download.ktgethandlers.ContactDetailsGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.FormGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.FormTemplateGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.MeetingGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ReportConfigGetHandler;

import sync.AbstractSyncHandler;

/**
 * Data of the forms and reports tests. The user logs in and the app's sync downloads the projects;
 * what the sync does not bring in yet (the project's register meeting, participants, form
 * templates, forms, report templates) is downloaded with the app's own call ({@code ...sync}), parsed by the sync's
 * handler and kept by the repository the sync pairs it with.
 */
public final class FormsData {
    public static final String PROJECT = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";
    public static final String MEETING = "f0a1b2c3-0003-4000-8000-00000000a001";
    public static final String TEMPLATE = "f0a1b2c3-0001-4000-8000-00000000a001";
    public static final String FORM = "f0a1b2c3-0002-4000-8000-00000000f001";
    public static final String REPORT_TEMPLATE = "f0a1b2c3-0004-4000-8000-00000000a001";
    public static final String ANNA_CONTACT = "0a1b2c3d-4e5f-4a6b-8c7d-8e9f0a1b0001";
    public static final String NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";

    private FormsData() {}

    /** Logs in as Anna and brings the project's meeting, templates and forms into the database. */
    public static void logInAndSync() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        SyncCoordinator.getInstance().syncProject(PROJECT);
        if (!Screens.waitUntil(() -> SolrefenDatabase.instance != null, 20000)) {
            throw new AssertionError("no database after login");
        }
        // Opening the project from the home screen makes it the current one.
        com.solrefen.solrefen.SolreFenApplication.setCurrentProjectId(PROJECT);
        ensure(new MeetingRepository(), new MeetingGetHandler(), "meetingsync", MEETING);
        ensure(new FormTemplateRepository(), new FormTemplateGetHandler(), "formtemplatesync", TEMPLATE);
        ensure(new FormRepository(), new FormGetHandler(), "formsync", FORM);
        ensure(new ContactDetailsRepository(), new ContactDetailsGetHandler(), "contactdetailssync", ANNA_CONTACT);
        ensure(new ReportConfigRepository(), new ReportConfigGetHandler(), "reportconfigsync", null);
    }

    /**
     * Opens the screen as {@link Screens#open} does, but lets its first frame (which builds the
     * toolbar's menu) come before the answers of the loads it starts, as on a device, where the
     * window's first traversal comes before the database answers.
     */
    public static android.app.Activity openAfterFirstFrame(android.content.Intent intent) throws ClassNotFoundException {
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        android.app.Activity activity;
        try {
            activity = Screens.open(intent);
            Screens.waitFor(20);
        } finally {
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        }
        held.forEach(android.os.AsyncTask.SERIAL_EXECUTOR::execute);
        return activity;
    }

    private static void ensure(BaseRepository<?> repository, AbstractSyncHandler handler, String call, String id)
            throws java.io.IOException {
        if (id != null && repository.findById(id) != null) {
            return;
        }
        RequestParams params = new RequestParams("");
        params.setProjectId(PROJECT);
        String json = WebServiceManager.getInstance().getActiveApiService().getEntities(call, params).execute().body();
        repository.saveEntitiesOfType(handler.parseEntities(json), PROJECT);
    }
}
