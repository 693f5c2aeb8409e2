/*
 * Binds each row of a share feed: the poster's avatar, name, time and text, up to three
 * thumbnails, the like, comment and repost counts, and, for reposts, an embedded block with the
 * original's author and text plus up to three thumbnails of its own. getView hides every thumbnail
 * slot first, then bindShareImageContent shows as many as there are images. Emote keys in the text
 * are swapped for img tags and rendered through Html.fromHtml, with an SDMyImageGetterUtil tied to
 * the target TextView as the image getter. Tapping the avatar opens UserCenterActivity with the
 * poster's uid. Tapping the row opens ShareDetailActivity for the post, and tapping the repost
 * block opens it for the original.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.ShareDetailActivity;
import com.raltedex.UserCenterActivity;
import com.raltedex.model.UItemExpressModel;
import com.raltedex.model.UItemImageModel;
import com.raltedex.model.UItemModel;
import com.raltedex.utils.SDMyImageGetterUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class ShareContentAdapter extends SDBaseAdapter<UItemModel> {

    /**
     * Used by the avatar and row click handlers and by SDMyImageGetterUtil; the repost-block
     * handler uses the base class's mActivity instead.
     */
    private Activity activity;

    public ShareContentAdapter(List<UItemModel> listModel, Activity activity) {
        super(listModel, activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in, so the views below may still hold
        // another position's state; that is why every image slot is hidden and the repost text
        // cleared before binding.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_share_content, null);
        }

        LinearLayout llOriginal = ViewHolder.get(convertView,
                R.id.item_share_content_ll_original_fenxiang);
        ImageView ivUserAvatar = ViewHolder.get(convertView,
                R.id.item_share_content_iv_user_avatar);
        TextView tvUserName = ViewHolder.get(convertView,
                R.id.item_share_content_tv_user_name);
        TextView tvTime = ViewHolder
                .get(convertView, R.id.item_share_content_tv_time);
        TextView tvContent = ViewHolder.get(convertView,
                R.id.item_share_content_tv_content);
        TextView tvOriginalUserName = ViewHolder.get(
                convertView, R.id.item_share_content_tv_original_user_name);
        TextView tvOriginalContent = ViewHolder.get(convertView,
                R.id.item_share_content_tv_original_content);
        TextView tvLikeCount = ViewHolder.get(convertView,
                R.id.item_share_content_tv_like_count);
        TextView tvCommentsCount = ViewHolder.get(
                convertView, R.id.item_share_content_tv_comment_count);
        TextView tvRelayCount = ViewHolder.get(convertView,
                R.id.item_share_content_tv_replay_count);

        // All six thumbnail slots start hidden on each bind, and the two bindShareImageContent
        // calls then reveal only the slots that have an image.
        ImageView ivUserImage0 = ViewHolder.get(convertView,
                R.id.item_share_content_iv_image_0);
        ivUserImage0.setVisibility(View.GONE);
        ImageView ivUserImage1 = ViewHolder.get(convertView,
                R.id.item_share_content_iv_image_1);
        ivUserImage1.setVisibility(View.GONE);
        ImageView ivUserImage2 = ViewHolder.get(convertView,
                R.id.item_share_content_iv_image_2);
        ivUserImage2.setVisibility(View.GONE);

        ImageView ivReplayImage0 = ViewHolder.get(convertView,
                R.id.item_share_content_iv_original_image_0);
        ivReplayImage0.setVisibility(View.GONE);
        ImageView ivReplayImage1 = ViewHolder.get(convertView,
                R.id.item_share_content_iv_original_image_1);
        ivReplayImage1.setVisibility(View.GONE);
        ImageView ivReplayImage2 = ViewHolder.get(convertView,
                R.id.item_share_content_iv_original_image_2);
        ivReplayImage2.setVisibility(View.GONE);

        final UItemModel model = getItem(position);
        if (model != null) {

            SDViewBinder.setImageView(ivUserAvatar, model.getUser_avatar());

            // Emote mapping for this post: each entry's key is the token looked for in the text,
            // and its value is the image source drawn in its place.
            final List<UItemExpressModel> listExpress = model
                    .getParse_expres();

            ivUserAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, UserCenterActivity.class);
                    intent.putExtra("extra_uid",
                            model.getUid());
                    activity.startActivity(intent);
                }
            });

            SDViewBinder.setTextView(tvUserName, model.getUser_name(),
                    "未找到");
            SDViewBinder.setTextView(tvTime, model.getTime(), "未找到");

            String userContent = model.getContent();
            // Each key is replaced everywhere in the text, then the whole string is parsed and
            // rebound, so after the last pass the view shows every key swapped. For example, a key
            // [smile] with value face.png turns "hi [smile]" into hi <img src='face.png'/>, and
            // the img tag is resolved by the image getter bound to tvContent. With no entries, the
            // text is bound as a plain string without HTML parsing.
            if (listExpress.size() > 0) {
                for (int i = 0; i < listExpress.size(); i++) {
                    String oldString = listExpress.get(i).getKey();
                    String newString = "<img src='"
                            + listExpress.get(i).getValue() + "'/>";
                    userContent = userContent.replace(oldString, newString);
                    Spanned text = Html.fromHtml(userContent,
                            new SDMyImageGetterUtil(activity, tvContent), null);
                    SDViewBinder.setTextView(tvContent, text);
                }
            } else {
                SDViewBinder.setTextView(tvContent, userContent);
            }

            //晒单图片
            bindShareImageContent(model.getImgs(), ivUserImage0, ivUserImage1,
                    ivUserImage2);

            // For a repost, the name view is emptied first because a recycled row may still show
            // another post's original. It stays empty when the original, its name or its content
            // is missing.
            if (model.isIs_relay_format_boolean()) {
                llOriginal.setVisibility(View.VISIBLE);
                tvOriginalUserName.setText("");

                final UItemModel originalModel = model.getRelay_share();
                if (originalModel != null) {

                    String replayUsername = originalModel.getUser_name();
                    String replayContent = originalModel.getContent();

                    if (replayUsername != null && replayContent != null) {
                        // Builds one HTML line with the name in #41598a and " : " plus the content
                        // in black; the whole line goes into tvOriginalUserName.
                        String replayUsernameAndContent = "<font color=#41598a>"
                                + replayUsername + "</font>"
                                + "<font color=#000000>" + " : "
                                + replayContent + "</font>";

                        final List<UItemExpressModel> listExpressReplay = originalModel
                                .getParse_expres();
                        // Same key-to-img substitution as the post text, run over the combined
                        // line; without emote entries the line is still parsed as HTML so the
                        // colours apply.
                        if (listExpressReplay.size() > 0) {
                            for (int i = 0; i < listExpressReplay.size(); i++) {
                                String oldString = listExpressReplay.get(i)
                                        .getKey();
                                String newString = "<img src='"
                                        + listExpressReplay.get(i).getValue()
                                        + "'/>";
                                replayUsernameAndContent = replayUsernameAndContent
                                        .replace(oldString, newString);
                                Spanned replayTextSpan = Html
                                        .fromHtml(
                                                replayUsernameAndContent,
                                                new SDMyImageGetterUtil(activity,
                                                        tvOriginalUserName),
                                                null);
                                SDViewBinder.setTextView(tvOriginalUserName,
                                        replayTextSpan);
                            }
                        } else {
                            tvOriginalUserName.setText(Html
                                    .fromHtml(replayUsernameAndContent));
                        }
                    }

                    //原始图片
                    bindShareImageContent(originalModel.getImgs(),
                            ivReplayImage0, ivReplayImage1, ivReplayImage2);

                }

                // Opens the detail screen of the reposted original, using its share id rather than
                // the outer post's; without the original the block opens nothing.
                llOriginal.setOnClickListener(originalModel == null ? null : new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ShareDetailActivity.class);
                        intent.putExtra("extra_share_id",
                                originalModel.getShare_id());
                        mActivity.startActivity(intent);
                    }
                });

            } else {
                // Plain posts hide the embedded block entirely.
                llOriginal.setVisibility(View.GONE);
            }

            SDViewBinder.setTextView(tvLikeCount, model.getCollect_count());
            SDViewBinder.setTextView(tvCommentsCount, model.getComment_count());
            SDViewBinder.setTextView(tvRelayCount, model.getRelay_count());

            // The row opens the post itself; the avatar and repost block have their own listeners,
            // so taps on them are handled there instead.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setClass(activity, ShareDetailActivity.class);
                    intent.putExtra("extra_share_id",
                            model.getShare_id());
                    activity.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * 绑定晒单图文中的图片
     */
    private void bindShareImageContent(List<UItemImageModel> listShareImages,
                                       ImageView... ivImages) {
        // Pairs images with slots by index and stops at the shorter of the two. With five images
        // and three slots only the first three appear; with one image only slot 0 does. A null or
        // empty list leaves every slot hidden as getView set it, and a null slot is skipped.
        if (listShareImages != null && listShareImages.size() > 0) {
            for (int i = 0; i < listShareImages.size() && i < ivImages.length; i++) {
                UItemImageModel imageModel = listShareImages.get(i);
                ImageView ivImage = ivImages[i];
                if (ivImage != null) {
                    ivImage.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView(ivImage,
                            imageModel.getSmall_img());
                }
            }
        }
    }

}
