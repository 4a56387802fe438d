package presentation;

import android.graphics.Point;
import android.os.Bundle;

import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantItemViewModel;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;
import com.solrefen.solrefen.utils.PointTransforms;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the participants shown on the signature step and records the signatures drawn for them.
 * The list restored by the fragment is passed in, so the saved state is not read again here.
 */
public class ParticipantsPresenterImpl {

    private final MeetingSignaturesView view;
    private List<ParticipantViewModel> participants;

    public ParticipantsPresenterImpl(MeetingSignaturesView view, List<ParticipantViewModel> participants, Bundle savedState) {
        this.view = view;
        this.participants = participants;
    }

    public void start(Bundle savedState) {
        view.showParticipants(participants);
    }

    public List<ParticipantViewModel> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ParticipantViewModel> participants) {
        this.participants = participants;
        view.showParticipants(participants);
    }

    /**
     * Stores the signature on the participant row at the given position, dated now.
     */
    public void saveSignature(ArrayList<Point> points, int position) {
        ParticipantItemViewModel participant = (ParticipantItemViewModel) participants.get(position);
        participant.setSignaturePointString(PointTransforms.toSignatureString(points));
        participant.setSignatureDate(new Date());
        view.showParticipants(participants);
    }
}
