/*
 * Shows meetings as RecyclerView rows, each with a badge, a title, an optional occurrence number,
 * a status card and a popup menu whose items depend on permission checks for the current user. A
 * full bind sets the occurrence text, badge, selection background, title, menu and card
 * visibility, and then the status card, in that order. The payload overload may redo only the
 * status card. Row clicks go to the listener, and menu picks reach it through handleMenuItem with
 * the meeting read when the menu opened. The list is replaced as a whole by updateMeetings or one
 * item at a time by updateMeeting.
 */
package com.solrefen.solrefen.features.meeting;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.MeetingFieldPolicy;
import app.permission.NextMeetingPolicy;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import features.FeatureKeys;

import java.util.ArrayList;
import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.MeetingViewHolder>
{
	/**
	 * Id of the row that bindBackground highlights; it is set only in the constructor, and no
	 * method here changes it.
	 */
	private String selectedMeetingId;
	private String currentUserId;
	private MeetingListener listener;
	/**
	 * Indexed by adapter position. It may be null, in which case getItemCount reports zero;
	 * updateMeeting writes into it with set, so it must be modifiable.
	 */
	private List<KtMeeting> meetings;
	private Context context;
	private MeetingFieldPolicy viewPermission;
	private MeetingFieldPolicy editPermission;
	private NextMeetingPolicy deletePermission;
	/**
	 * Queried only through isAllowed(currentUserId): it decides whether the publish, edit and sign
	 * items survive in the popup, and it is one of the tablet flags in bindActions.
	 */
	private FeatureKeys shareRepository;
	private MeetingFieldPolicy signPermission;

	/**
	 * Stores references only; no permission is evaluated here, so every check runs again on each
	 * bind and each menu opening.
	 */
	public MeetingListAdapter(Context context, List<KtMeeting> meetings, String currentUserId, String selectedMeetingId, MeetingListener listener, MeetingFieldPolicy editpermission, NextMeetingPolicy deleteMeetingPermission, MeetingFieldPolicy viewPermission, FeatureKeys shareRepository, MeetingFieldPolicy signPermission)
	{
		this.context = context;
		this.meetings = meetings;
		this.currentUserId = currentUserId;
		this.selectedMeetingId = selectedMeetingId;
		this.listener = listener;
		this.editPermission = editpermission;
		this.deletePermission = deleteMeetingPermission;
		this.viewPermission = viewPermission;
		this.shareRepository = shareRepository;
		this.signPermission = signPermission;
	}

	private int getLayoutId()
	{
		return R.layout.meeting_simple_item;
	}

	@Override
	public MeetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		final View view = layoutInflater.inflate(getLayoutId(), parent, false);
		return new MeetingViewHolder(view);
	}

	public void updateMeetings(List<KtMeeting> meetings)
	{
		this.meetings = meetings;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the row whose id matches, ignoring case, and requests a refresh with a payload; a
	 * meeting with a null or empty id, or with no match in the list, is ignored.
	 */
	public void updateMeeting(KtMeeting meeting)
	{
		if (StringUtils.isNullOrEmpty(meeting.getId())) { return; }

		int index = indexOfMeeting(meeting.getId());

		if (index == -1) return;

		meetings.set(index, meeting);
		// payload: [partial refresh flag, updated meeting]
		List<Object> payloads = new ArrayList();
		payloads.add(true);
		payloads.add(meeting);
		notifyItemChanged(index, payloads);
	}

	@Override
	public int getItemCount()
	{
		return (meetings == null) ? 0 : meetings.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Every row inflates the same layout, so one constant type is enough.
		return 1;
	}

	public String getLogTag()
	{
		return "MeetingListAdapter";
	}

	@Override
	public void onBindViewHolder(MeetingViewHolder holder, int position)
	{
		KtMeeting meeting = meetings.get(position);
		// only these numbering types show the occurrence value
		if (meeting.getNumberingTypeValue() == 3 || meeting.getNumberingTypeValue() == 1)
		{
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(String.valueOf(meeting.getOccurrenceValue()));
		} else
		{
			holder.dateView.setVisibility(View.GONE);
		}
		// bindActions may hide the card, and bindVisibility runs last so that the status card
		// styling is applied on every bind.
		bindBadge(holder, meeting);
		bindBackground(holder, meeting);
		holder.titleView.setText(meeting.getTitle());
		bindActions(holder, meeting);
		bindVisibility(holder, meeting);
	}

	@Override
	public void onBindViewHolder(MeetingViewHolder holder, int position, List<Object> payloads)
	{
		if (payloads.isEmpty() || !(payloads.get(0) instanceof Boolean) || !(payloads.get(1) instanceof KtMeeting))
		{
			onBindViewHolder(holder, position);
			return;
		}

		if (!(boolean) payloads.get(0))
		{
			onBindViewHolder(holder, position);
			return;
		}
		KtMeeting meeting = (KtMeeting) payloads.get(1);
		bindVisibility(holder, meeting);
	}

	/**
	 * Rows are recycled, so both branches set a color; without the white branch, a row that once
	 * held the selected meeting would keep its highlight.
	 */
	private void bindBackground(MeetingViewHolder holder, KtMeeting meeting)
	{
		if (selectedMeetingId != null && selectedMeetingId.equals(meeting.getId()))
		{
			holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.silverChalice));
		} else
		{
			holder.itemView.setBackgroundColor(0xFFFFFFFF);
		}
	}

	/**
	 * Styles the status card from whether the meeting is preloaded and, if so, whether
	 * DocumentRepository returns any document ids for it; the lookup runs on each call. Preloaded
	 * with no documents gives a grey tint and the preload icon, preloaded with documents shows the
	 * status container with a white tint, and not preloaded gives a 0xFF888888 tint and the
	 * no-sync icon.
	 */
	private void bindVisibility(MeetingViewHolder holder, KtMeeting meeting)
	{
		if (meeting.isPreload())
		{
			DocumentRepository repository = new DocumentRepository();

			if (repository.getDocumentIdsOfMeeting(meeting.getId()).isEmpty())
			{
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusContainer.setVisibility(View.GONE);
				holder.cardContainer.getBackground().setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
				holder.cardContainer.setAlpha(0.9f);
				holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.preload_icon));
			} else
			{
				holder.statusIcon.setVisibility(View.GONE);
				holder.statusContainer.setVisibility(View.VISIBLE);
				holder.cardContainer.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
			}
		} else
		{
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusContainer.setVisibility(View.GONE);
			holder.cardContainer.getBackground().setColorFilter(0xFF888888, PorterDuff.Mode.SRC_IN);
			holder.cardContainer.setAlpha(0.9f);
			holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dont_sync_icon));
		}
	}

	/**
	 * System meetings get a white badge reading PUL when public and PRL otherwise. Other meetings
	 * show their code cut to five characters and upper-cased in the primary color, so "abcdefg"
	 * becomes "ABCDE"; a null code leaves the badge empty.
	 */
	private void bindBadge(MeetingViewHolder holder, KtMeeting meeting)
	{
		String code = "";
		if (meeting.isSystemValue())
		{
			code = meeting.isPublicValue() ? "PUL" : "PRL";
			holder.badgeView.setText(code.toUpperCase());
			ViewUtils.setTextColorRes(holder.badgeView, R.color.colorWhite);
		} else
		{
			if (meeting.getCode() != null)
			{
				int len = meeting.getCode().length();
				if (len > 5)
				{
					code = meeting.getCode().substring(0, 5);
				} else
				{
					code = meeting.getCode();
				}
			}
			holder.badgeView.setText(code.toUpperCase());
			ViewUtils.setTextColorRes(holder.badgeView, R.color.colorPrimary);
		}

	}

	/**
	 * System meetings never get a menu or a status card. For other meetings, tablets show both
	 * when any of the five checks passes, while phones show them only when canDelete or canView
	 * holds, so edit, share or sign rights alone do not reveal the menu on a phone.
	 */
	private void bindActions(MeetingViewHolder holder, KtMeeting meeting)
	{
		if (meeting.isSystemValue())
		{
			holder.menuButton.setVisibility(View.INVISIBLE);
			holder.cardContainer.setVisibility(View.GONE);
		} else
		{
			boolean canEdit = editPermission.canEdit(meeting.getId(), meeting.isSystemValue(), currentUserId);
			boolean canDelete = deletePermission.canCreateNext(meeting.getId(), meeting.isSystemValue(), currentUserId, meeting.getNumberingTypeValue());
			boolean canView = viewPermission.canEdit(meeting.getId(), meeting.isSystemValue(), currentUserId);
			boolean canShare = shareRepository.isAllowed(currentUserId);
			boolean status = signPermission.canEdit(meeting.getId(), false, currentUserId);
			boolean hideAll = (!canView && !canEdit && !canDelete && !canShare && !status);
			if (context.getResources().getBoolean(R.bool.isTablet))
			{
				if (!hideAll)
				{
					holder.menuButton.setVisibility(View.VISIBLE);
					holder.cardContainer.setVisibility(View.VISIBLE);
					bindVisibility(holder, meeting);
				} else
				{
					holder.menuButton.setVisibility(View.INVISIBLE);
					holder.cardContainer.setVisibility(View.GONE);
				}
			} else
			{
				if (!canDelete && !canView)
				{
					holder.menuButton.setVisibility(View.INVISIBLE);
					holder.cardContainer.setVisibility(View.GONE);
				} else
				{
					holder.menuButton.setVisibility(View.VISIBLE);
					holder.cardContainer.setVisibility(View.VISIBLE);
					bindVisibility(holder, meeting);
				}
			}
		}
	}

	/**
	 * Returns the first matching position, or -1. A meeting whose key is null never matches.
	 */
	private int indexOfMeeting(String meetingId)
	{
		for (int i = 0; i < meetings.size(); i++)
		{
			if (meetingId.equalsIgnoreCase(meetings.get(i).getId()))
			{
				return i;
			}
		}
		return -1;
	}

	public interface MeetingListener
	{
		void onMeetingClicked(KtMeeting meeting);

		void onMeetingDetailsRequested(KtMeeting meeting);

		void onMeetingShareRequested(String title, String meetingId, boolean isArchived);

		void onMeetingPublishRequested(String meetingId);

		void onMeetingDeleteRequested(String meetingId);

		void onMeetingEditRequested(String meetingId);

		void onMeetingCopyRequested(KtMeeting keyMeeting);

		void onMeetingSignRequested(String meetingId);
	}

	class MeetingViewHolder extends RecyclerView.ViewHolder
	{
		TextView titleView;
		ImageView menuButton;
		View divider;
		TextView badgeView;
		TextView dateView;
		FrameLayout cardContainer;
		ImageView statusIcon;
		FrameLayout statusContainer;

		public MeetingViewHolder(View view)
		{
			super(view);
			this.titleView = view.findViewById(R.id.title);
			this.menuButton = view.findViewById(R.id.menuButton);
			this.divider = view.findViewById(R.id.divider1);
			this.badgeView = view.findViewById(R.id.code);
			this.dateView = view.findViewById(R.id.crossReferenceDate);
			this.cardContainer = view.findViewById(R.id.cardContainer);
			this.statusIcon = view.findViewById(R.id.statusIcon);
			this.statusContainer = view.findViewById(R.id.statusContainer);


			// getAdapterPosition returns NO_POSITION while the row has no valid position, so such
			// clicks are dropped rather than indexing the list with -1.
			view.setOnClickListener(v -> {
				if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
				try
				{
					KtMeeting meeting = meetings.get(getAdapterPosition());
					listener.onMeetingClicked(meeting);
				} catch (ArrayIndexOutOfBoundsException e)
				{
					ApiLogger.errorThrowable(getLogTag(), e);
				}

			});


			menuButton.setOnClickListener(v -> showPopupMenu(v));
		}

		/**
		 * Maps a menu id to a single listener call. Unknown ids do nothing but still return true,
		 * so every click counts as handled.
		 */
		private boolean handleMenuItem(KtMeeting meeting, MenuItem menuItem)
		{
			int id = menuItem.getItemId();
			switch (id)
			{
				case R.id.menuDetailsAction:
				{
					listener.onMeetingDetailsRequested(meeting);
					break;
				}
				case R.id.menuDeleteAction:
				{
					listener.onMeetingDeleteRequested(meeting.getId());
					break;
				}
				case R.id.menuEditAction:
				{
					listener.onMeetingEditRequested(meeting.getId());
					break;
				}
				case R.id.menuShareAction:
				{
					listener.onMeetingShareRequested(meeting.getTitle(), meeting.getId(), meeting.isArchivedValue());
					break;
				}
				case R.id.menuPublishAction:
				{
					listener.onMeetingPublishRequested(meeting.getId());
					break;
				}
				case R.id.menuSignAction:
				{
					listener.onMeetingSignRequested(meeting.getId());
					break;
				}
				case R.id.menuCopyAction:
				{
					listener.onMeetingCopyRequested(meeting);
					break;
				}
			}
			return true;
		}

		/**
		 * Builds the menu fresh on each opening from the meeting at the current position and then
		 * strips items. Because the checks run now, a permission change shows up on the next
		 * opening without a rebind.
		 */
		private void showPopupMenu(View v)
		{
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			KtMeeting meeting = meetings.get(getAdapterPosition());
			PopupMenu popup = new PopupMenu(context, v);

			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.keymeeting_item_menu, popup.getMenu());

			boolean canEdit = editPermission.canEdit(meeting.getId(), meeting.isSystemValue(), currentUserId);
			boolean canDelete = deletePermission.canCreateNext(meeting.getId(), meeting.isSystemValue(), currentUserId, meeting.getNumberingTypeValue());
			boolean canView = viewPermission.canEdit(meeting.getId(), meeting.isSystemValue(), currentUserId);

			if (!canEdit)
			{
				popup.getMenu().removeItem(R.id.menuDeleteAction);
			}
			if (!canDelete)
			{
				popup.getMenu().removeItem(R.id.menuDetailsAction);
			}
			// getItem(0) is whichever item comes first after the removals above; its title becomes
			// archive or unarchive depending on the meeting's archived flag.
			if (canView)
			{
				if (meeting.isArchivedValue())
				{
					popup.getMenu().getItem(0).setTitle(R.string.unarchive_item);
				} else
				{
					popup.getMenu().getItem(0).setTitle(R.string.archive_item);
				}
			} else
			{
				popup.getMenu().removeItem(R.id.menuShareAction);
			}
			if (!shareRepository.isAllowed(currentUserId))
			{
				popup.getMenu().removeItem(R.id.menuPublishAction);
				popup.getMenu().removeItem(R.id.menuEditAction);
				popup.getMenu().removeItem(R.id.menuSignAction);
			} else
			{
				// With share rights, a non-preloaded meeting loses edit, while a preloaded one
				// loses edit when it has no documents and publish when it has some, so only one of
				// the two stays for preloaded meetings.
				if (!meeting.isPreload())
				{
					popup.getMenu().removeItem(R.id.menuEditAction);
				} else
				{
					// a meeting without id has no documents to look up
					if ((StringUtils.isNullOrEmpty(meeting.getId()) ? new androidx.collection.ArraySet<>() : new DocumentRepository().getDocumentIdsOfMeeting(meeting.getId())).isEmpty())
					{
						popup.getMenu().removeItem(R.id.menuEditAction);
					} else
					{
						popup.getMenu().removeItem(R.id.menuPublishAction);
					}
				}
			}


			if (!signPermission.canEdit(meeting.getId(), false, currentUserId))
			{
				popup.getMenu().removeItem(R.id.menuCopyAction);
			}
			// The listener captures this meeting, so a pick acts on the meeting as it was when the
			// menu opened, even if the list changes in the meantime.
			popup.setOnMenuItemClickListener(item -> handleMenuItem(meeting, item));
			popup.show();
		}
	}
}
