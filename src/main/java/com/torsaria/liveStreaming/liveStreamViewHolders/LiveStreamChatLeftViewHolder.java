/*
 * Fills one left-side chat row from a LiveStreamChat: the capitalized sender name, the message
 * with web, phone, email and map addresses made tappable, a circle-cropped profile picture, and a
 * time label that shows only when the time has visible text. The binding is kept from
 * construction. bindChatLeftMessageViewHolder is called again whenever the row shows another
 * message, so it sets every view it touches on each call.
 */
package com.torsaria.liveStreaming.liveStreamViewHolders;

import android.content.Context;
import android.text.util.Linkify;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemChatTextLeftBinding;
import com.torsaria.liveStreaming.liveStreamChat.LiveStreamChat;
import com.torsaria.utility.CommonUtils;

public class LiveStreamChatLeftViewHolder extends RecyclerView.ViewHolder {

    public final ItemChatTextLeftBinding binding;
    public View parent;

    public LiveStreamChatLeftViewHolder(ItemChatTextLeftBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindChatLeftMessageViewHolder(final Context context,
                                              final LiveStreamChat liveStreamChat,
                                              final int position) {

        binding.txtUserName.setText(CommonUtils.capitalizeString(liveStreamChat.getUserName()));
        binding.txtMessage.setText(liveStreamChat.getChatMessage());
        binding.txtMessage.setLinkTextColor(context.getResources().getColor(R.color.colorLightBlue));
        // Linkify scans the text already in the view, so this must run after setText or the new
        // message would get no links.
        Linkify.addLinks(binding.txtMessage, Linkify.WEB_URLS| Linkify.PHONE_NUMBERS|Linkify.EMAIL_ADDRESSES|Linkify.MAP_ADDRESSES);

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(R.drawable.ic_default_profile)
                .placeholder(R.drawable.ic_default_profile);

        Glide.with(context).load(liveStreamChat.getUserProfilePic())
                .apply(options)
                .into(binding.ivProfile);


        // getTime() must not be null because trim() is called on it; a time made only of spaces
        // counts as empty and hides the label.
        if (liveStreamChat.getTime().trim().length() > 0) {
            binding.txtMessageTime.setText(liveStreamChat.getTime());
            binding.txtMessageTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtMessageTime.setVisibility(View.GONE);
        }
    }

}
