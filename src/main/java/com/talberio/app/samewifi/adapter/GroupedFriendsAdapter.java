/*
 * Backs an expandable friend list: groups holds the header labels, and children holds, at the same
 * index, the friends in that group. getGroupView and getChildView inflate a new row on every call
 * and ignore convertView. Each filled friend row gets a ChildClickListener that opens a chat. Both
 * lists are held by reference, so the owner edits them and then calls notifyDataSetChanged.
 */
package com.talberio.app.samewifi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberio.app.samewifi.DrawableRes;
import com.talberio.app.samewifi.IdRes;
import com.talberio.app.samewifi.LayoutRes;
import com.talberio.app.samewifi.StringRes;
import com.talberio.app.samewifi.activity.TheSameWiFiActivity;
import com.talberio.app.samewifi.model.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表的适配器
 * 
 */

public class GroupedFriendsAdapter extends BaseExpandableListAdapter {
	private LayoutInflater childInflater;
	private LayoutInflater groupInflater;
	/**
	 * groups and children must stay the same length and in step, because getGroupCount reads
	 * groups while getChildrenCount and getGroupView index children with the same position.
	 */
	List<String> groups = new ArrayList<String>();
	List<List<Friend>> children = new ArrayList<List<Friend>>();
	/**
	 * Package-visible so ChildClickListener can start activities through it.
	 */
	Context context;
	protected Resources resources;

	public GroupedFriendsAdapter(Context context, List<String> groups, List<List<Friend>> children) {

		this.childInflater = LayoutInflater.from(context);
		this.groupInflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
		this.context = context;
		this.resources = context.getResources();

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh row on every call, so scrolling rebuilds views and click listeners instead of
		// reusing convertView.
		View view =childInflater.inflate(LayoutRes.children, null);
		// If either list is null or empty, an unfilled row is returned rather than indexing into
		// the lists.
		if(groups == null || groups.size() == 0 || children == null || children.size() == 0){
			return view;
		}
		final Friend peer = this.children.get(groupPosition)
				.get(childPosition);

		TextView usernick = (TextView) view
				.findViewById(IdRes.child_name);
		TextView userip = (TextView) view
				.findViewById(IdRes.child_ip);
		TextView userinfos = (TextView) view
				.findViewById(IdRes.child_infos);
		ImageView img = (ImageView) view.findViewById(IdRes.user_img);
		// getIp must be non-null, since equalsIgnoreCase is called on its result.
		if(peer.getIp().equalsIgnoreCase(TheSameWiFiActivity.localIp)){
			usernick.setText(context.getString(StringRes.self_name));
		}else{
			usernick.setText(peer.getName());
		}
		
		userip.setText(peer.getIp());
		img.setImageDrawable(resources.getDrawable(DrawableRes.device));
		int infos = peer.getUnreadCount();
		// A count of 2, for example, shows the text 2 in the badge, while zero hides the badge.
		if (infos == 0) {
			userinfos.setVisibility(View.GONE);
		} else {
			userinfos.setText(infos + "");
		}

		// The listener holds this row's badge view, so a click can hide it directly.
		view.setOnClickListener(new ChildClickListener(this, peer, userinfos));
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's friend list from children, not its name from groups.
		return children.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = groupInflater.inflate(LayoutRes.groups, null);
		if(groups == null || groups.size() == 0 || children == null || children.size() == 0){
			return view;
		}
		ImageView imgstateView = (ImageView) view.findViewById(IdRes.group_img);
		if (isExpanded) {
			imgstateView.setImageDrawable(resources
					.getDrawable(DrawableRes.group_exp));
		} else {
			imgstateView.setImageDrawable(resources
					.getDrawable(DrawableRes.group_notexp));
		}

		TextView group = (TextView) view.findViewById(IdRes.group);
		group.setText(groups.get(groupPosition));
		TextView onlinenum = (TextView) view
				.findViewById(IdRes.group_onlinenum);
		// Shows the group's friend count in brackets, for example [3] for a group of three
		// friends.
		onlinenum.setText("[" + this.getChildrenCount(groupPosition) + "]");
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the lists change, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The list does not treat friend rows as selectable; clicks are handled by the
		// ChildClickListener set on each row view instead.
		return false;
	}

}
