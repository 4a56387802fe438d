/*
 * Runs the tag queries for the template screen on AsyncTask background threads. loadTemplates
 * starts a LoadTemplatesTask, which queries TagRepository for one template type. On the main
 * thread, that task turns the cursor rows into choice and selection lists for the listener.
 * addTemplate and removeTemplate start an UpdateSelectionTask that marks one tag selected or
 * deselected. cancel stops whichever tasks are still referenced.
 */
package com.solrefen.solrefen.features.forms.fragments;

import android.database.Cursor;
import android.os.AsyncTask;

import com.solrefen.solrefen.repository.ktrepositories.TagRepository;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;
import java.util.List;

public class TemplateLoader {

    private int templateType = 0;
    private TemplateListener listener;
    /**
     * Hold the most recently started task of each kind, which cancelTasks cancels and clears.
     */
    private LoadTemplatesTask loadTask;
    private UpdateSelectionTask updateTask;

    public TemplateLoader(TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * cancel(true) may interrupt the worker thread. A cancelled load task gets onCancelled instead
     * of onPostExecute, so the listener is not called.
     */
    private void cancelTasks() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (updateTask != null && !updateTask.isCancelled()) {
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    public void loadTemplates(int templateType) {
        setTemplateType(templateType);
        // The listener and type are copied into a static nested task, so the task holds no
        // implicit reference to this loader.
        loadTask = new LoadTemplatesTask(listener, templateType);
        // The string argument is not read by doInBackground.
        loadTask.execute("");
    }

    public void cancel() {
        cancelTasks();
    }

    public void addTemplate(String entityId) {
        updateTask = new UpdateSelectionTask(true, entityId);
        updateTask.execute("");
    }

    public void removeTemplate(String entityId) {
        updateTask = new UpdateSelectionTask(false, entityId);
        updateTask.execute("");
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public interface TemplateListener {
        void onTemplatesLoaded(List<ChoiceModel> choices, List<ChoiceModel> selections);
    }

    private static class LoadTemplatesTask extends AsyncTask<String, Void, Cursor> {

        private Cursor cursor;
        private TemplateListener listener;
        private int templateType;

        public LoadTemplatesTask(TemplateListener listener, int templateType) {
            this.listener = listener;
            this.templateType = templateType;
        }

        /**
         * Tolerates a null or already closed cursor.
         */
        private void closeCursor() {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        @Override
        protected Cursor doInBackground(String... strings) {
            return (new TagRepository()).queryByTemplateType(templateType);
        }

        /**
         * Each row becomes a choice built from its name and entityId columns. Rows whose
         * isSelected is 1 also add a separate ChoiceModel to selections. A null or empty cursor
         * yields two empty lists.
         */
        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            this.cursor = cursor;

            List<ChoiceModel> choices = new ArrayList<>();
            List<ChoiceModel> selections = new ArrayList<>();


            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    choices.add(new ChoiceModel(1, cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getString(cursor.getColumnIndex("entityId"))));

                    int isSelected = cursor.getInt(cursor.getColumnIndex("isSelected"));

                    if (isSelected == 1) {
                        selections.add(new ChoiceModel(1, cursor.getString(cursor.getColumnIndex("name")),
                                cursor.getString(cursor.getColumnIndex("entityId"))));
                    }
                }
            }

            // Closed before the listener runs, because the lists already hold the needed column
            // values.
            closeCursor();

            if (listener != null) {
                listener.onTemplatesLoaded(choices, selections);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            closeCursor();
        }
    }

    private static class UpdateSelectionTask extends AsyncTask<String, Void, String> {

        private boolean add;
        private String entityId;

        public UpdateSelectionTask(boolean add, String entityId) {
            this.add = add;
            this.entityId = entityId;
        }

        @Override
        protected String doInBackground(String... strings) {

            // add set to true selects the tag and false deselects it, each with a new repository
            // instance.
            if (add) {
                new TagRepository().selectTag(entityId);
            } else {
                new TagRepository().deselectTag(entityId);
            }

            return "";
        }
    }
}
