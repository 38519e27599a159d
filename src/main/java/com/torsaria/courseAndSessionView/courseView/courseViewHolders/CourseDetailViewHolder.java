/*
 * Binds one row of a RecyclerView list that shows either a course or a session in the same layout,
 * and sends the row's taps and popup-menu choices to a single CourseMenuCallback. An adapter calls
 * bindCourseDetailViewHolder or bindSessionDetailViewHolder, and each fills status, title, price
 * and image. Each then installs click listeners that capture the bound item and position. Tapping
 * the menu icon builds a PopupMenu whose visible items depend on the item kind and its status, and
 * a MyMenuItemClickListener turns the chosen item into the matching course or session callback.
 * Because holders are reused, every bind resets the views that differ between the two kinds.
 */
package com.torsaria.courseAndSessionView.courseView.courseViewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.databinding.ItemCourseDetailBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.GlobalValues;

public class CourseDetailViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated view binding for the row layout, kept so each bind can reach the child views
     * directly.
     */
    private final ItemCourseDetailBinding binding;

    public CourseDetailViewHolder(@NonNull ItemCourseDetailBinding itemCourseDetailBinding) {
        super(itemCourseDetailBinding.getRoot());
        this.binding = itemCourseDetailBinding;
    }

    /**
     * Fills the row for a course. The holder may last have shown a session, so the date and time
     * rows are hidden here explicitly. The price is the currency symbol with its HTML markup
     * reduced to plain text, then a space, then an amount looked up through GlobalValues by the id
     * of the course's total price. Example: symbol "$", currency "usd" and a lookup giving usd
     * "49" produce "$ 49". If the lookup returns null, the text is just "$ ".
     */
    public void bindCourseDetailViewHolder(final Context context, Course course, int position, CourseMenuCallback listener){

        // Status sets both the label and the background, so a reused row never keeps the colour of
        // the other state.
        if (course.isStatus()){
            binding.txtStatus.setText(context.getResources().getString(R.string.active));
            binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        }else {
            binding.txtStatus.setText(context.getResources().getString(R.string.in_active));
            binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
        }

        binding.layoutDate.setVisibility(View.GONE);
        binding.layoutTime.setVisibility(View.GONE);
        binding.txtTitleName.setText(CommonUtils.capitalizeString(course.getCourseName()));

        String price = Html.fromHtml(course.getCurrencySymbol()) + " ";
        Currency eCurrency = GlobalValues.getCurrencyWithId(context, course.getTotalPrice().getId());
        if (eCurrency != null){
            // The comparison ignores case, so "inr" and "INR" both select the INR amount; every
            // other currency code falls through to the USD amount.
            if (course.getCurrency().equalsIgnoreCase("INR")){
                price += eCurrency.getInr();
            }else {
                price += eCurrency.getUsd();
            }
        }
        binding.txtPrice.setText(price);

        // Only the first image is requested. With an empty list the image view is cleared and shows
        // the default picture for this bind.
        if (course.getCourseImages().size() > 0){
            // Glide ties the request to the view, so a new load replaces any load still running
            // from an earlier bind; if the load fails, the error drawable is shown,
            // centre-cropped.
            Glide.with(context)
                    .load(course.getCourseImages().get(0).getName())
                    .apply(new RequestOptions().error(R.drawable.ic_default_post)
                            .centerCrop())
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both methods lets Glide go on and put the loaded
                        // image or the error drawable into the view itself.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivProfile);
        }else {
            // Clearing cancels any pending load for this view from a previous bind, so a late
            // image cannot overwrite the default picture set on the next line.
            Glide.with(context).clear(binding.ivProfile);
            binding.ivProfile.setImageResource(R.drawable.ic_default_post);
        }


        // Listeners are reinstalled on every bind so their lambdas capture this course and
        // position rather than those of the row the holder showed before.
        setCourseClickListeners(context, course, position, listener);
    }

    /**
     * Fills the row for a session in the same layout, showing the date and time rows that the
     * course bind hides. Unlike the course bind, the price amount comes straight from the
     * session's own Currency object rather than from a GlobalValues lookup.
     */
    public void bindSessionDetailViewHolder(final Context context, MySession session, int position, CourseMenuCallback listener){

        if (session.getStatus()){
            binding.txtStatus.setText(context.getResources().getString(R.string.active));
            binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        }else {
            binding.txtStatus.setText(context.getResources().getString(R.string.in_active));
            binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
        }

        binding.layoutDate.setVisibility(View.VISIBLE);
        binding.layoutTime.setVisibility(View.VISIBLE);

        // Both dates are converted from yyyy-MM-dd to dd-MMM-yy and joined by the localized "to"
        // string and a line break, so the end date sits on a second line of txtDate.
        String date = CommonUtils.changeDateFormat(session.getStartDate(), "yyyy-MM-dd", "dd-MMM-yy") + " " + context.getResources().getString(R.string.to) + " \n"
                + CommonUtils.changeDateFormat(session.getEndDate(), "yyyy-MM-dd", "dd-MMM-yy");
        binding.txtDate.setText(date);

        // Only the start time is shown: fromTime is passed with an ISO-style input pattern and
        // rendered with the 12-hour pattern hh:mm aa, where aa adds the AM/PM marker.
        binding.txtTime.setText(CommonUtils.convertGMTtoLocalDate(session.getFromTime(), "yyyy-MM-dd'T'HH:mm:ss","hh:mm aa"));
        binding.txtTitleName.setText(CommonUtils.capitalizeString(session.getName()));

        // An "INR" session appends the INR amount and any other the USD amount. A null price
        // leaves only the symbol.
        String price = Html.fromHtml(session.getCurrencySymbol()) + " ";
        Currency eCurrency = session.getPrice();
        if (eCurrency != null){
            if (session.getCurrency().equalsIgnoreCase("INR")) {
                price += eCurrency.getInr();
            } else {
                price += eCurrency.getUsd();
            }
        }
        binding.txtPrice.setText(price);


        // Same single-image rule as the course bind: the first session image is loaded, or else
        // the view is cleared and given the default picture.
        if (session.getSessionImages().size() > 0){
            Glide.with(context)
                    .load(session.getSessionImages().get(0).getName())
                    .apply(new RequestOptions().error(R.drawable.ic_default_post)
                            .centerCrop())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivProfile);
        }else {
            Glide.with(context).clear(binding.ivProfile);
            binding.ivProfile.setImageResource(R.drawable.ic_default_post);
        }

        setSessionClickListeners(context, session, position, listener);
    }

    /**
     * The menu icon opens the popup with isCourse true and the course filled in, leaving the
     * session argument null. A tap anywhere else on the row goes to onCourseClick. Both play the
     * shared tap animation before acting.
     */
    private void setCourseClickListeners(Context context, Course item, int position, CourseMenuCallback listener) {
        binding.ivMenu.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            // show popup menu
            showPopupMenu(context, binding.ivMenu, true, position, item, null, listener);
        });

        binding.parentLayout.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            listener.onCourseClick(item, position);
        });
    }

    /**
     * Mirrors the course version: the popup gets isCourse false with only the session set, and a
     * row tap goes to onSessionClick.
     */
    private void setSessionClickListeners(Context context, MySession item, int position, CourseMenuCallback listener) {
        binding.ivMenu.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            // show popup menu
            showPopupMenu(context, binding.ivMenu, false, position, null, item, listener);
        });

        binding.parentLayout.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            listener.onSessionClick(item, position);
        });
    }

    /**
     * Builds a new popup on each tap from course_menu, then hides the items the current item
     * cannot use. Only the object matching isCourse is dereferenced, so that one must be non-null.
     * Edit and delete are not touched here and keep whatever visibility the menu resource gives
     * them.
     */
    private void showPopupMenu(Context context, View view, boolean isCourse, int position, Course course, MySession session, CourseMenuCallback listener) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menuItems = popup.getMenu();
        inflater.inflate(R.menu.course_menu, menuItems);

        // For a course, activate, deactivate and share all start hidden. Share is turned back on
        // only for an active course that is not under review, so a course that is under review or
        // inactive shows no share item.
        if (isCourse){
            menuItems.findItem(R.id.action_activate).setVisible(false);
            menuItems.findItem(R.id.action_deactivate).setVisible(false);
            menuItems.findItem(R.id.action_share).setVisible(false);
            popup.setOnMenuItemClickListener(new CourseDetailViewHolder.MyMenuItemClickListener(true, course, null, position, listener));

            if (!course.isUnderReview()){

                if (course.isStatus()){
                    menuItems.findItem(R.id.action_activate).setVisible(false);
                    menuItems.findItem(R.id.action_share).setVisible(true);
                }else {
                    menuItems.findItem(R.id.action_deactivate).setVisible(false);
                    menuItems.findItem(R.id.action_share).setVisible(false);
                }
            }
            popup.show();
        }else {

            // For a session, activate and deactivate are always hidden, and share follows the
            // session's status alone, with no review check.
            popup.setOnMenuItemClickListener(new CourseDetailViewHolder.MyMenuItemClickListener(false, null, session, position, listener));
            menuItems.findItem(R.id.action_activate).setVisible(false);
            menuItems.findItem(R.id.action_deactivate).setVisible(false);

            if (session.isStatus()){
                menuItems.findItem(R.id.action_share).setVisible(true);
            }else {
                menuItems.findItem(R.id.action_share).setVisible(false);
            }

            popup.show();
        }
    }

    /**
     * Carries the bound item, its position and the callback into the popup, so a menu choice can
     * be forwarded later; isCourse decides whether the course or the session is passed on.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        boolean isCourse;
        Course course;
        MySession session;
        int position;
        CourseMenuCallback callback;

        public MyMenuItemClickListener(boolean isCourse, Course course, MySession session, int position, CourseMenuCallback callback) {
            this.isCourse = isCourse;
            this.course = course;
            this.session = session;
            this.position = position;
            this.callback = callback;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            // Activate, deactivate, edit and delete each go to the course or session version of
            // the callback. Share uses one callback that receives both objects, one of them null,
            // plus the flag. Handled items return true to tell PopupMenu the click was consumed,
            // and any other id returns false.
            switch (menuItem.getItemId()){
                case R.id.action_activate:
                    if (isCourse){
                        callback.onCourseMenuActivateClick(course, position);
                    }else {
                        callback.onSessionMenuActivateClick(session, position);
                    }
                    return true;

                case R.id.action_deactivate:
                    if (isCourse){
                        callback.onCourseMenuDeactivateClick(course, position);
                    }else {
                        callback.onSessionMenuDeactivateClick(session, position);
                    }
                    return true;

                case R.id.action_edit:
                    if (isCourse){
                        callback.onCourseMenuEditClick(course, position);
                    }else {
                        callback.onSessionMenuEditClick(session, position);
                    }
                    return true;

                case R.id.action_delete:
                    if (isCourse){
                        callback.onCourseMenuDeleteClick(course, position);
                    }else {
                        callback.onSessionMenuDeleteClick(session, position);
                    }
                    return true;

                case R.id.action_share:
                    callback.onShareCourseSessionClick(isCourse, course, session, position);
                    return true;

                default:
            }
            return false;
        }
    }

    /**
     * Receives every user action on a row. Course and session actions have separate methods,
     * except sharing, and each method gets the adapter position captured when the row was bound.
     */
    public interface CourseMenuCallback{
        void onCourseClick(Course itemCourse, int position);
        void onCourseMenuActivateClick(Course itemCourse, int position);
        void onCourseMenuDeactivateClick(Course itemCourse, int position);
        void onCourseMenuEditClick(Course itemCourse, int position);
        void onCourseMenuDeleteClick(Course itemCourse, int position);

        void onShareCourseSessionClick(boolean isCourse, Course itemCourse, MySession session, int position);

        void onSessionClick(MySession mySession, int position);
        void onSessionMenuActivateClick(MySession mySession, int position);
        void onSessionMenuDeactivateClick(MySession mySession, int position);
        void onSessionMenuEditClick(MySession mySession, int position);
        void onSessionMenuDeleteClick(MySession mySession, int position);
    }
}
