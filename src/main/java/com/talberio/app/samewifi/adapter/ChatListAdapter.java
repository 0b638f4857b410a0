/*
 * Adapts a list of ChatMessage objects to chat rows. getView reuses or inflates a chat_item row,
 * then fills in the sender label and colour, the time and the content. The list given to the
 * constructor is held by reference, so later edits show once the owner calls notifyDataSetChanged;
 * positions double as item ids.
 */
package com.talberio.app.samewifi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberio.app.samewifi.ColorRes;
import com.talberio.app.samewifi.IdRes;
import com.talberio.app.samewifi.LayoutRes;
import com.talberio.app.samewifi.StringRes;
import com.talberio.app.samewifi.activity.TheSameWiFiActivity;
import com.talberio.app.samewifi.model.ChatMessage;

import java.util.List;

/**
 * List adapter for chat messages.
 */
public class ChatListAdapter extends BaseAdapter
{
    protected Resources resources;
    protected List<ChatMessage> messages;
    protected LayoutInflater inflater;

    /**
     * messages must be non-null, since getCount calls size on it; the context supplies the
     * inflater and the resources.
     */
    public ChatListAdapter(Context context, List<ChatMessage> messages)
    {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.resources = context.getResources();
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            // Inflated with a null parent, so layout parameters declared on the row's root element
            // are not applied.
            view = inflater.inflate(LayoutRes.chat_item, null);
        }
        final ChatMessage chatMessage = messages.get(position);

        TextView sender = (TextView)view.findViewById(IdRes.show_name);
        // A message counts as the local user's if it is flagged self or its sender IP matches
        // localIp, ignoring case. getSenderIp must be non-null whenever isSelf is false, because
        // the || only skips the call when isSelf is true.
        if(chatMessage.isSelf()||chatMessage.getSenderIp().equalsIgnoreCase(TheSameWiFiActivity.localIp)){
        	sender.setText(view.getContext().getApplicationContext().getString(StringRes.self_name));
        }else{
        	 sender.setText(chatMessage.getSenderName());
        }
        // Colour depends only on isSelf, so a message from localIp that is not flagged self gets
        // the self_name label but the chat_other colour.
        if (chatMessage.isSelf())
        {
            sender.setTextColor(resources.getColor(ColorRes.chat_myself));
        }
        else
        {
            sender.setTextColor(resources.getColor(ColorRes.chat_other));
        }

        TextView time = (TextView)view.findViewById(IdRes.show_time);
        time.setText(chatMessage.getTime());

        TextView message = (TextView)view.findViewById(IdRes.message);
        message.setText(chatMessage.getContent());

        return view;
    }

}
