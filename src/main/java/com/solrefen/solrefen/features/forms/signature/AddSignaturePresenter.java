/*
 * Saves a drawn signature with signer details, links it to a form, and builds the list of people
 * suggested as signers. saveSignature runs two background steps in sequence. The first stores the
 * signature record. The second, only for a new signature, attaches it to formId and moves the form
 * to WaitingForFinalisation before the id goes back to the activity. loadSignatureList zips three
 * repository queries and hands the merged, header-separated list to the view on the main thread,
 * and failures are reported through ApiLogger under getLogTag.
 */
package com.solrefen.solrefen.features.forms.signature;

import app.formreport.FormStatus;
import app.fragments.StatefulPresenter;

import schedulers.IoScheduler;

import android.content.Context;
import android.graphics.Point;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.EmployeeRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormSignatureRepository;
import com.solrefen.solrefen.repository.ktrepositories.SignatureRepository;
import com.solrefen.solrefen.room.models.form.KtSignature;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.PointTransforms;

import mainthread.SchedulerProvider;

import app.document.model.ParticipantDetails;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import observers.ResultObserver;

import tasks.AsyncRunner;
import tasks.TaskCallback;

public class AddSignaturePresenter extends StatefulPresenter {

    // -------------------------------------------------------------------------------------------
    //      members fields
    // -------------------------------------------------------------------------------------------

    private AddSignatureActivity view;
    private SignatureRepository repository;
    /**
     * Form a new signature is attached to; when it is null, saveSignature logs an error and stores
     * nothing.
     */
    private String formId;

    // -------------------------------------------------------------------------------------------
    //      public methods
    // -------------------------------------------------------------------------------------------

    AddSignaturePresenter(AddSignatureActivity view, String formId) {
        this.view = view;
        this.formId = formId;
        this.repository = new SignatureRepository();
    }

    /**
     * A non-null id means an existing signature is updated: it is saved, then that same id is
     * returned to the view without linking it to the form again or changing the form status.
     */
    void saveSignature(String id, String name, String email, String role, String company, List<Point> points) {
        if(formId == null) {
            ApiLogger.errorThrowableReport(getLogTag(), new NullPointerException("formId is null impossible to create a signature"), true);
            return;
        }

        // createSignature runs in the background; any exception it throws, including a failed
        // save, arrives in onError below and the view gets no id.
        AsyncRunner.run(view,() -> createSignature(id, name, email, role, company, points), new TaskCallback<KtSignature>() {

            @Override
            public void onSuccess(Context context, KtSignature signature) {
                if(id != null) {
                    view.returnSignatureId(id);
                } else {
                    // Second background step, only for a new signature: link it to the form, then
                    // change the form status.
                    AsyncRunner.run(context, () -> {
                        if (signature != null) {
                            String signatureId = null;

                            FormSignatureRepository signatureRepository = new FormSignatureRepository();
                            // The status change below runs only when this link succeeds; otherwise
                            // null is returned and the view is never told about the signature.
                            if (signatureRepository.saveSignature(formId, signature.getId())) {
                                signatureId = signature.getId();
                            }

                            if (signatureId != null) {
                                FormRepository repository = new FormRepository();
                                repository.setStatusAndRefresh(formId, FormStatus.WaitingForFinalisation);
                            }

                            return signatureId;
                        } else {
                            return null;
                        }
                    }, new TaskCallback<String>() {
                        @Override
                        public void onSuccess(Context context, String signatureId) {
                            // A null id, from a missing signature or a failed link, ends the flow
                            // without any view call.
                            if (signatureId != null) {
                                view.returnSignatureId(signatureId);
                            }
                        }

                        @Override
                        public void onError(Context context, Exception e) {
                            ApiLogger.errorThrowableReport(getLogTag(), e, true);
                        }
                    });
                }
            }

            @Override
            public void onError(Context context, Exception e) {
                ApiLogger.errorThrowableReport(getLogTag(), e, true);
            }
        });
    }

    public String getLogTag() {
        return "AddSignaturePresenter";
    }

    // -------------------------------------------------------------------------------------------
    //      private methods
    // -------------------------------------------------------------------------------------------

    private KtSignature createSignature(String id, String name, String email, String role, String company, List<Point> points) throws Exception {
        // points must be an ArrayList, since this cast throws ClassCastException otherwise, and
        // that exception reaches saveSignature's onError.
        final String pointString = PointTransforms.toSignatureString((ArrayList<Point>)points);
        return repository.saveSignature(id, name, email, role, company, pointString);
    }

    /**
     * Both queries use this parameter, not the formId field. zip waits for all three Singles, and
     * if any one fails, showSuggestions is not called.
     */
    void loadSignatureList(String formId) {
        Single.zip(
                new ContactDetailsRepository().getProjectParticipants(SolreFenApplication.getCurrentProjectId(), formId, true, true).subscribeOn(IoScheduler.io()),
                new EmployeeRepository().searchEmployees(SolreFenApplication.getCurrentProjectId(), formId),
                new EmployeeRepository().countUnread(),
                AddSignaturePresenter::combineLists).
                subscribeOn(IoScheduler.io()).
                observeOn(SchedulerProvider.mainThread()).
                subscribe(new ResultObserver<List<ParticipantDetails>>() {
                    @Override
                    public void onSuccess(List<ParticipantDetails> participantWithMailDetails) {
                        super.onSuccess(participantWithMailDetails);
                        view.showSuggestions(participantWithMailDetails);
                    }
                });
    }

    /**
     * With unreadCount 0 the result holds only participants, with no headers and no employees;
     * otherwise each non-empty group gets a header row before it. Example: 2 participants, 0
     * employees and unreadCount 3 give [participant header, p1, p2], while the same with
     * unreadCount 0 gives [p1, p2]. A null unreadCount fails on unboxing.
     */
    private static List<ParticipantDetails> combineLists(List<ParticipantDetails> participants, List<ParticipantDetails> employees, Integer unreadCount) throws Throwable {
        List<ParticipantDetails> dataList = new ArrayList<>();

        if (unreadCount == 0) {
            dataList.addAll(participants);
        } else {
            if (participants.size() > 0)
                dataList.add(new ParticipantDetails(SolreFenApplication.getInstance().getString(R.string.participant_suggestion_header)));
            dataList.addAll(participants);
            if (employees.size() > 0)
                dataList.add(new ParticipantDetails(SolreFenApplication.getInstance().getString(R.string.employee_suggestion_header)));
            dataList.addAll(employees);
        }

        return dataList;
    }
}
