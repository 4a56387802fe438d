package roles;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.utils.ApiLogger;

import app.room.dao.ContactDetailsDao;
import dialogs.SimpleDialogFragment;
import mainthread.SchedulerProvider;
import schedulers.IoScheduler;

/**
 * Checks whether a user picked as user in charge is a participant of the meeting (an active
 * MeetingConcern of the meeting), and tells the screen when they are not.
 * <p>
 * The check runs on the IO scheduler and answers on the main thread. It is skipped, with no answer,
 * when there is no user id (a company or a role was picked) or no meeting.
 */
public class CompanyRoleDialogs {

    private static final String DIALOG_TAG = "CompanyRoleDialog";

    public interface CheckListener {
        /**
         * @param isParticipant true when the user takes part in the meeting
         */
        void onChecked(boolean isParticipant);
    }

    public void checkUser(String userId, String meetingId, CheckListener listener) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(meetingId)) {
            return;
        }
        ContactDetailsDao dao = new ContactDetailsRepository().getDao();
        if (dao == null) {
            return;
        }
        dao.observeByMeetingAndUser(meetingId, userId)
                .subscribeOn(IoScheduler.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(participants -> listener.onChecked(!participants.isEmpty()),
                        error -> ApiLogger.error(getLogTag(), "Could not check the meeting participants", error));
    }

    public void checkCompanyRole(String userId, String meetingId, CheckListener listener) {
        checkUser(userId, meetingId, listener);
    }

    public void checkUserRole(String userId, String meetingId, CheckListener listener) {
        checkUser(userId, meetingId, listener);
    }

    public void checkUserNotification(String userId, String meetingId, CheckListener listener) {
        checkUser(userId, meetingId, listener);
    }

    /**
     * Tells the user, in a dialog, that the person picked is not a participant of the meeting;
     * shows nothing when they are.
     */
    public static void showUserCheckResult(FragmentManager fragmentManager, boolean isParticipant) {
        if (isParticipant || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        Context context = SolreFenApplication.getAppContext();
        SimpleDialogFragment.newInstance(
                context.getString(R.string.company_role_not_participant_title),
                context.getString(R.string.company_role_not_participant_message),
                context.getString(R.string.company_role_dialog_ok),
                null).show(fragmentManager, DIALOG_TAG);
    }

    public static void showDialog(FragmentManager fragmentManager, boolean isParticipant) {
        showUserCheckResult(fragmentManager, isParticipant);
    }

    public String getLogTag() {
        return "CompanyRoleDialogs";
    }
}
