/*
 * Fills one item_course_detail row for either a Course or a MySession. It sets a status badge, an
 * owner-only menu icon, a capitalized title, a price prefixed with the currency symbol and the
 * first image through Glide, and for sessions a date range and a time. Each bind method ends by
 * attaching click listeners that capture the bound item and its position. The menu icon opens a
 * PopupMenu whose visible actions depend on the item type and status. MyMenuItemClickListener
 * routes the chosen action to CourseMenuCallback.
 */
package com.torsaria.profileView.myClassroom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseDetailViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.databinding.ItemCourseDetailBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.GlobalValues;

/**
 * <h1>{@link ClassroomViewHolder}/<h1>
 * <p>
 * This is an RecyclerView ViewHolder class.
 *
 * All Course and session is been loaded into a recyclerview.
 */
    public class ClassroomViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds every view of the row. Holders are recycled, so the bind methods set each view on
         * every path so nothing from a previous item stays visible.
         */
        private final ItemCourseDetailBinding binding;

        public ClassroomViewHolder(ItemCourseDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        /**
         * Binds a course row. The owner check and the listeners both rely on loggedInUserId and
         * callback being non-null.
         */
        public void bindCourseDetailViewHolder(
                final Context context,
                final Course course,
                final int position,
                boolean mShowAddNew,
                String loggedInUserId,
                CourseDetailViewHolder.CourseMenuCallback callback) {


            // A true status shows the "active" text on green, and false shows "in_active" on red.
            if (course.isStatus()) {
                binding.txtStatus.setText(context.getResources().getString(R.string.active));
                binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
            } else {
                binding.txtStatus.setText(context.getResources().getString(R.string.in_active));
                binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
            }

            // handling if course or session
            binding.layoutDate.setVisibility(View.GONE);
            // Course rows hide both date and time. Setting this on every bind matters because a
            // holder last used for a session left them visible.
            binding.layoutTime.setVisibility(View.GONE);

            // Handling 3 dot menu
            if (loggedInUserId.equalsIgnoreCase(course.getUserId())){
                // The menu appears only when the logged-in user id equals the course's user id,
                // ignoring case; otherwise it is hidden so non-owners get no actions.
                binding.ivMenu.setVisibility(View.VISIBLE);
            }else {
                binding.ivMenu.setVisibility(View.GONE);
            }

            // The course name is passed through CommonUtils.capitalizeString before it is shown.
            String titleName = CommonUtils.capitalizeString(course.getCourseName());
            binding.txtTitleName.setText(titleName);

            // getting all currency options
            String price = Html.fromHtml(course.getCurrencySymbol()) + " ";
            // The price text starts as the HTML-decoded currency symbol plus a space. The amounts
            // come from GlobalValues by the id of the course's total price, and if that lookup
            // returns null, only the symbol and the space are shown.
            Currency currency = GlobalValues.getCurrencyWithId(context, course.getTotalPrice().getId());
            if (currency != null) {
                // A course currency of "inr" or "INR" selects the INR amount; any other value
                // selects the USD amount.
                if (course.getCurrency().equalsIgnoreCase("INR")) {
                    price = price + currency.getInr();
                } else {
                    price = price + currency.getUsd();
                }
            }
            binding.txtPrice.setText(price);


            // Only the first image is loaded. With an empty image list ivProfile shows
            // ic_default_post.
            if (course.getCourseImages().size() > 0) {
                // Only the first image name is loaded, center-cropped, with ic_default_post as the
                // error image. Both listener methods return false, so Glide still places the
                // result or the error drawable into ivProfile itself, with a cross-fade.
                Glide.with(context).load(course.getCourseImages().get(0).getName()).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivProfile);
            } else {
                // Loading the placeholder explicitly replaces any image left in the recycled
                // holder from an earlier bind.
                Glide.with(context).load(R.drawable.ic_default_post).into(binding.ivProfile);
            }
            // Listeners are reattached on every bind so that clicks report this course and
            // position, not those of an item the holder showed before.
            setCourseClickListeners(context, course, position, callback);
        }


        /**
         * Session counterpart of bindCourseDetailViewHolder. Date and time are shown, the status
         * comes from getStatus, and the price uses the session's own Currency instead of a
         * GlobalValues lookup.
         */
        public void bindSessionDetailViewHolder(
                final Context context,
                final MySession session,
                final int position,
                boolean mShowAddNew,
                String loggedInUserId,
                CourseDetailViewHolder.CourseMenuCallback callback) {

            if (session.getStatus()) {
                binding.txtStatus.setText(context.getResources().getString(R.string.active));
                binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
            } else {
                binding.txtStatus.setText(context.getResources().getString(R.string.in_active));
                binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
            }

            // handling if course or session
            binding.layoutDate.setVisibility(View.VISIBLE);
            // Made visible every time because a recycled holder may come from a course row, where
            // both were hidden.
            binding.layoutTime.setVisibility(View.VISIBLE);

            // Handling 3 dot menu
            if (loggedInUserId.equalsIgnoreCase(session.getUserId())){
                binding.ivMenu.setVisibility(View.VISIBLE);
            }else {
                binding.ivMenu.setVisibility(View.GONE);
            }

            // Both yyyy-MM-dd dates are reformatted to dd-MMM-yy and joined by the localized "to"
            // string and a line break, so the end date sits on a second line.
            String startDate = CommonUtils.changeDateFormat(session.getStartDate(), "yyyy-MM-dd", "dd-MMM-yy")   + " " + context.getResources().getString(R.string.to) + " \n" + CommonUtils.changeDateFormat(session.getEndDate(), "yyyy-MM-dd", "dd-MMM-yy");
            binding.txtDate.setText(startDate);

            // The start time is passed to CommonUtils.convertGMTtoLocalDate with a
            // yyyy-MM-dd'T'HH:mm:ss input pattern and a 12-hour hh:mm aa output pattern.
            binding.txtTime.setText(CommonUtils.convertGMTtoLocalDate(session.getFromTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa"));

            String titleName = CommonUtils.capitalizeString(session.getName());
            binding.txtTitleName.setText(titleName);

            // getting all currency options
            String price = Html.fromHtml(session.getCurrencySymbol())+" ";
            // A session carries its own Currency object: an "INR" session shows its INR amount and
            // any other its USD amount.
            Currency currency = session.getPrice();
            // With no price object, only the symbol and the trailing space are shown.
            if (currency != null) {
                if (session.getCurrency().equalsIgnoreCase("INR")) {
                    price = price + currency.getInr();
                } else {
                    price = price + currency.getUsd();
                }
            }
            binding.txtPrice.setText(price);


            // Same image handling as for courses: the first image is loaded, or ic_default_post
            // when the list is empty.
            if (session.getSessionImages().size() > 0) {
                Glide.with(context).load(session.getSessionImages().get(0).getName()).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivProfile);
            } else {
                Glide.with(context).load(R.drawable.ic_default_post).into(binding.ivProfile);
            }
            // Attaches session listeners that capture this session and position.
            setSessionClickListeners(context, session, position, callback);


        }




    /**
     * Onclick listeners on Ui element and callbacks points
     * @param context
     * @param course
     * @param position
     */
    private void setCourseClickListeners(final Context context, final Course course, final int position, final CourseDetailViewHolder.CourseMenuCallback callback) {
        // The icon plays image_animation, then opens the popup in course mode with a null session.
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                view.startAnimation(anim);
                showPopupMenu(context, binding.ivMenu, true, position, course, null, callback);
            }
        });
        // A tap anywhere on the row reports a course click with the bound position.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                view.startAnimation(anim);
                callback.onCourseClick(course, position);
            }
        });
    }

    /**
     * Session version of the listeners. It passes a null course and reports taps through
     * onSessionClick.
     */
    private void setSessionClickListeners(final Context context, final MySession session, final int position, final CourseDetailViewHolder.CourseMenuCallback callback) {
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                view.startAnimation(anim);
                showPopupMenu(context, binding.ivMenu, false, position, null, session, callback);
            }
        });

        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                view.startAnimation(anim);
                callback.onSessionClick(session, position);
            }
        });
    }

    /**
     * On click of the menu icon open popup to perform actions.
     *
     * @param context
     * @param view
     * @param isCourse
     * @param position
     * @param course
     * @param session
     */
    private void showPopupMenu(Context context, View view, boolean isCourse, int position, Course course, MySession session, CourseDetailViewHolder.CourseMenuCallback callback) {
        /**display popup menu*/
        PopupMenu popup = new PopupMenu(context, view);
        // The popup starts from every item in course_menu, and the code below hides the items that
        // do not apply before show is called.
        MenuInflater inflater = popup.getMenuInflater();
        // inflate menu
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.course_menu, menu);
        // For courses, activate and share start hidden. An under-review course keeps that state,
        // so only the remaining menu items are offered. An active course shows share, and an
        // inactive one shows activate and hides deactivate and share.
        if (isCourse) {
            menu.findItem(R.id.action_activate).setVisible(false);
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_share).setVisible(false);
            // The listener is built per popup and holds this course and position, so a later
            // rebind of the holder does not change what this menu acts on.
            popup.setOnMenuItemClickListener(new MyMenuItemClickListener(true, course, null, position, callback));
            // Make menu visibility
            if (!course.isUnderReview()) {
                // Active courses can be shared and deactivated. Inactive courses offer activate
                // instead of deactivate, and share stays hidden.
                if (course.isStatus()) {
                    menu.findItem(R.id.action_activate).setVisible(false);
                    menu.findItem(R.id.action_share).setVisible(true);
                } else {
                    menu.findItem(R.id.action_activate).setVisible(true);
                    menu.findItem(R.id.action_deactivate).setVisible(false);
                    menu.findItem(R.id.action_share).setVisible(false);
                }
            }
            popup.show();
        } else {
            // For sessions, activate and deactivate are always hidden, and share appears only when
            // isStatus is true.
            popup.setOnMenuItemClickListener(new MyMenuItemClickListener(false, null, session, position, callback));
            // Make menu visibility
            menu.findItem(R.id.action_activate).setVisible(false);
            menu.findItem(R.id.action_deactivate).setVisible(false);
            if (session.isStatus()) {
                menu.findItem(R.id.action_share).setVisible(true);
            } else {
                menu.findItem(R.id.action_share).setVisible(false);
            }
            popup.show();
        }
    }



    /**
     * Action handling after user click on menu items.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        /**
         * Fixed for one popup. The caller passes null for whichever of course or session does not
         * match isCourse, so only the matching one is used below.
         */
        boolean isCourse;
        Course course;
        MySession session;
        int position;
        CourseDetailViewHolder.CourseMenuCallback callback;

        public MyMenuItemClickListener(boolean isCourse, Course course, MySession session, int position, CourseDetailViewHolder.CourseMenuCallback callback) {
            this.isCourse = isCourse;
            this.course = course;
            this.session = session;
            this.position = position;
            this.callback = callback;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Each handled id calls the course or session variant chosen by isCourse and returns
            // true to mark the click as consumed.
            switch (menuItem.getItemId()) {
                case R.id.action_activate:
                    if (isCourse) {
                        callback.onCourseMenuActivateClick(course, position);
                    } else {
                        callback.onSessionMenuActivateClick(session, position);
                    }
                    return true;

                case R.id.action_deactivate:
                    if (isCourse) {
                        callback.onCourseMenuDeactivateClick(course, position);
                    } else {
                        callback.onSessionMenuDeactivateClick(session, position);
                    }
                    return true;
                case R.id.action_delete:
                    if (isCourse) {
                        callback.onCourseMenuDeleteClick(course, position);
                    } else {
                        callback.onSessionMenuDeleteClick(session, position);
                    }
                    return true;
                case R.id.action_edit:
                    if (isCourse) {
                        callback.onCourseMenuEditClick(course, position);
                    } else {
                        callback.onSessionMenuEditClick(session, position);
                    }
                    return true;
                case R.id.action_share:
                    // Share is the one action that passes the flag together with both objects, one
                    // of them null, so the callback decides which to use.
                    callback.onShareCourseSessionClick(isCourse, course, session, position);
                    return true;
                default:
            }
            // An id that matches no case returns false, leaving the click unconsumed.
            return false;
        }
    }


}
